/*
 * Mutable record of an id and an x and y position.
 */
package unnamed;

public class Placement implements Checksummed {
    public int id;
    public int onXPos;
    public int onYPos;
}
