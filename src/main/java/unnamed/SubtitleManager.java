/*
 * Lazily created singleton that caches subtitle tracks by name and plays one at a time on a
 * SubtitleEngine thread. startTrack resolves a string id to a track name, builds an ImageCache2
 * for basePath plus the name plus .txt if it is not cached, hands it to FontFileLoader, sets the
 * static running and playing flags and starts the engine. stopTrack clears both flags, releases
 * the current track and joins the thread, while pause and resume only toggle playing. The base
 * path depends on whether the app context reports it is embedded.
 */
package unnamed;

import Common.Properties.MenuProperties;

import java.util.Hashtable;

public class SubtitleManager implements MessageReceiver
{
	private static SubtitleManager instance = null;

	private Hashtable tracks;
	private ImageCache2 currentTrack;
	private static volatile boolean running = false;
	private static volatile boolean playing = false;
	private static String basePath;
	private SubtitleEngine thread;

	private SubtitleManager()
	{
		super();

		tracks = new Hashtable();
		NotificationController.getInstance().register(this);

		if (AppContext.getInstance().isEmbedded())
		{
			basePath = "Common/Plugins/Subtitles/DataFiles/";
		}
		else
		{
			basePath = MenuProperties.ResourcesPath;
		}
	}

	public static SubtitleManager getInstance()
	{
		if (instance == null)
		{
			instance = new SubtitleManager();
		}

		return instance;
	}

	public int[] listeningOn()
	{
		return new int[0];
	}

	public boolean receive(int type, Object data)
	{
		return true;
	}

	public static boolean isRunning()
	{
		return running;
	}

	public static boolean isPlaying()
	{
		return playing;
	}

	public void onEmpty()
	{
	}

	/**
	 * The track is put in the cache before the font load runs, so after a failed load the next
	 * call for the same name returns true without trying again.
	 */
	public boolean loadTrack(String name)
	{
		if (tracks.containsKey(name))
		{
			return true;
		}

		ImageCache2 track = new ImageCache2(name, basePath + name + ".txt");
		tracks.put(name, track);

		return FontFileLoader.loadFontFile(track.label, track);
	}


	public boolean loadTrackDefault(String name)
	{
		return loadTrackAt(name, 0);
	}

	public boolean loadTrackAt(String name, float startTime)
	{

		if (loadTrack(name))
		{
			currentTrack = (ImageCache2)tracks.get(name);
			currentTrack.loadAhead(startTime);
			return true;
		}

		return false;
	}


	public synchronized void startTrack(int stringId, String defVal)
	{
		// A request for the track already running returns without restarting it; a different name
		// stops the current track first.
		if (running)
		{
			if (currentTrack.ID.equals(StringTables.getString(stringId,
					defVal)))
			{
				return;
			}
			else
			{
				stopTrack();
			}
		}

		final String trackName = StringTables.getString(stringId, defVal);

		if (loadTrackDefault(trackName))
		{
			running = true;
			playing = true;
			thread = new SubtitleEngine(currentTrack);
			thread.start();
		}

	}

	public static void stopAll()
	{
		if (instance != null)
		{
			getInstance().stopTrack();
		}
	}

	public synchronized void stopTrack()
	{
		if (running)
		{
			running = false;
			playing = false;
			currentTrack.releaseAll();
			currentTrack = null;

			// If the join is interrupted, the exception is printed and thread keeps its old
			// reference.
			try
			{
				thread.join();
				thread = null;
			}
			catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}
		}
	}

	public synchronized void pauseTrack()
	{
		if (running)
		{
			playing = false;
		}
	}

	public synchronized void resumeTrack()
	{
		if (running)
		{
			playing = true;
		}
	}

	public static void logMessage(String text)
	{
		logError(null, text);
	}

	public static void logException(Exception e)
	{
		logError(e, null);
	}

	/**
	 * Either argument may be null; each non-null one is logged on its own line, the text first.
	 */
	public static void logError(Exception e, String text)
	{
		if (text != null)
		{
			Logger.error(text);
		}

		if (e != null)
		{
			Logger.error(e.toString());
		}
	}
}
