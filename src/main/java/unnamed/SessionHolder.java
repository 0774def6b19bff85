/*
 * Holds a mutable pair of a RenderStep model and an EntryHolder info, both null until set.
 */
package unnamed;

public class SessionHolder
{
	private RenderStep model;
	private EntryHolder info;

	public RenderStep getModel ()
	{
		return model;
	}

	public void setModel (RenderStep model)
	{
		this.model = model;
	}

	public EntryHolder getInfo ()
	{
		return info;
	}

	public void setInfo (EntryHolder info)
	{
		this.info = info;
	}
}
