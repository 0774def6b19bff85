package unnamed;

/**
 * Checksummed record of a menu list's index, name, screen and selection positions, item properties
 * and left and right names.
 */
public class MenuListProps implements Checksummed
{
    public int index;
    public String name;
    public int positionX;
    public int positionY;
    public int selectionPositionX;
    public int selectionPositionY;
    public MenuItemProps[] BWItemProps;
    public String OnLeftName;
    public String OnRightName;
}
