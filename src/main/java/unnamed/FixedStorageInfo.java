package unnamed;

import org.bluray.storage.DataAreaInfo;

/**
 * Reports fixed free-space and total-space values for this
 * implementation. These values are specified in bytes.
 */
public class FixedStorageInfo implements DataAreaInfo
{
    /**
     * Returns the free space of the storage area in bytes.
     * @return 	the free space of the storage area in bytes.
     */
    public long getFreeSpace()
    {
        return 512*1024*1024;
    }

    /**
     * Returns the total space of the storage area in bytes.
     * @return 	the total space of the storage area in bytes.
     */
    public long getTotalSpace()
    {
        return 1024*1024*1024;
    }

}
