package unnamed;

/**
 * Data container for a menu configuration.
 *
 */
public class MenuConfig implements Checksummed {

   /** The menus. */
   public MenuButtonGroup[] Menus;
   /** The configuration attributes. */
   public ConfigNode[] Attributes;
   /** The buttons. */
   public ButtonElement Buttons;
   
}
