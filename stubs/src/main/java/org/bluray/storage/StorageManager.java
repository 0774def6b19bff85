// Stand-in of the Blu-ray player's BD-J platform (org.bluray.storage), not the player's own class.
package org.bluray.storage;

import java.io.File;

import standin.PlayerData;

/**
 * Reports a configured total (64 MiB by default) for each data area, and as free space that total
 * minus its root folder's file bytes, not the player's real storage.
 */
public class StorageManager
{
    private static StorageManager instance;

    protected StorageManager()
    {
    }

    public static StorageManager getInstance()
    {
        synchronized (StorageManager.class)
        {
            if (instance == null)
                instance = new StorageManager();
            return instance;
        }
    }

    public DataAreaInfo getPersistentDataAreaInfo()
    {
        return area("dvb.persistent.root", "storage.persistent.size");
    }

    public DataAreaInfo getBindingunitDataAreaInfo()
    {
        return area("bluray.bindingunit.root", "storage.bindingunit.size");
    }

    /** The data area of a folder: its size is configured, what its files take is used. */
    private static DataAreaInfo area(final String rootProperty, String sizeKey)
    {
        final long total = PlayerData.getLong(sizeKey, 64L << 20);
        return new DataAreaInfo()
        {
            public long getFreeSpace()
            {
                String root = System.getProperty(rootProperty);
                return Math.max(0, total - (root == null ? 0 : used(new File(root))));
            }

            public long getTotalSpace()
            {
                return total;
            }
        };
    }

    private static long used(File f)
    {
        File[] children = f.listFiles();
        if (children == null)
            return f.isFile() ? f.length() : 0;
        long n = 0;
        for (int i = 0; i < children.length; i++)
            n += used(children[i]);
        return n;
    }
}
