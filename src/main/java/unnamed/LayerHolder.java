/*
 * Lets an object get and set the ConstantsHolder it treats as its layer.
 */
package unnamed;

public interface LayerHolder {
	public ConstantsHolder getLayer();
	public void setLayer(ConstantsHolder layer);
}
