/*
 * Status response carrying update details: text, version, file infos, size, priority and whether
 * it is forced.
 */
package unnamed;

public class UpdateInfo extends StatusResponse
{
    public String description;
    public int version_no;
    public FileInfoHolder file_infos;
    public boolean forced;
    public String manifest_fileid;
    public long file_size;

    public int priority;
}
