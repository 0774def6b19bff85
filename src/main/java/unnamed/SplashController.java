/*
 * Turns the segments between sorted chapter marks into splashes and decides which menu to post
 * when a splash ends. InitializeSplashes builds a splash for each consecutive pair of chapters,
 * keyed by start mark, and copies menu settings from PartsSplashes. On a mark change, handleSplash
 * either shows a menu at once or, for a waiting splash, starts a timer. The splash then ends when
 * the timer fires or when OnMarkReached sees its end mark; in both cases EndSplash calls ShowMenu.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class SplashController extends Playlist {
	public int CharMenuID;
	public int MainLoopMark = 1;
	public SplashScreen[] Splashes;
	public SplashScreen[] PartsSplashes;
	public Hashtable mSplashesTable;
	public SplashScreen mCurrentSplash;
	public Timer mSplashTimer = null;

	public void OnStart() {
		super.OnStart();
		// This posts the same CharMenuID event that ShowLastMenu falls back to.
		NotificationController.postEventWithParam(CharMenuID, -1, -1);
	}

	public void OnMarkChange(final int currentMark) {
		super.OnMarkChange(currentMark);
		handleSplash(currentMark);
	}

	public void OnMarkReached(int mark)
    {
        synchronized(this)
        {
            if (mCurrentSplash != null)
            {
                if (mark == mCurrentSplash.getEndMark())
                {
                    // EndSplash shows the menu only while a wait timer is pending, and it cancels
                    // that timer, so the timer and the end mark cannot both show the menu.
                    EndSplash();
                    mCurrentSplash = null;
                }
            }
        }
    }


	public void InitializeArmorPl() {
		// Playback starts from MainLoopMark, which defaults to 1.
		mStartMarkOnPlay = MainLoopMark;
		InitializeSplashes();
	}

	public void InitializeSplashes() {
		mSplashesTable = new Hashtable();
		if (Chapters != null) {
			// Sorting by number makes neighbours consecutive, so each splash spans one chapter's
			// number to the next; a null entry compares as equal to anything.
			Arrays.sort(Chapters, new Comparator() {
					public int compare(Object a, Object b) {
						return (a != null && b != null) ? (((TimedEntry2)a).number - ((TimedEntry2)b).number) : 0;
					}
				});
			Splashes = new SplashScreen[Chapters.length];
			// The last chapter has no successor, so its slot stays null and gets no table entry;
			// for example, chapters 1, 5 and 9 give splashes 1-5 and 5-9.
			for (int i = 0; i < Chapters.length - 1; i++) {
				Splashes[i] = new SplashScreen();
				Splashes[i].StartMark = Chapters[i].number;
				Splashes[i].EndMark = Chapters[i + 1].number;
				mSplashesTable.put(new Integer(Splashes[i].getStartMark()), Splashes[i]);
			}
			if (PartsSplashes != null)
            {
                // Copy the menu settings of the part splashes to the splashes starting at the same mark
                for (int i = 0; i < PartsSplashes.length; i++)
                {
                    // A part splash whose start mark matches no chapter is ignored.
                    SplashScreen toSplash = getSplashAtMark(PartsSplashes[i].StartMark);
                    if (toSplash != null)
                    {
                        toSplash.MenuID = PartsSplashes[i].MenuID;
                        toSplash.WaitForSplash = PartsSplashes[i].WaitForSplash;
                    }
                }
                // Cleared after merging, so a later InitializeSplashes call has nothing to copy.
                PartsSplashes = null;
            }
		}
	}

	public SplashScreen getSplashAtMark(final int markNumber) {
		Integer mark = new Integer(markNumber);
		if ((mSplashesTable != null) && mSplashesTable.containsKey(mark)) {
			return (SplashScreen)mSplashesTable.get(mark);
		}
		return null;
	}

	public void handleSplash(final int topMenuSegmentStarted) {
		Logger.info("start: topMenuSegmentStarted");
        mCurrentSplash = getSplashAtMark(topMenuSegmentStarted);
		// No splash, or a duration that is zero, negative or NaN, goes straight to the last menu.
		if ((mCurrentSplash == null) || !(mCurrentSplash.getDuration(this) > 0.0F)) {
			ShowLastMenu();
            mCurrentSplash = null;
		} else {
			// A waiting splash keeps mCurrentSplash so that the timer and OnMarkReached can act on
			// it; any other splash shows its menu now and is cleared.
			if (mCurrentSplash.WaitForSplash) {
				StartSplashTimer();
			} else {
                ShowMenu();
                mCurrentSplash = null;
            }
		}
	}

	public void StartSplashTimer() {
		if (mCurrentSplash != null) {
			if (mSplashTimer != null) {
				// Cancelling the earlier timer keeps only one scheduled end.
				mSplashTimer.cancel();
				mSplashTimer = null;
			}
			mSplashTimer = new Timer();
			TimerTask task = new TimerTask() {
				public void run() {
                    // The task locks on the playlist found by Name, not on this controller.
                    synchronized (PlaybackProject.getInstance().getActiveDisc().GetPL(Name))
                    {
                        EndSplash();
                    }
				}
			};
			// Duration times 1000 plus 600 ms; for example, 2.5 gives 3100 ms.
			int delay = (int)(mCurrentSplash.getDuration(this) * 1000f + 600f);
			mSplashTimer.schedule(task, delay);
		}
	}

	public void EndSplash() {
		Logger.info("EndSplash");
		if (mSplashTimer != null) {
			mSplashTimer.cancel();
			mSplashTimer = null;
            ShowMenu();
        }
	}

	public void ShowMenu() {
		// A MenuID of -1 means the splash has no menu of its own, so the last menu is restored.
		if ((mCurrentSplash == null) || (mCurrentSplash.MenuID == -1)) {
			ShowLastMenu();
		} else {
			// A waiting splash posts its menu with first parameter -1; any other splash posts it
			// with 3.
			if (mCurrentSplash.WaitForSplash) {
				NotificationController.postEventWithParam(mCurrentSplash.MenuID,-1,-1);
			} else {
				NotificationController.postEventWithParam(mCurrentSplash.MenuID, 3, -1);
			}
		}
	}

	public void ShowLastMenu() {
		int lastMenuId = AppStateStore.getInstance().getCurrentMenu();
		// A pending menu message on the project comes first and is consumed; otherwise the stored
		// current menu is reposted, and if there is none, CharMenuID.
		if (PlaybackProject.getInstance().getMenu() != null) {
			notificationController.dispatchMessage(PlaybackProject.getInstance().getMenu());
			PlaybackProject.getInstance().setMenu(null);
		} else if (lastMenuId != PsClosure.NO_MENU) {
			NotificationController.postEvent(lastMenuId, 3);
		} else {
			NotificationController.postEventWithParam(CharMenuID, -1, -1);
		}
	}
}
