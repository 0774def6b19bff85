/*
 * Describes a splash by an explicit duration or a pair of chapter marks, and tracks whether it has
 * played; getDuration prefers Duration, else subtracts chapter times.
 */
package unnamed;

//class splash screen
public class SplashScreen implements Checksummed
{
	public String Name;
	public int StartMark = -1;
	public int EndMark = -1;
	public float Duration = -1;
	public boolean PlayOnce = true;
	public int MenuID = -1;
	public boolean WaitForSplash = true;
	private boolean mIsPlayed = false;

	public float getDuration(Playlist pl) {
		if (Duration != -1) {
			return Duration;
		}
		if (pl != null) {
			// Reached only when both marks are -1, since each getter fills one mark from the
			// other.
			if (getStartMark() == -1 && getEndMark() == -1) {
				Logger.fatal("Neither splash marks nor duration are specified");
			}
			else {
				TimedEntry2 tStart = pl.getChapter(getStartMark());
				TimedEntry2 tEnd = pl.getChapter(getEndMark());
				// Start chapter at 10 and end at 25 give 15; a missing chapter or reversed times
				// fall through to the error and -1.
				if (tStart != null && tEnd != null && tStart.Time <= tEnd.Time) {
					return tEnd.Time - tStart.Time;
				}
			}
		}
		Logger.fatal("Error while calculating splash duration");
		return -1;

	}

	//get marks
	public int getStartMark() {
		if (StartMark == -1 && EndMark != -1) {
			StartMark = EndMark - 1;
		}
		return StartMark;
	}

	public int getEndMark() {
		if (EndMark == -1 && StartMark != -1) {
			EndMark = StartMark + 1;
		}
		return EndMark;
	}

	public boolean CanBePlayed() {
		if (PlayOnce && IsPlayed()) {
			return false;
		}
		else {
			return true;
		}
	}

	public boolean IsPlayed() {
		return mIsPlayed;
	}

	//set played
	public void setIsPlayed(boolean value) {
		mIsPlayed = value;
	}
}
