package unnamed;

/**
 * Audio or subtitle stream information, loaded from the stream properties
 * (StreamMatcher.AudioStreamInfos / SubtitleStreamInfos).
 */
public class StreamInfo implements Checksummed {
	/** The ID of the stream info */
	public String ID;
	/** The ID of the language info (see LanguageRegistry.GetLanguageInfo) */
	public String LangInfoID;
	/** The content type: DIALOGUE, TRIVIA, DUB_STREAM, ... */
	public String Content;

	public StreamInfo() {
	}

	public String getID() {
		return this.ID;
	}

	public Language getLangInfo() {
		return LanguageRegistry.GetLanguageInfo(this.LangInfoID);
	}

	public String getContentType() {
		return this.Content;
	}

	public boolean IsDialogue() {
		return (this.Content == null) || this.Content.equals("DIALOGUE");
	}

	/**
	 * Returns true for added value content (commentaries, trivia, ...)
	 */
	public boolean IsAddedValue() {
		return !IsDialogue() && !this.Content.equals("DUB_STREAM");
	}

	public boolean isLanguageLess() {
		return (this.LangInfoID == null) || (getLangInfo() == null);
	}

	public boolean doMatchContent(StreamInfo other) {
		return (other != null) && (this.Content != null) && this.Content.equals(other.Content);
	}
}
