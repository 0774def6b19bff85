/*
 * Holds one selectable media item with a type, language, area, display name and selected flag. The
 * shorter constructors pass -1 for any language or area they omit, and the label argument becomes
 * the name field.
 */
package unnamed;

public class MediaEntry
{
	public int type;
	public int lang;
	public int area;
	public String name;
	public boolean selected;

	public MediaEntry(int type, int lang, int area, String label)
	{
		this.type = type;
		this.lang = lang;
		this.area = area;
		this.name = label;
	}

	public MediaEntry(int type, int lang, String label)
	{
		this(type, lang, -1, label);
	}

	public MediaEntry(int type, String label)
	{
		this(type, -1, -1, label);
	}

	public int getType()
	{
		return type;
	}

	public int getLang()
	{
		return lang;
	}

	public int getArea()
	{
		return area;
	}

	public String getName()
	{
		return name;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean flag)
	{
		selected = flag;
	}
}
