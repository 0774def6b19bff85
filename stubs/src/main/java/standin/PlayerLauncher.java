// Stand-in of the Blu-ray player's BD-J platform: starts an Xlet the way a player does and feeds it remote keys.
package standin;

import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.StringTokenizer;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.havi.ui.HScene;

/**
 * java -cp <application classes>:<stand-in jar> standin.PlayerLauncher unnamed.BdXlet <disc root>
 *
 * Keys in the window are passed to the scene's key listeners as remote keys: arrows, Enter = OK,
 * F1-F4 = colour keys 0-3 (403-406: red, green, yellow, blue), P and M = pop-up menu (461; a
 * player keeps Top Menu to itself), digits 0-9, Space = play (415), S = stop (413), R = rewind
 * (412), F = fast forward (417), Page Up/Down = previous/next track (424/425). T = Top Menu
 * (topMenu(): BD-J has no key code for it, the player starts the top-menu title).
 */
public final class PlayerLauncher
{
    public static final int VK_COLORED_KEY_0 = 403;
    public static final int VK_POPUP_MENU = 461;

    /** A running Xlet: the Xlet, its context, and the scene and window it got (window null when headless). */
    public static final class Session implements XletContext
    {
        public Xlet xlet;
        public HScene scene;
        public Frame frame;
        public volatile boolean destroyed;
        private final boolean exitOnDestroy;
        private volatile boolean ending;

        Session(boolean exitOnDestroy)
        {
            this.exitOnDestroy = exitOnDestroy;
        }

        public void notifyDestroyed()
        {
            destroyed = true;
            System.out.println("[stand-in] Xlet destroyed");
            if (exitOnDestroy && !ending)
                System.exit(0);
        }

        public Object getXletProperty(String key)
        {
            if ("dvb.org.id".equals(key) || "dvb.app.id".equals(key))
                return PlayerData.get("xlet." + key, null);
            return null;
        }

        /** What the screen shows now. */
        public BufferedImage snapshot()
        {
            return Screen.get().snapshot();
        }
    }

    private static Session current;

