package unnamed;

public class TextAlign {
  /**
   * The horizontal text is aligned to the left edge of its view, but the
   * right edge is left ragged.
   */
  public static int ALIGN_LEFT = 0;
  /**
   * The horizontal text is centered in its view horizontally.
   */
  public static int ALIGN_CENTER = 1;

  /**
   * The horizontal text is aligned to the right edge of its view, but the
   * left edge is left ragged.
   */
  public static int ALIGN_RIGHT = 2;

  /**
   * The horizontal text is fully justified. Spaces are expanded up to
   * the appropriate point for a particular line to all have the same
   * length such that each view has a smooth right edge as well as a
   * left edge.
   */
  public static int ALIGN_JUSTIFY = 3;

  public TextAlign() {
  }
}
