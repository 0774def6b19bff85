/*
 * Pairs an int index with an object as a mutable IndexedItem; equality compares both the index and
 * the object against any IndexedItem.
 */
package unnamed;

public final class IndexedObject
	implements IndexedItem
{
	private int index;
	private Object object;

	/**
	 * A constant hash keeps equal instances hashing alike, even after setIndex or setObject
	 * changes them.
	 */
	public int hashCode ()
		{ return (0); }

	public IndexedObject (int index, Object object)
	{
		this.index = index;
		this.object = object;
	}

	public final int getIndex ()
	{
		return index;
	}

	public final void setIndex (int x)
	{
		this.index = x;
	}

	public final Object getObject ()
	{
		return object;
	}

	public final void setObject (Object object)
	{
		this.object = object;
	}

	/**
	 * The copy gets the same index but shares the same object reference.
	 */
	public final Object clone ()
	{
		return (new IndexedObject (index, object));
	}

	public final boolean equals (Object o)
	{
		if (o instanceof IndexedItem)
		{
			IndexedItem other = (IndexedItem) o;
			if ((this.index == other.getIndex ()) &&
				(this.object.equals (other.getObject ())))
				return (true);
		}
		return (false);
	}
}
