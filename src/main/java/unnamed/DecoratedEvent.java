/*
 * Abstract MenuElement with no layer: getLayer always returns null and setLayer ignores its
 * argument.
 */
package unnamed;

public abstract class DecoratedEvent extends MenuElement
{
  public DecoratedEvent(MenuElement parent)
  {
    super(parent);
  }

  public ConstantsHolder getLayer()
  {
    return null;
  }

  public void setLayer(ConstantsHolder layer)
  {
  }
}
