/*
 * Returns the host's X and Y as a two-element array and writes them back, with X at index 0.
 */
package unnamed;

public class PositionSetting extends IndexedSelector {
  public PositionSetting(MenuElement parent) {
    super(parent);
  }

  public int[] getIndices() {
    return new int[] { host.getX(), host.getY() };
  }

  public void setIndices(int[] indices) {
    host.setX(indices[0]);
    host.setY(indices[1]);
  }
}
