/*
 * A media stream labelled SUBTITLE that also records whether it is a PG or Java subtitle stream;
 * the filename constructor marks it PG_STREAM and resolves its stream info through StreamMatcher,
 * and the copy constructor reuses the source's type, ID and stream info.
 */
package unnamed;

public class SubtitleStream extends MediaStream
{
	public static final int PG_STREAM = 0;
	public static final int JAVA_SUB_STREAM = 1;
	public int mSubtitleType;

	public SubtitleStream()
	{
	
	}
	
	public SubtitleStream(int StreamID, String filename)
	{
		this(PG_STREAM, StreamID, StreamMatcher.GetSubStreamInfo(filename));
	}


	public SubtitleStream(int subtitleType, int StreamID, StreamInfo SubMediaTrack)
	{
		super("SUBTITLE", StreamID, SubMediaTrack);
		this.mSubtitleType = subtitleType;
	}

	public SubtitleStream(SubtitleStream streamToClone) {
		this(streamToClone.mSubtitleType, streamToClone.StreamID, streamToClone.mStreamInfo);
	}

	public int getSubtitleType() {
		return mSubtitleType;
	}
}
