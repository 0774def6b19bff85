/*
 * Mutable rectangle of integer x, y origin plus width and height.
 */
package unnamed;

public class Rect implements Checksummed {
    public int x;
    public int y;
    public int width;
    public int height;
}
