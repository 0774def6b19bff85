/*
 * Holds an ID string and a file path as public mutable fields, and implements Checksummed.
 */
package unnamed;

public class FileEntry implements Checksummed
{
    public String ID;
    public String filepath;
}
