package unnamed;

/**
 * The <b>IntStack</b> class implements a variable size stack, keeping items of
 * int.
 * <p>
 * Currently, the implementation is only based on an array of allocated
 * elements.
 */
public final class IntStack
{
    //--------------------------------------------------------------------------------------------
    // IntStack Class Implementation
    //--------------------------------------------------------------------------------------------

  private int[] items;
  private int pos;

  /**
   * Constructs an empty stack of initial size of <code>capacity</code>
   * elements.
   *
   * @param capacity the initial capacity of the stack
   */
  public IntStack(int capacity)
  {
      items = new int[capacity];
      pos = -1;
  }

  /**
   * Removes the item that is on the top of the stack
   * @return the item that was on the top of the stack
   * @throws ArrayIndexOutOfBoundsException if stack is empty (stack underflow)
   */
  public int pop()
  {
    if (pos >= 0)
    {
      return items[pos--];
    }
    throw new ArrayIndexOutOfBoundsException("stack underflow");
  }

  /**
   * Puts <code>item</code> on the top of the stack. If capacity must be adjusted,
   * this will be done automatically
   *
   * @param value the item to be put currently on the top of the stack.
   */
  public void push(int value)
  {
    if (pos + 1 < items.length)
    {
      items[++pos] = value;
    }
    else
    {
      setSize(items.length * 2);
      items[++pos] = value;
    }
  }

  /**
   * SetSize the capacity of the stack to <code>newCapacity</code>. Note that only
   * the size of memory used to store stack elements is changed. It has no
   * effect on the number of elements that are in the stack.
   *
   * @param size the new size of the stack.
   */
  public void setSize(int size)
  {
    if (size != items.length)
    {
      int[] tmp = new int[size];
      System.arraycopy(items, 0, tmp, 0, Math.min(items.length, size));
      items = tmp;
    }
  }

  /**
    * Removes all entries in the stack.
    */
  public void clear()
  {
    pos = -1;
  }

  /** @return the number of elements from this stack */
  public int size()
  {
    return pos + 1;
  }

}
