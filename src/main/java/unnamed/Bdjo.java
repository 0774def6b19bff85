package unnamed;

/**
 * Entry with a name and a title id.
 *
 */
public class Bdjo implements Checksummed {

    public String Name;

    public String TitleID;
}
