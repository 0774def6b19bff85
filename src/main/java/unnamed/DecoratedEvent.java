package unnamed;

public abstract class DecoratedEvent extends MenuElement
{
  public DecoratedEvent(MenuElement parent)
  {
    super(parent);
  }

  public Behavior getLayer()
  {
    return null;
  }

  public void setLayer(Behavior layer)
  {
  }
}
