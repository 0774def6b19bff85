package unnamed;

public class MediaEntry
{
	public int type;
	public int startTime;
	public int endTime;
	public String name;
	public boolean selected;

	public MediaEntry(int type, int startTime, int endTime, String label)
	{
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.name = label;
	}

	public MediaEntry(int type, int startTime, String label)
	{
		this(type, startTime, -1, label);
	}

	public MediaEntry(int type, String label)
	{
		this(type, -1, -1, label);
	}

	public int getType()
	{
		return type;
	}

	public int getStartTime()
	{
		return startTime;
	}

	public int getEndTime()
	{
		return endTime;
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
