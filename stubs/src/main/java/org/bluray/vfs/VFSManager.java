// Stand-in of the Blu-ray player's BD-J platform (org.bluray.vfs), not the player's own class.
package org.bluray.vfs;

public class VFSManager
{
    private static VFSManager instance;

    protected VFSManager()
    {
    }

    public static VFSManager getInstance() throws SecurityException, UnsupportedOperationException
    {
        synchronized (VFSManager.class)
        {
            if (instance == null)
                instance = new VFSManager();
            return instance;
        }
    }

    /** Recorded (standin.VfsRequests); the update takes effect at the next title start (null: unbind, the disc alone). */
    public void requestUpdating(String manifestFile, String signatureFile, boolean initBackupRegs) throws PreparingFailedException
    {
        standin.VfsRequests.requests.add(manifestFile + "," + signatureFile + "," + initBackupRegs);
        standin.VfsRequests.pending = manifestFile == null ? "" : manifestFile;
        System.out.println("[stand-in] VFS update requested: " + manifestFile + ", " + signatureFile);
    }
}
