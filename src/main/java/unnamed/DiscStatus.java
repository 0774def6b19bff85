package unnamed;

/**
 * Checksummed record holding two version numbers, a status string, a cookie and a title-jump
 * value.
 */
public class DiscStatus implements Checksummed
{
    public int version;
    public int buversion;
    public String status;
    public String cookie;
    public int titlejump;
}
