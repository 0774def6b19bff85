package unnamed;

import java.util.ArrayList;

public class ItemList2
{

	public ItemList2()
	{
		items=new ArrayList();
	}

	public ItemList2(ItemList2 il)
	{
		items=new ArrayList(il.items);
	}

	/**
	 * Appends the group. If a group with the same non-empty ID is already in
	 * the list, everything after that group is dropped instead.
	 */
	public void addItem(StreamGroup ss)
	{
		for(int i=0;i<items.size();i++)
		{
			StreamGroup cur=(StreamGroup)items.get(i);
			// Groups with an empty ID never match, so they are always appended. The == test also
			// matches two null IDs.
			if(!"".equals(cur.getID()) &&
			   (cur.getID()==ss.getID() || (cur.getID()!=null && cur.getID().equals(ss.getID()))))
			{
				// j stays fixed because each removal shifts the tail down. The matching group is
				// kept, and ss is not added.
				for(int j=i+1;j<items.size();)
					items.remove(j);
				return;
			}
		}
		items.add(ss);
	}

	public boolean equals(Object o)
	{
		ItemList2 il=(ItemList2)o;
		if(items.size()!=il.items.size())
			return false;
		for(int i=0;i<items.size();i++)
			if(!((StreamGroup)items.get(i)).equals((StreamGroup)il.items.get(i)))
				return false;
		return true;
	}

	/**
	 * Starts at one and adds one for every equal group in the list.
	 */
	public int countOccurrences(StreamGroup str)
	{
		// An empty list returns 1, and two equal groups return 3.
		int count=1;
		for(int i=0;i<items.size();i++)
		{
			StreamGroup g=(StreamGroup)items.get(i);
			if(g.equals(str))
				count++;
		}
		return count;
	}

	private ArrayList items;

}
