package unnamed;

/**
 * A resume setting: xPos is the theme index, yPos the resume mode.
 */
public class Position
{
    public int xPos;
    public int yPos;
}
