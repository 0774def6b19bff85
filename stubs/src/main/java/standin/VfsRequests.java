// Stand-in of the Blu-ray player's BD-J platform: the VFS update requests the player was asked for.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VfsRequests
{
    /** Each org.bluray.vfs.VFSManager.requestUpdating call: "manifest file,signature file,initBackupRegs". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private VfsRequests()
    {
    }
}
