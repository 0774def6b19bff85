/*
 * Records an object with an x, y point and an active flag that starts true; deactivate clears it
 * and nothing sets it back.
 */
package unnamed;

public class ClickTarget
{
  private Object target;
  private int pointX;
  private int pointY;
  private boolean active;

  public ClickTarget(Object target, int x, int y)
  {
    this.target = target;
    this.pointX = x;
    this.pointY = y;
    this.active = true;
  }

  public Object getTarget()
  {
    return this.target;
  }

  public int getX()
  {
    return this.pointX;
  }

  public int getY()
  {
    return this.pointY;
  }

  public void deactivate()
  {
    this.active = false;
  }

  public boolean isActive()
  {
    return this.active;
  }
}
