/*
 * Exposes the host's float alpha as one channel index, converting with ChannelConverter when
 * reading and when writing it back.
 */
package unnamed;

public class AlphaSetting extends IndexedSelector {
  public AlphaSetting(MenuElement parent) {
    super(parent);
  }

  public int[] getIndices() {
    int[] indices = new int[1];
    indices[0] = ChannelConverter.floatToChannel(host.getAlpha());
    return indices;
  }

  public void setIndices(int[] indices) {
    host.setAlpha(ChannelConverter.channelToFloat(indices[0]));
  }
}
