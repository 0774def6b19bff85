// Stand-in of the Blu-ray player's BD-J platform: tests of the stand-in itself.
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Vector;

import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.StartEvent;
import javax.media.Time;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.SubtitlingControl;
import org.bluray.system.RegisterAccess;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSceneTemplate;
import org.junit.BeforeClass;
import org.junit.Test;

public class StandinTest
{
    @BeforeClass
    public static void headless()
    {
        System.setProperty("standin.headless", "true");
    }

    /** An Xlet that paints its scene red and records the keys it gets. */
    public static class RedXlet implements Xlet, KeyListener
    {
        static final Vector keys = new Vector();
        static XletContext context;

        public void initXlet(XletContext ctx)
        {
            context = ctx;
            HScene scene = HSceneFactory.getInstance().getBestScene(new HSceneTemplate());
            scene.setVisible(true);
            scene.addKeyListener(this);
            Graphics g = scene.getGraphics();
            g.setColor(Color.red);
            g.fillRect(0, 0, 100, 100);
        }

        public void startXlet()
        {
        }

        public void pauseXlet()
        {
        }

        public void destroyXlet(boolean unconditional)
        {
        }

        public void keyPressed(KeyEvent e)
        {
            keys.addElement(new Integer(e.getKeyCode()));
        }

        public void keyReleased(KeyEvent e)
        {
        }

        public void keyTyped(KeyEvent e)
        {
        }
    }

    @Test
    public void launcherStartsXletOnScreenAndSendsKeys() throws Exception
    {
        PlayerLauncher.Session s = PlayerLauncher.start(RedXlet.class.getName(), "target");
        assertEquals(new File("target").getAbsolutePath(), System.getProperty("bluray.vfs.root"));
        assertTrue(new File(System.getProperty("dvb.persistent.root")).isDirectory());
        assertNotNull(s.scene);
        assertEquals(1920, s.scene.getWidth());
        assertEquals(Color.red.getRGB(), s.snapshot().getRGB(50, 50));
        assertEquals(Color.black.getRGB(), s.snapshot().getRGB(500, 500));
        PlayerLauncher.sendKey(PlayerLauncher.remoteKey(KeyEvent.VK_F1));
        PlayerLauncher.sendKey(PlayerLauncher.remoteKey(KeyEvent.VK_P));
        PlayerLauncher.sendKey(PlayerLauncher.remoteKey(KeyEvent.VK_ENTER));
        assertEquals("[403, 461, 10]", RedXlet.keys.toString());
        assertEquals("7fff7669", RedXlet.context.getXletProperty("dvb.org.id"));
    }

    @Test
    public void registersHavePlayerDefaults()
    {
        assertEquals(1, RegisterAccess.getInstance().getPSR(20));
        assertEquals(0x656e67, RegisterAccess.getInstance().getPSR(18));
        RegisterAccess.getInstance().setGPR(900, 7);
        assertEquals(7, RegisterAccess.getInstance().getGPR(900));
    }

    @Test
    public void playerRunsClockAndSendsEvents() throws Exception
    {
        final Vector events = new Vector();
        final Player p = Manager.createPlayer(new MediaLocator("bd://PLAYLIST:00042.MARK:00005"));
        p.addControllerListener(new ControllerListener()
        {
            public void controllerUpdate(ControllerEvent e)
            {
                events.addElement(e.getClass().getSimpleName());
                if (e instanceof PrefetchCompleteEvent)
                    p.start();
            }
        });
        PlaybackControl pc = (PlaybackControl) p.getControl(PlaybackControl.class.getName());
        pc.addPlaybackControlListener(new PlaybackListener()
        {
            public void markReached(PlaybackMarkEvent e)
            {
                events.addElement("mark " + e.getMark());
            }

            public void playItemReached(PlaybackPlayItemEvent e)
            {
                events.addElement("item " + e.getPlayItem());
            }
        });
        assertEquals(60.0, p.getDuration().getSeconds(), 0.0);
        assertEquals(50.0, p.getMediaNanoseconds() / 1e9, 0.0);
        p.setRate(100.0f);
        p.prefetch();
        long end = System.currentTimeMillis() + 3000;
        while (!events.contains("EndOfMediaEvent") && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertEquals("[RateChangeEvent, PrefetchCompleteEvent, StartEvent, mark 5, EndOfMediaEvent]", events.toString());
        assertEquals(Controller.Prefetched, p.getState());
        pc.skipToMark(2);
        assertEquals(20.0, p.getMediaNanoseconds() / 1e9, 0.0);
        assertTrue(pc.skipToNextMark(1));
        assertEquals(30.0, p.getMediaNanoseconds() / 1e9, 0.0);
        p.setMediaTime(new Time(0));
        SubtitlingControl sc = (SubtitlingControl) p.getControl(SubtitlingControl.class.getName());
        sc.selectStreamNumber(2);
        sc.setSubtitling(true);
        assertEquals(0x80000002, RegisterAccess.getInstance().getPSR(2));
        p.close();
    }
}
