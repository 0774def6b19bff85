/*
 * Plain data holder pairing configuration attribute nodes with an array of button elements.
 */
package unnamed;

public class ButtonLayout implements Checksummed {
    public ConfigNode[] Attributes;
    public ButtonElement[] Buttons;
}
