/*
 * Data only, with no logic: overall, background and content positions, list and item counts,
 * button placements and list properties, and a movie start time.
 */
package unnamed;

/**
 * The BluWizard menu configuration, loaded from BluWizardMenu.xml (MenuProperties.BWMenuFilePath).
 */
public class BWMenuConfig implements Checksummed {

	public Placement[] BWButtonProps;
	public int posX;
	public int posY;

	public int bgPosX;
	public int bgPosY;
	public int contentPosX;
	public int contentPosY;
	public int numLists;
	public int numItems;
	public MenuListProps[] BWListProps;
	public String MovieStartTime;

}
