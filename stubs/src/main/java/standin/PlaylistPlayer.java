// Stand-in of the Blu-ray player's BD-J platform: the player javax.media.Manager makes for a playlist.
package standin;

import java.awt.Rectangle;
import java.util.EventObject;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.StopEvent;
import javax.media.Time;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import org.bluray.media.AngleControl;
import org.bluray.media.InvalidAngleException;
import org.bluray.media.InvalidPlayListException;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.StreamNotAvailableException;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.davic.media.MediaTimeEventControl;
import org.davic.media.MediaTimePositionControl;
import org.dvb.media.BackgroundVideoPresentationControl;

/**
 * Video is not decoded. The player runs a clock (System.nanoTime times the rate) over the playlist's
 * duration, and its thread sends the controller events and the mark and play item events to the
 * listeners. Duration, marks, play items and stream numbers come from PlayerData.
 */
public class PlaylistPlayer implements Player
{
    private static final long NS = 1000000000L;
    private static final int ENTRYMARK = 1;
    private static final int LINKPOINT = 2;
    private static final Vector open = new Vector();

    private final Vector listeners = new Vector();
    private final Vector playbackListeners = new Vector();
    private final Vector events = new Vector();
    private final Control[] controls;
    private final PlaybackCtl playback = new PlaybackCtl();

    private int state = Unrealized;
    private boolean closed;
    private int playlist;
    private long duration;
    private long[] marks;
    private long[] items;
    private int[] audio;
    private int[] subtitles;
    private int[] pip;
    private int angles;

    private long base;
    private long anchor;
    private float rate = 1.0f;
    private long last;

    private int audioStream;
    private int subtitleStream;
    private boolean subtitlesOn;
    private int angle = 1;
    private int pipStream;
    private boolean pipShown;
    private AWTVideoSize videoSize;

