/*
 * Holds a group name with its primary, secondary and tertiary ImageRegion arrays. The getters
 * return the same arrays given to the constructor, so changes to their elements are seen through
 * every reference.
 */
package unnamed;

public class EntryGroup
{
	private String name;
	private ImageRegion[] secondaryEntries;
	private ImageRegion[] tertiaryEntries;
	private ImageRegion[] primaryEntries;

	public EntryGroup (String name, ImageRegion[] primaryEntries,
		ImageRegion[] secondaryEntries, ImageRegion[] tertiaryEntries)
	{
		this.name = name;
		this.primaryEntries = primaryEntries;
		this.secondaryEntries = secondaryEntries;
		this.tertiaryEntries = tertiaryEntries;
	}

	public String getName ()
	{
		return name;
	}

	public ImageRegion[] getPrimaryEntries ()
	{
		return primaryEntries;
	}

	public ImageRegion[] getTertiaryEntries ()
	{
		return tertiaryEntries;
	}

	public ImageRegion[] getSecondaryEntries ()
	{
		return secondaryEntries;
	}
}
