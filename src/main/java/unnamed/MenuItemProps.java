/*
 * Raw values for one item, from which MenuItem is built: times as timecode strings, neighbour
 * names, and pixel coordinates for the item and its selection, favourite, viewed and prompt
 * markers.
 */
package unnamed;

public class MenuItemProps implements Checksummed
{
    public String inTime;
    public String duration;
    public String outTime;
    public String name;
    public String OnLeftName;
    public String OnRightName;

    public int index;
    public int viewedPositionY;
    public int viewedPositionX;

    public int positionY;
    public int positionX;

    public int selectionPositionY;
    public int selectionPositionX;

    public int favouritePositionY;
    public int favouritePositionX;

    public int promptYPos;
    public int promptXPos;

}