    public PlaylistPlayer(int playlist, int mark)
    {
        Rectangle full = new Rectangle(Screen.get().getResolution());
        videoSize = new AWTVideoSize(full, full);
        controls = new Control[] { playback, new PlayListCtl(), new AudioCtl(), new SubtitleCtl(), new AngleCtl(),
                new PiPCtl(), new TimeCtl(), new TimeEventCtl(), new SizeCtl(), new BackgroundCtl() };
        load(playlist, mark);
        open.addElement(this);
        Thread t = new Thread("standin-player")
        {
            public void run()
            {
                loop();
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** {playlist, mark, title} of a bd:// locator (-1 where absent), or null if it is not one. */
    public static int[] parse(String url)
    {
        if (url == null || !url.startsWith("bd://"))
            return null;
        int[] ids = { -1, -1, -1 };
        StringTokenizer st = new StringTokenizer(url.substring(5), ".");
        try
        {
            while (st.hasMoreTokens())
            {
                String t = st.nextToken();
                if (t.startsWith("PLAYLIST:"))
                    ids[0] = Integer.parseInt(t.substring(9));
                else if (t.startsWith("MARK:"))
                    ids[1] = Integer.parseInt(t.substring(5));
                else if (t.indexOf(':') >= 0)
                    continue;
                else if (t.length() == 32)
                    Long.parseLong(t.substring(0, 8), 16);
                else
                    ids[2] = Integer.parseInt(t, 16);
            }
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        return ids;
    }

    private static long[] times(double[] seconds)
    {
        long[] out = new long[seconds.length];
        for (int i = 0; i < out.length; i++)
            out[i] = (long) (seconds[i] * NS);
        return out;
    }

    private static int[] ints(String list)
    {
        double[] d = PlayerData.numbers(list);
        int[] out = new int[d.length];
        for (int i = 0; i < out.length; i++)
            out[i] = (int) d[i];
        return out;
    }

    private static boolean contains(int[] list, int n)
    {
        for (int i = 0; i < list.length; i++)
            if (list[i] == n)
                return true;
        return false;
    }

    private synchronized void load(int pl, int mark)
    {
        playlist = pl;
        duration = (long) (Double.parseDouble(PlayerData.playlist(pl, "duration")) * NS);
        String m = PlayerData.playlist(pl, "marks");
        if (m.length() > 0)
            marks = times(PlayerData.numbers(m));
        else
        {
            long step = (long) (Double.parseDouble(PlayerData.playlist(pl, "markInterval")) * NS);
            marks = new long[(int) Math.max(1, (duration + step - 1) / step)];
            for (int i = 0; i < marks.length; i++)
                marks[i] = i * step;
        }
        items = times(PlayerData.numbers(PlayerData.playlist(pl, "playItems")));
        if (items.length == 0)
            items = new long[] { 0 };
        audio = ints(PlayerData.playlist(pl, "audio"));
        subtitles = ints(PlayerData.playlist(pl, "subtitles"));
        pip = ints(PlayerData.playlist(pl, "pip"));
        angles = Math.max(1, (int) Double.parseDouble(PlayerData.playlist(pl, "angles")));
        if (!contains(audio, audioStream))
            audioStream = audio.length > 0 ? audio[0] : 0;
        if (!contains(subtitles, subtitleStream))
            subtitleStream = subtitles.length > 0 ? subtitles[0] : 0;
        if (!contains(pip, pipStream))
            pipStream = 0;
        if (angle > angles)
            angle = 1;
        Registers.PSR[6] = pl;
        rate = 1.0f;
        seek(mark >= 0 && mark < marks.length ? marks[mark] : 0);
    }

    private synchronized long now()
    {
        long t = base;
        if (state == Started)
            t += (long) ((System.nanoTime() - anchor) * (double) rate);
        return Math.max(0, Math.min(duration, t));
    }

    /** Moves the clock; a mark or play item start at the new time is reported as reached. */
    private synchronized void seek(long t)
    {
        base = Math.max(0, Math.min(duration, t));
        anchor = System.nanoTime();
        last = base - 1;
        registers(base);
        notifyAll();
    }

    private void registers(long t)
    {
        int chapter = 0;
        while (chapter < marks.length && marks[chapter] <= t)
            chapter++;
        int item = 0;
        while (item + 1 < items.length && items[item + 1] <= t)
            item++;
        Registers.PSR[1] = audioStream;
        Registers.PSR[2] = (subtitlesOn ? 0x80000000 : 0) | (subtitleStream & 0xfff);
        Registers.PSR[3] = angle;
        Registers.PSR[5] = Math.max(1, chapter);
        Registers.PSR[7] = item;
        Registers.PSR[8] = (int) (t / 1000 * 45 / 1000);
    }

    private synchronized void post(EventObject e)
    {
        events.addElement(e);
        notifyAll();
    }

    /** Advances the clock: marks and play items passed, end of media, start of media in reverse. */
    private synchronized void tick()
    {
        if (state != Started)
            return;
        long t = now();
        if (rate > 0)
        {
            for (int i = 0; i < items.length; i++)
                if (items[i] > last && items[i] <= t)
                    post(new PlaybackPlayItemEvent(playback, i));
            for (int i = 0; i < marks.length; i++)
                if (marks[i] > last && marks[i] <= t)
                    post(new PlaybackMarkEvent(playback, i));
        }
        last = t;
        registers(t);
        if (rate > 0 && t >= duration)
        {
            base = duration;
            state = Prefetched;
            post(new EndOfMediaEvent(this, Started, Prefetched, Prefetched, new Time(duration)));
        }
        else if (rate < 0 && t <= 0)
        {
            seek(0);
            setRate(1.0f);
        }
    }

    private void loop()
    {
        while (true)
        {
            Object[] batch;
            synchronized (this)
            {
                if (closed)
                    return;
                tick();
                batch = events.toArray();
                events.removeAllElements();
            }
            for (int i = 0; i < batch.length; i++)
                deliver((EventObject) batch[i]);
            synchronized (this)
            {
                if (events.isEmpty() && !closed)
                {
                    try
                    {
                        wait(20);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
            }
        }
    }

    private void deliver(EventObject e)
    {
        Object[] to = (e instanceof ControllerEvent ? listeners : playbackListeners).toArray();
        for (int i = 0; i < to.length; i++)
        {
            try
            {
                if (e instanceof ControllerEvent)
                    ((ControllerListener) to[i]).controllerUpdate((ControllerEvent) e);
                else if (e instanceof PlaybackMarkEvent)
                    ((PlaybackListener) to[i]).markReached((PlaybackMarkEvent) e);
                else
                    ((PlaybackListener) to[i]).playItemReached((PlaybackPlayItemEvent) e);
            }
            catch (RuntimeException x)
            {
                x.printStackTrace();
            }
        }
    }

    // javax.media.Player

    public synchronized void start()
    {
        // Jumps to Started from any state and posts only a StartEvent. In JMF, start on a player
        // not yet Prefetched first realizes and prefetches it, posting RealizeCompleteEvent and
        // PrefetchCompleteEvent on the way.
        if (closed || state == Started)
            return;
        int previous = state;
        anchor = System.nanoTime();
        state = Started;
        post(new StartEvent(this, previous, Started, Started, new Time(base), new Time(anchor)));
    }

    public synchronized void stop()
    {
        if (state != Started)
            return;
        base = now();
        state = Prefetched;
        // Posts a plain StopEvent, unlike JMF, which posts StopByRequestEvent, a StopEvent
        // subclass, for a stop asked for by a call. A listener that tests for that subclass finds
        // no match here.
        post(new StopEvent(this, Started, Prefetched, Prefetched, new Time(base)));
    }

    public synchronized void prefetch()
    {
        int previous = state;
        // Moves an Unrealized player straight to Prefetched with no RealizeCompleteEvent. In JMF,
        // prefetch first realizes such a player and posts that event.
        if (state < Prefetched)
            state = Prefetched;
        post(new PrefetchCompleteEvent(this, previous, state, state));
    }

    /** Closes every player (the player does so when it starts a title). */
    static void closeAll()
    {
        Object[] players = open.toArray();
        for (int i = 0; i < players.length; i++)
            ((PlaylistPlayer) players[i]).close();
    }

    public synchronized void close()
    {
        // Posts no ControllerClosedEvent, unlike JMF, where close posts one. Here the event thread
        // just returns on its next pass once closed is set, and any events still queued are
        // dropped.
        open.removeElement(this);
        closed = true;
        state = Unrealized;
        notifyAll();
    }

    public synchronized int getState()
    {
        return state;
    }

    public synchronized void setMediaTime(Time now)
    {
        // Posts no MediaTimeSetEvent, unlike JMF, which posts one when the media time is set. Only
        // a mark or play item lying exactly at the new time is reported, on the next tick while
        // playing forward.
        seek(now.getNanoseconds());
    }

    public long getMediaNanoseconds()
    {
        return now();
    }

    public synchronized float getRate()
    {
        return rate;
    }

    public synchronized float setRate(float factor)
    {
        base = now();
        anchor = System.nanoTime();
        rate = factor;
        post(new RateChangeEvent(this, factor));
        return factor;
    }

    public synchronized Time getDuration()
    {
        return new Time(duration);
    }

    public Control[] getControls()
    {
        return (Control[]) controls.clone();
    }

    public Control getControl(String forName)
    {
        try
        {
            Class type = Class.forName(forName, false, PlaylistPlayer.class.getClassLoader());
            for (int i = 0; i < controls.length; i++)
                if (type.isInstance(controls[i]))
                    return controls[i];
        }
        catch (ClassNotFoundException e)
        {
        }
        return null;
    }

    public void addControllerListener(ControllerListener listener)
    {
        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    public void removeControllerListener(ControllerListener listener)
    {
        listeners.removeElement(listener);
    }

    // The controls

    private final class PlaybackCtl implements PlaybackControl
    {
        public void addPlaybackControlListener(PlaybackListener listener)
        {
            if (!playbackListeners.contains(listener))
                playbackListeners.addElement(listener);
        }

        public void removePlaybackControlListener(PlaybackListener listener)
        {
            playbackListeners.removeElement(listener);
        }

        public void skipToMark(int mark)
        {
            synchronized (PlaylistPlayer.this)
            {
                if (mark < 0 || mark >= marks.length)
                    throw new IllegalArgumentException("mark " + mark);
                seek(marks[mark]);
            }
        }

        public boolean skipToNextMark(int type)
        {
            synchronized (PlaylistPlayer.this)
            {
                if (type == LINKPOINT)
                    return false;
                if (type != ENTRYMARK)
                    throw new IllegalArgumentException("mark type " + type);
                long t = now();
                for (int i = 0; i < marks.length; i++)
                    if (marks[i] > t)
                    {
                        seek(marks[i]);
                        return true;
                    }
                return false;
            }
        }

        public boolean skipToPreviousMark(int type)
        {
            synchronized (PlaylistPlayer.this)
            {
                if (type == LINKPOINT)
                    return false;
                if (type != ENTRYMARK)
                    throw new IllegalArgumentException("mark type " + type);
                long t = now();
                for (int i = marks.length - 1; i >= 0; i--)
                    if (marks[i] < t)
                    {
                        seek(marks[i]);
                        return true;
                    }
                return false;
            }
        }

        public void skipToPlayItem(int item)
        {
            synchronized (PlaylistPlayer.this)
            {
                if (item < 0 || item >= items.length)
                    throw new IllegalArgumentException("play item " + item);
                seek(items[item]);
            }
        }
    }

    private final class PlayListCtl implements PlayListChangeControl
    {
        public void selectPlayList(BDLocator locator) throws InvalidPlayListException
        {
            int[] ids = parse(locator.toExternalForm());
            if (ids == null || ids[0] < 0)
                throw new InvalidPlayListException(String.valueOf(locator));
            load(ids[0], ids[1]);
        }

        public BDLocator getCurrentPlayList()
        {
            try
            {
                String n = "0000" + playlist;
                return new BDLocator("bd://PLAYLIST:" + n.substring(n.length() - 5));
            }
            catch (org.davic.net.InvalidLocatorException e)
            {
                return null;
            }
        }
    }

    private final class AudioCtl implements PrimaryAudioControl
    {
        public int[] listAvailableStreamNumbers()
        {
            return (int[]) audio.clone();
        }

        public void selectStreamNumber(int num) throws StreamNotAvailableException
        {
            synchronized (PlaylistPlayer.this)
            {
                if (!contains(audio, num))
                    throw new StreamNotAvailableException("audio stream " + num);
                audioStream = num;
                registers(now());
            }
        }
    }

    private final class SubtitleCtl implements SubtitlingControl
    {
        public void selectStreamNumber(int num) throws StreamNotAvailableException
        {
            synchronized (PlaylistPlayer.this)
            {
                if (!contains(subtitles, num))
                    throw new StreamNotAvailableException("subtitle stream " + num);
                subtitleStream = num;
                registers(now());
            }
        }

        public int getCurrentStreamNumber()
        {
            return subtitleStream;
        }

        public int[] listAvailableStreamNumbers()
        {
            return (int[]) subtitles.clone();
        }

        public boolean isSubtitlingOn()
        {
            return subtitlesOn;
        }

        public boolean setSubtitling(boolean on)
        {
            synchronized (PlaylistPlayer.this)
            {
                boolean was = subtitlesOn;
                subtitlesOn = on;
                registers(now());
                return was;
            }
        }
    }

    private final class AngleCtl implements AngleControl
    {
        public int getAvailableAngles()
        {
            return angles;
        }

        public void selectAngle(int a) throws InvalidAngleException
        {
            synchronized (PlaylistPlayer.this)
            {
                if (a < 1 || a > angles)
                    throw new InvalidAngleException("angle " + a);
                angle = a;
                registers(now());
            }
        }
    }

    private final class PiPCtl implements PiPControl
    {
        public int getCurrentStreamNumber()
        {
            return pipStream;
        }

        public void selectStreamNumber(int num) throws StreamNotAvailableException
        {
            if (!contains(pip, num))
                throw new StreamNotAvailableException("PiP stream " + num);
            pipStream = num;
        }

        public void setDisplay(boolean value)
        {
            pipShown = value;
        }

        public boolean getDisplay()
        {
            return pipShown;
        }

        public boolean supportsClipping()
        {
            return false;
        }

        public Rectangle setClipRegion(Rectangle clipRect)
        {
            return clipRect;
        }
    }

    private final class TimeCtl implements MediaTimePositionControl
    {
        public Time getMediaTimePosition()
        {
            return new Time(now());
        }
    }

    private final class TimeEventCtl implements MediaTimeEventControl
    {
    }

    private final class SizeCtl implements AWTVideoSizeControl
    {
        public AWTVideoSize getSize()
        {
            return videoSize;
        }

        public boolean setSize(AWTVideoSize size)
        {
            videoSize = size;
            return true;
        }

        public AWTVideoSize checkSize(AWTVideoSize size)
        {
            // Returns the size unchanged, and setSize accepts any size. In JavaTV, checkSize
            // reports the size the platform would actually apply, and setSize returns false for a
            // size it cannot set.
            return size;
        }
    }

    private final class BackgroundCtl implements BackgroundVideoPresentationControl
    {
        private Rectangle clip;

        public boolean supportsClipping()
        {
            return true;
        }

        public Rectangle setClipRegion(Rectangle clipRect)
        {
            clip = clipRect;
            return clip;
        }
    }
}
