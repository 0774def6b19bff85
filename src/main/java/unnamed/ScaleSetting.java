/*
 * Presents the host's float scale as a one-element channel index array, converting each way
 * through ChannelConverter.
 */
package unnamed;

public class ScaleSetting extends IndexedSelector {
  public ScaleSetting(MenuElement parent) {
    super(parent);
  }
  
  public int[] getIndices() {
	int[] indices = new int[1];
    int index = ChannelConverter.floatToChannel(host.getScale());
    indices[0] = index;
    return indices;
  }
  
  public void setIndices(int[] indices) {
    // Only the first index is read; any further entries are ignored.
    float scale = ChannelConverter.channelToFloat(indices[0]);
    host.setScale(scale);
  }
}
