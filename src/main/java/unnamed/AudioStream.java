package unnamed;

/**
 * Represents an audio stream.
 */
public class AudioStream extends MediaStream {

	/**
	 * Creates a new audio stream, without any information loaded
	 */
	public AudioStream() {
	}

	/**
	 * Creates a new audio stream, given a stream number and a path
	 * @param StreamNum Stream Number
	 * @param StreamPath Path of the stream
	 */
	public AudioStream(int StreamNum, String StreamPath) {
		this(StreamNum, StreamMatcher.GetAudioStreamInfo(StreamPath));
	}

	/**
	 * Creates a new audio stream, given a stream number and a StreamInfo
	 * @param StreamNum Stream Number
	 * @param StreamInfo Information about the stream
	 */
	public AudioStream(int StreamNum, StreamInfo StreamInfo) {
		super("AUDIO", StreamNum, StreamInfo);
	}

	/**
	 * Creates a new audio stream, based on information from another audio stream
	 * @param other audio stream to take information from
	 */
	public AudioStream(AudioStream other) {
		this(other.StreamID, other.mStreamInfo);
	}
}
