package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * BD-Live on the sample disc with the stand-in server (standin.BdLiveServer), through BdLiveProbe:
 * from the start, the BD-Live button pressed on the top menu.
 */
public class BdLiveTest
{
    private static String run(String prop, String arg) throws Exception
    {
        // prop is passed to the probe's JVM as an option, arg as the probe's argument.
        String r = StartTest.probe("unnamed.BdLiveProbe", new File("."), prop == null ? new String[0] : new String[] {prop},
                arg == null ? new String[0] : new String[] {arg});
        // A null result fails with the output in the message.
        assertTrue("probe ran: " + r, r != null);
        return r;
    }

    private static void has(String r, String part)
    {
        assertTrue(part + " in: " + r, r.indexOf(part) >= 0);
    }

    @Test
    public void updateIsDownloadedCheckedAndBound() throws Exception
    {
        String r = run(null, null);
        // found at the start (state 7: update available), the button shows it
        has(r, "start=7 button=normal ");
        // every file in the binding unit with the server's checksum, then the player asked to update its VFS
        has(r, "files=[bumf.xml,bumf.sf,BDMV/JAR/00001/bd_bound.xml]");
        // Each check matches the end of a path, so it holds whatever directory the binding unit
        // uses.
        has(r, "/bumf.xml,");
        has(r, "/bumf.sf,true]");
        // the bound title in GPR 1000 (titlejump.xml) and the jump to the first-time title
        has(r, "title=1 gpr=2 ");
        // the title start restarts the Xlet on the updated VFS: back at the top menu, the disc found bound (state 2)
        has(r, " restart=menu=0 drawn=5/5 state=2");
    }

    @Test
    public void errorsEndInTheBdLiveErrorMenu() throws Exception
    {
        // a damaged download (checksum differs): message 2, no VFS update, no jump
        String r = run("-Dstandin.bdlive.corrupt=bdbound", null);
        // The corrupt key names the server's file to damage. The server's log still shows it was
        // downloaded.
        has(r, "start=7 button=normal menu=26 message=2 title=-1 gpr=0 vfs=[] ");
        has(r, "download bdbound");
        // the server stopped: no connection (state 6), message 1
        has(run(null, "stopped"), "start=6 button=gray menu=26 message=1 title=-1 ");
        // no profile 2: state 1, message 0, the server never asked
        has(run("-Dbluray.profile.2=NO", null), "start=1 button=gray menu=26 message=0 title=-1 gpr=0 vfs=[] files=[] server=[]");
    }
}
