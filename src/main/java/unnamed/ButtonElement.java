/*
 * Plain data holder for a button's ID, type, text ID and config-node attributes.
 */
package unnamed;

public class ButtonElement implements Checksummed
{
  public ConfigNode[] Attributes;
  public String ID;
  public String Type;
  public String TextID;
}
