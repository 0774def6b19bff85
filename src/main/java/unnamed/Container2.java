/*
 * Contract for an element node that accepts child nodes and reports its parent.
 */
package unnamed;

public interface Container2 extends ElementNode
{
	public void addChild(ElementNode child);
	public ElementNode getParent();
}
