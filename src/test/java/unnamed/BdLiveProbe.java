package unnamed;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;

import Common.Properties.MenuProperties;

import Menus.Buttons.ImageButton;
import Menus.Menus.Base.BaseMenu;

import org.bluray.system.RegisterAccess;

import standin.BdLiveServer;

/**
 * Runs the Xlet on the sample disc with the stand-in BD-Live server (standin.BdLiveServer; "stopped":
 * started and stopped before the disc starts), waits for the top menu, moves to the BD-Live button and
 * presses OK, then waits for a title jump or another menu and prints:
 * "PROBE start=<BdLiveUpdater state at the top menu> button=<normal|gray> menu=<current menu id>
 * message=<BDLiveService message shown by the BD-Live error menu, -1 none> title=<title started>
 * gpr=<GPR 1000> vfs=<VFS update requests> files=<downloaded files whose SHA-1 matches the server's>
 * server=<the server's requests>[ restart=<menu> state=<BdLiveUpdater state> after a title start]".
 */
public class BdLiveProbe
{
    /**
     * Any throwable is printed as a PROBE line so the test sees it. The exit always ends the JVM,
     * whatever player threads remain.
     */
    public static void main(String[] args) throws Exception
    {
        try
        {
            run(args);
        }
        catch (Throwable t)
        {
            System.out.println("PROBE error " + t);
        }
        System.exit(0);
    }

    private static void run(String[] args) throws Exception
    {
        BdLiveServer server = BdLiveServer.start();
        // The host is still set from the stopped server, so the disc connects to an address where
        // nothing answers.
        if (args.length > 0 && args[0].equals("stopped"))
        {
            server.stop();
        }
        // Set before the Xlet starts, so it is in place whenever the Xlet reads it.
        System.setProperty("bdlive.host", server.host());
        standin.PlayerLauncher.Session session = standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        // After 60 s without the top menu, the run goes on and reports whatever state it finds.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && !topMenuDrawn())
        {
            Thread.sleep(250);
        }
        // Read right after the top menu is drawn, before the button is pressed.
        int start = BdLiveUpdater.getInstance().getState();
        BaseMenu top = MenuRegistry.menus[0];
        ImageButton live = (ImageButton) top.getBtnByID(-7);
        // Compared by identity with the shared image objects.
        String button = live.getImage() == MenuAssets.bdLiveNormalImage ? "normal"
                : live.getImage() == MenuAssets.bdLiveGrayNormalImage ? "gray" : "other";
        // Up to 6 right keys. Each waits up to 4 s (40 × 100 ms) for the selection to move, so no
        // key is sent before the last one is handled.
        for (int i = 0; i < 6 && top.getSelectedButtonID() != -7; i++)
        {
            int selected = top.getSelectedButton();
            standin.PlayerLauncher.sendKey(KeyEvent.VK_RIGHT);
            for (int w = 0; w < 40 && top.getSelectedButton() == selected; w++)
            {
                Thread.sleep(100);
            }
        }
        standin.PlayerLauncher.sendKey(KeyEvent.VK_ENTER);
        end = System.currentTimeMillis() + 30000;
        // Ends on a title start (lastStarted ≥ 0), on any other current menu, or after 30 s.
        while (System.currentTimeMillis() < end && standin.Titles.lastStarted < 0 && MenuProperties.mCurrentMenuInstance == top)
        {
            Thread.sleep(250);
        }
        Thread.sleep(1000);
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        int message = -1;
        // A message is reported only once the error menu's first button is drawn. It is matched by
        // identity against BDLiveService's buttons 0 to 5.
        if (menu != null && menu.mMenuID == MenuProperties.BDLIVE_ERROR_MENU && menu.buttonList[0] != null && menu.buttonList[0].getDrawnRect() != null)
        {
            for (int k = 0; k <= 5; k++)
            {
                if (menu.buttonList[0] == BDLiveService.getInstance().getButtonById(k))
                {
                    message = k;
                }
            }
        }
        if (System.getProperty("probe.snapshot") != null)
        {
            javax.imageio.ImageIO.write(session.snapshot(), "png", new File(System.getProperty("probe.snapshot")));
        }
        System.out.println("PROBE start=" + start + " button=" + button + " menu=" + (menu == null ? "none" : String.valueOf(menu.mMenuID))
                + " message=" + message + " title=" + standin.Titles.lastStarted + " gpr=" + RegisterAccess.getInstance().getGPR(1000)
                + " vfs=" + standin.VfsRequests.requests + " files=" + verified(server) + " server=" + server.requests + restarted(session));
    }

