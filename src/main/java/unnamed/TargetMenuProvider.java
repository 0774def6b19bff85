/*
 * Single-method contract for objects that supply a MenuNotification for their target.
 */
package unnamed;

public abstract interface TargetMenuProvider
{
  public abstract MenuNotification getTargetMenuNotification();
}
