package unnamed;

/**
 * This is a simple stack for longs. If you need another type either change
 * this class, if it just needs to be a simple data type or write a new one.
 */
public final class LongStack
{
	
	private long[] values;
	private int pos;
	
	/**
	 * Create a stack an initialize it to a an intial size. The stack will grow
	 * if too large.
	 */
	public LongStack(int initialSize)
	{
		values=new long[initialSize];
		pos=-1;
	}

	/**
	 * Get the last element added to the stack
	 *
	 * @return the value from the top of the stack
	 *
	 * @throws ArrayIndexOutOfBoundsException if the stack is empty
	 */
	public long pop()
	{
		if(pos>=0) {
			return values[pos--];
		} else {
			throw new ArrayIndexOutOfBoundsException("stack underflow");
		}
	}

	/**
	 * Add the passed value to the top of the stack. If the stack grows larger
	 * than the max size then this grows the stack to 200%.
	 */
	public void push(long value)
	{
		if(pos+1<values.length) 
		{
			values[++pos]=value;
		} 
		else 
		{
			setSize(values.length*2);
			values[++pos]=value;
		}
	}

	/**
	 * Set the total size for the delegate array. If the size is the same
	 * then nothing is done.
	 */
	public void setSize(int newSize)
	{
		if(newSize != values.length)
		{
			long[] temp=new long[newSize];
			System.arraycopy(values,0,temp,0,Math.min(values.length,newSize));
			values=temp;
		}
	}
	
	/**
	 * Empties the stack.
	 */
	public void clear()
	{
		pos=-1;
	}

	/**
	 * The number of active elements.
	 */
	public int size()
	{
		return(pos+1);
	}
}