    private PlayerLauncher()
    {
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length != 2)
        {
            System.err.println("usage: standin.PlayerLauncher <xlet class> <disc root>");
            System.exit(2);
        }
        try
        {
            start(args[0], args[1], true);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /** Sets the player's system properties (those already set are kept), then makes and starts the Xlet. */
    public static Session start(String xletClass, String discRoot) throws Exception
    {
        return start(xletClass, discRoot, false);
    }

    private static Session start(String xletClass, String discRoot, boolean exitOnDestroy) throws Exception
    {
        setDefault("bluray.vfs.root", new File(discRoot).getAbsolutePath());
        setDefault("bluray.rccapability.release", "YES");
        setDefault("bluray.rccapability.holdandrelease", "YES");
        setDefault("bluray.rccapability.repeatonhold", "YES");
        setDefault("bluray.localstorage.level", "1");
        setDefault("bluray.profile.2", "YES");
        // the disc's BD-Live server address (its bdlive.host setting): the stand-in server on this machine
        if (System.getProperty("bdlive.host") == null)
            System.setProperty("bdlive.host", BdLiveServer.start().host());
        if (System.getProperty("dvb.persistent.root") == null)
            System.setProperty("dvb.persistent.root", tempFolder("standin-persistent"));
        // the player makes the application's persistent storage folder: <root>/<org id>/<app id>
        new File(System.getProperty("dvb.persistent.root"), PlayerData.get("xlet.dvb.org.id", "") + File.separator
                + PlayerData.get("xlet.dvb.app.id", "")).mkdirs();
        if (System.getProperty("bluray.bindingunit.root") == null)
            System.setProperty("bluray.bindingunit.root", tempFolder("standin-buda"));

        final Session session = new Session(exitOnDestroy);
        session.frame = Screen.get().window();
        if (session.frame != null)
            listen(session);
        launch(session, Class.forName(xletClass));
        return session;
    }

    private static void launch(Session session, Class xletClass) throws Exception
    {
        current = session;
        session.xlet = (Xlet) xletClass.newInstance();
        session.xlet.initXlet(session);
        session.scene = Screen.get().getScene();
        session.xlet.startXlet();
    }

    /** The Top Menu key. BD-J gives it no key code: the player starts the top-menu title (title 0). */
    public static Session topMenu() throws Exception
    {
        return startTitle(0);
    }

    /**
     * Starts a title (the Top Menu key, or the application's TitleContext.start). The disc's titles have
     * no BD-J objects here, so the player does what it does for a title whose BD-J object starts the
     * application anew: it ends the running Xlet (destroyXlet), stops its playlists, lets a requested VFS
     * update take effect (VfsRequests.apply) and starts the Xlet again, in a class loader of its own (its
     * statics start anew). Returns the new session (its Xlet's class loader holds the new statics).
     */
    public static synchronized Session startTitle(int title) throws Exception
    {
        Session old = current;
        old.ending = true;
        old.xlet.destroyXlet(true);
        PlaylistPlayer.closeAll();
        Registers.PSR[4] = title;
        Titles.lastStarted = title;
        VfsRequests.apply();
        Session session = new Session(old.exitOnDestroy);
        session.frame = old.frame;
        launch(session, new XletLoader().loadClass(old.xlet.getClass().getName()));
        return session;
    }

    /** Starts the title on a thread of the player's: the caller (a key, or the application) goes on. */
    static void startTitleLater(final int title)
    {
        new Thread("standin-title-" + title)
        {
            public void run()
            {
                try
                {
                    startTitle(title);
                }
                catch (Exception x)
                {
                    x.printStackTrace();
                }
            }
        }.start();
    }

    /** The running session: the last one started. */
    public static synchronized Session current()
    {
        return current;
    }

    /** Loads the application's classes anew from the class path; the platform's and the JDK's are the player's. */
    private static final class XletLoader extends URLClassLoader
    {
        XletLoader() throws IOException
        {
            super(classPath(), PlayerLauncher.class.getClassLoader());
        }

        private static URL[] classPath() throws IOException
        {
            StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
            URL[] urls = new URL[st.countTokens()];
            for (int i = 0; i < urls.length; i++)
                urls[i] = new File(st.nextToken()).toURI().toURL();
            return urls;
        }

        protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException
        {
            String[] player = { "java", "jdk.", "sun.", "org.havi.", "org.bluray.", "org.dvb.", "org.davic.", "org.w3c.", "org.xml.", "standin." };
            for (int i = 0; i < player.length; i++)
                if (name.startsWith(player[i]))
                    return super.loadClass(name, resolve);
            Class c = findLoadedClass(name);
            if (c == null)
            {
                try
                {
                    c = findClass(name);
                }
                catch (ClassNotFoundException e)
                {
                    return super.loadClass(name, resolve);
                }
            }
            if (resolve)
                resolveClass(c);
            return c;
        }
    }

    private static void setDefault(String key, String value)
    {
        if (System.getProperty(key) == null)
            System.setProperty(key, value);
    }

    private static String tempFolder(String prefix) throws IOException
    {
        File f = Files.createTempDirectory(prefix).toFile();
        f.deleteOnExit();
        return f.getAbsolutePath();
    }

    private static void listen(final Session session)
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher()
        {
            public boolean dispatchKeyEvent(KeyEvent e)
            {
                if (e.getID() == KeyEvent.KEY_TYPED)
                    return true;
                if (e.getKeyCode() == KeyEvent.VK_T)
                {
                    if (e.getID() == KeyEvent.KEY_PRESSED)
                        startTitleLater(0);
                    return true;
                }
                int key = remoteKey(e.getKeyCode());
                if (key != KeyEvent.VK_UNDEFINED)
                    deliver(key, e.getID() == KeyEvent.KEY_PRESSED);
                return true;
            }
        });
        session.frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                try
                {
                    current.xlet.destroyXlet(true);
                }
                catch (Exception x)
                {
                    x.printStackTrace();
                }
                System.exit(0);
            }
        });
    }

    /** The remote key a keyboard key stands for, KeyEvent.VK_UNDEFINED for none. */
    public static int remoteKey(int keyboardKey)
    {
        switch (keyboardKey)
        {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_ENTER:
                return keyboardKey;
            case KeyEvent.VK_F1:
            case KeyEvent.VK_F2:
            case KeyEvent.VK_F3:
            case KeyEvent.VK_F4:
                return VK_COLORED_KEY_0 + keyboardKey - KeyEvent.VK_F1;
            case KeyEvent.VK_P:
            case KeyEvent.VK_M:
                return VK_POPUP_MENU;
            case KeyEvent.VK_SPACE:
                return 415;
            case KeyEvent.VK_S:
                return 413;
            case KeyEvent.VK_R:
                return 412;
            case KeyEvent.VK_F:
                return 417;
            case KeyEvent.VK_PAGE_UP:
                return 424;
            case KeyEvent.VK_PAGE_DOWN:
                return 425;
            default:
                if (keyboardKey >= KeyEvent.VK_0 && keyboardKey <= KeyEvent.VK_9)
                    return keyboardKey;
                return KeyEvent.VK_UNDEFINED;
        }
    }

    /** Sends a remote key (pressed then released) to the scene's key listeners. */
    public static void sendKey(int remoteKey)
    {
        deliver(remoteKey, true);
        deliver(remoteKey, false);
    }

    private static void deliver(int remoteKey, boolean pressed)
    {
        HScene scene = Screen.get().getScene();
        if (scene == null)
            return;
        KeyEvent e = new KeyEvent(scene, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, remoteKey, KeyEvent.CHAR_UNDEFINED);
        KeyListener[] to = scene.getKeyListeners();
        for (int i = 0; i < to.length; i++)
        {
            if (pressed)
                to[i].keyPressed(e);
            else
                to[i].keyReleased(e);
        }
    }
}
