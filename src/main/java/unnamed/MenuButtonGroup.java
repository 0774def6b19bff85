/*
 * Plain data holder for a button group's ids, attributes and buttons.
 */
package unnamed;

public class MenuButtonGroup implements Checksummed {

	public String ID;
	public String Type;
	public ConfigNode[] Attributes;
	public ButtonElement Buttons;
	public ButtonLayout[] ButtonLists;
}
