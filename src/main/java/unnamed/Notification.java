package unnamed;

/**
 * A notification code together with the data sent with it.
 */
public class Notification
{
  public int id;
  public Object data;

  public Notification(int id, Object data)
  {
    this.id = id;
    this.data = data;
  }

  public void setData(Object data)
  {
    this.data = data;
  }
}