    /**
     * After a title start, the player ends the Xlet and starts it anew in a class loader of its own:
     * " restart=<its menu state once the top menu is drawn> state=<its BdLiveUpdater state>" ("" without a title start).
     */
    private static String restarted(standin.PlayerLauncher.Session session) throws Exception
    {
        // Without a title start there is no restart to wait for.
        if (standin.Titles.lastStarted < 0)
        {
            return "";
        }
        long end = System.currentTimeMillis() + 30000;
        // Waits until the launcher holds a new session; the old one means the restart hasn't
        // happened yet.
        while (standin.PlayerLauncher.current() == session && System.currentTimeMillis() < end)
        {
            Thread.sleep(250);
        }
        // The new Xlet's classes are loaded by another class loader. This probe's static
        // references still reach the old instance, so the new one is read through that loader.
        ClassLoader loader = standin.PlayerLauncher.current().xlet.getClass().getClassLoader();
        MenuPlayProbe.waitFor(loader, "menu=0 drawn=5/5");
        // the updater the new Xlet made (read, not made: the field, not getInstance)
        java.lang.reflect.Field f = Class.forName("unnamed.BdLiveUpdater", true, loader).getDeclaredField("instance");
        f.setAccessible(true);
        Object updater = f.get(null);
        return " restart=" + MenuPlayProbe.menuState(loader) + " state="
                + (updater == null ? "none" : updater.getClass().getMethod("getState").invoke(updater));
    }

    private static boolean topMenuDrawn()
    {
        String state = StartProbe.state();
        // drawn=0/… or a negative count means the menu hasn't started drawing.
        if (!state.startsWith("menu=0 ") || state.indexOf("drawn=0/") >= 0 || state.indexOf("drawn=-") >= 0)
        {
            return false;
        }
        // "drawn=5/5 playlist=…" gives ["5","5"].
        String[] n = state.substring(state.indexOf("drawn=") + 6, state.indexOf(" playlist")).split("/");
        return n[0].equals(n[1]);
    }

    /** The files in the binding unit whose SHA-1 is that of the server's file of the same name. */
    private static String verified(BdLiveServer server) throws Exception
    {
        // Each pair is the server's file key and the file's path in the binding unit.
        String[][] files = {{"bumf", "bumf.xml"}, {"bumfsf", "bumf.sf"}, {"bdbound", "BDMV/JAR/00001/bd_bound.xml"}};
        StringBuffer ok = new StringBuffer();
        for (int i = 0; i < files.length; i++)
        {
            File f = BindingUnitStorage.getInstance().resolveFile(files[i][1], true);
            if (f.exists())
            {
                byte[] b = new byte[(int) f.length()];
                FileInputStream in = new FileInputStream(f);
                int n = 0;
                // read may return fewer bytes than asked for, so reading repeats until the array
                // is full.
                while (n < b.length)
                {
                    n += in.read(b, n, b.length - n);
                }
                in.close();
                if (BdLiveServer.sha1(b).equals(BdLiveServer.sha1(server.file(files[i][0]))))
                {
                    // Comma-joined in table order, e.g. "[bumf.xml,bumf.sf]".
                    ok.append(ok.length() == 0 ? "" : ",").append(files[i][1]);
                }
            }
        }
        return "[" + ok + "]";
    }
}
