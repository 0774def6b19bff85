/*
 * Static helpers for menu layout: building and copying LinearPanel items, giving every element in
 * a list one width or height, placing an element after its predecessor in a row or column, and
 * cutting a rectangle around a hole. The methods share no state and work only on their arguments.
 * The lists are raw ArrayLists whose entries are cast to MenuElement, so any other element type
 * fails with ClassCastException. layoutItem expects the element being placed to be the last entry
 * of its list already.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;

public class LayoutHelper
{
  public LayoutHelper()
  {
  }

  /**
   * Makes a LinearPanel attached to parent with the given orientation and alignment, then fills it
   * with the texts for controlID in font fontID before returning it.
   */
  public static LinearPanel createItem(String controlID, int fontID, int align,
                                         boolean vertical, int barHeight, MenuElement parent)
  {
    LinearPanel list = new LinearPanel(parent, vertical, align);

    list.addTexts(controlID, fontID);
    return list;
  }

  /**
   * Sets the same width on every element in items, in list order; an empty list does nothing.
   */
  public static void notifyItemsWidth(int width, ArrayList items)
  {
    for (int i = 0; i < items.size(); i++)
    {
      MenuElement item = (MenuElement) items.get(i);
      item.setWidth(width);
    }
  }

  public static void notifyItemsHeight(int height, ArrayList items)
  {
    for (int i = 0; i < items.size(); i++)
    {
      MenuElement item = (MenuElement) items.get(i);
      item.setHeight(height);
    }
  }

  /**
   * Positions parent, which must already be the last entry of items, after the entry before it. In
   * a horizontal row x becomes spacing plus the predecessor's width, and y centres parent within
   * its own parent. In a column y becomes spacing plus the predecessor's height and x stays 0.
   * When includeParentOffset is false the predecessor's own x or y is added as well.
   */
  public static void layoutItem(ArrayList items, MenuElement parent, int orientation, int spacing, boolean includeParentOffset)
  {
    MenuElement lastItem;
    int newX = 0;
    int newY = 0;


    if (items.size() > 1)
    {
      // items.size() - 2 is the entry just before parent; with one entry or none, the else branch
      // places parent at spacing from the origin instead.
      lastItem = (MenuElement) items.get(items.size() - 2);

      if (orientation == AlignmentFlags.HORIZONTAL)
      {
        newX = spacing + lastItem.getWidth();
        // Vertical centring: with a surrounding height of 100 and a parent height of 30, y is 50 -
        // 15 = 35; integer division rounds each half down.
        newY = (parent.getParent().getHeight() / 2) - (parent.getHeight() / 2);
        if (!includeParentOffset)
          newX += lastItem.getX();
      }
      else
      {
        newY = spacing + lastItem.getHeight();
        if (!includeParentOffset)
          newY += lastItem.getY();
      }
    }
    else
    {
      if (orientation == AlignmentFlags.HORIZONTAL)
      {
        newX = spacing;
        newY = (parent.getParent().getHeight() / 2) - (parent.getHeight() / 2);
      }
      else
      {
        newY = spacing;
      }
    }

    parent.setX(newX);
    parent.setY(newY);
  }

  public static LinearPanel copyItem(LinearPanel orginal)
  {
    return new LinearPanel(orginal);
  }


  /**
   * Splits the parts of raSource that are not covered by raHole into rectangles.
   *
   * @param raSource Rectangle
   * @param raHole Rectangle
   * @return ArrayList
   */
  public static ArrayList splitRectangles(Rectangle raSource, Rectangle raHole)
  {

    // Holds the pieces as Rectangle objects. It stays empty when the source lies within the hole,
    // and pieces of zero width or height are still added when edges coincide, such as a zero-width
    // left strip when both left edges are equal.
    ArrayList arResult = new ArrayList();
    // Right and bottom are x + width and y + height. The outer case comes from the source's
    // top-left corner against the hole's: 1 at or above-left, 2 at or left but below the top, 3
    // right but at or above the top, 4 right and below. The inner case comes from whether the
    // source's right and bottom edges pass the hole's.
    int rightSource = raSource.x + raSource.width;
    int bottomSource = raSource.y + raSource.height;
    int rightHole = raHole.x + raHole.width;
    int bottomHole = raHole.y + raHole.height;

    //--> 1
    if (raSource.x <= raHole.x && raSource.y <= raHole.y)
    {
      //--> a
      if (rightSource <= rightHole && bottomSource <= bottomHole)
      {
        // Case 1a: a full-height strip left of the hole, then a strip above the hole from the
        // hole's left edge to the source's right edge.
        int width = raHole.x - raSource.x;
        Rectangle raA = new Rectangle(raSource.x, raSource.y, width,
                                      raSource.height);
        arResult.add(raA);
        width = raSource.width - width;
        int height = raHole.y - raSource.y;
        Rectangle raB = new Rectangle(raHole.x, raSource.y, width, height);
        arResult.add(raB);
      }
        //--> aa
        else if (rightSource <= rightHole && bottomSource > bottomHole)
      {
        // Case 1aa: a full-width strip above the hole, a strip left of the hole for the hole's
        // height, and a full-width strip below the hole.
        int height = raHole.y - raSource.y;
        Rectangle raA = new Rectangle(raSource.x, raSource.y, raSource.width,
                                      height);
        arResult.add(raA);
          // left rectangle
        height = raHole.x - raSource.x;
        Rectangle raB = new Rectangle(raSource.x, raHole.y, height,
                                      raHole.height);
        arResult.add(raB);
          // bottom rectangle
        height = bottomSource - bottomHole;
        Rectangle raC = new Rectangle(raSource.x, bottomHole, raSource.width,
                                      height);
        arResult.add(raC);
      }
        //--> ab
        else if (rightSource > rightHole && bottomSource <= bottomHole)
      {
        // Case 1ab: a full-width top strip, then left and right strips that run from the hole's
        // top to the source's bottom.
        int height = raHole.y - raSource.y;
        Rectangle raA = new Rectangle(raSource.x, raSource.y, raSource.width,
                                      height);
        arResult.add(raA);
          // left rectangle
        height = raHole.x - raSource.x;
        Rectangle raB = new Rectangle(raSource.x, raHole.y, height,
                                      bottomSource - raHole.y);
        arResult.add(raB);
          // right rectangle
        int width = rightSource - rightHole;
        Rectangle raC = new Rectangle(rightHole, raHole.y, width,
                                      bottomSource - raHole.y);
        arResult.add(raC);
      }
        //--> abb
        else if (rightSource > rightHole && bottomSource > bottomHole)
      {
          // top rectangle
        int height = raHole.y - raSource.y;
        // Case 1abb, all four sides. Source (0,0,100,100) and hole (20,30,40,40) give top
        // (0,0,100,30), left (0,30,20,40), right (60,30,40,40) and bottom (0,70,100,30).
        Rectangle raA = new Rectangle(raSource.x, raSource.y, raSource.width,
                                      height);
        arResult.add(raA);
          // left rectangle
        int width = raHole.x - raSource.x;
        Rectangle raB = new Rectangle(raSource.x, raHole.y, width,
                                      raHole.height);
        arResult.add(raB);
          // right rectangle
        width = rightSource - rightHole;
        Rectangle raC = new Rectangle(rightHole, raHole.y, width,
                                      raHole.height);
        arResult.add(raC);
          // bottom rectangle
        height = bottomSource - bottomHole;
        Rectangle raD = new Rectangle(raSource.x, bottomHole, raSource.width,
                                      height);
        arResult.add(raD);
      }

    }
      //--> 2
      else if (raSource.x <= raHole.x && raSource.y > raHole.y)
    {
      //--> a
      if (rightSource <= rightHole && bottomSource <= bottomHole)
      {
        // Case 2a: only the strip left of the hole, at the source's full height.
        int width = raHole.x - raSource.x;
        Rectangle raA = new Rectangle(raSource.x, raSource.y, width,
                                      raSource.height);
        arResult.add(raA);
      }
        //--> aa
        else if (rightSource <= rightHole && bottomSource > bottomHole)
      {
        // Case 2aa: the full-height left strip plus the part below the hole from the hole's left
        // edge onwards.
        int width = raHole.x - raSource.x;
        Rectangle raA = new Rectangle(raSource.x, raSource.y, width,
                                      raSource.height);
        arResult.add(raA);
          // bottom rectangle
        width = raSource.width - width;
        int height = bottomSource - bottomHole;
        Rectangle raB = new Rectangle(raHole.x, bottomHole, width, height);
        arResult.add(raB);
      }
        //--> ab
        else if (rightSource > rightHole && bottomSource <= bottomHole)
      {
          // left rectangle
        int width = raHole.x - raSource.x;
        // Case 2ab: full-height strips to the left and right of the hole.
        Rectangle raA = new Rectangle(raSource.x, raSource.y, width, raSource.height);
        arResult.add(raA);
          // right rectangle
        width = rightSource - rightHole;
        Rectangle raB = new Rectangle(rightHole + 1, raSource.y, width, raSource.height);
        arResult.add(raB);
      }
        //--> abb
        else if (rightSource > rightHole && bottomSource > bottomHole)
      {
          // left rectangle
        int width = raHole.x - raSource.x;
        // Case 2abb: full-height left and right strips, and between them a strip below the hole
        // with the hole's width.
        Rectangle raA = new Rectangle(raSource.x, raSource.y, width, raSource.height);
        arResult.add(raA);
        // bottom rectangle
        int height = bottomSource - bottomHole;
        Rectangle raB = new Rectangle(raHole.x, bottomHole, raHole.width, height);
        arResult.add(raB);
        // right rectangle
        width = rightSource - rightHole;
        Rectangle raC = new Rectangle(rightHole, raSource.y, width, raSource.height);
        arResult.add(raC);
      }
    }
      //--> 3
      else if (raSource.x > raHole.x && raSource.y <= raHole.y)
    {
      //--> a
      if (rightSource <= rightHole && bottomSource <= bottomHole)
      {
        int height = raHole.y - raSource.y;
        Rectangle raA = new Rectangle(raSource.x, raSource.y, raSource.width,
                                      height);
        arResult.add(raA);
      }
        //--> aa
        else if (rightSource <= rightHole && bottomSource > bottomHole)
      {
        int height = raHole.y - raSource.y;
        Rectangle raA = new Rectangle(raSource.x, raSource.y, raSource.width,
                                      height);
        arResult.add(raA);
        height = bottomSource - bottomHole;
        Rectangle raB = new Rectangle(raSource.x, bottomHole, raSource.width,
                                      height);
        arResult.add(raB);
      }
        //--> ab
        else if (rightSource > rightHole && bottomSource <= bottomHole)
      {
          // top rectangle
        int height = raHole.y - raSource.y;
        // Case 3ab: a full-width top strip, then a strip right of the hole from its top to the
        // source's bottom.
        Rectangle raA = new Rectangle(raSource.x, raSource.y, raSource.width,
                                      height);
        arResult.add(raA);
          // right rectangle
        int width = rightSource - rightHole;
        height = bottomSource - raHole.y;
        Rectangle raB = new Rectangle(rightHole, raHole.y, width, height);
        arResult.add(raB);
      }
        //--> abb
        else if (rightSource > rightHole && bottomSource > bottomHole)
      {
          // top rectangle
        int height = raHole.y - raSource.y;
        // Case 3abb: a full-width top strip, a right strip of the hole's height, and a full-width
        // bottom strip.
        Rectangle raA = new Rectangle(raSource.x, raSource.y, raSource.width,
                                      height);
        arResult.add(raA);
          // right rectangle
        height = raHole.height;
        int width = rightSource - rightHole;
        Rectangle raB = new Rectangle(rightHole, raHole.y, width, height);
        arResult.add(raB);
          // bottom rectangle
        height = bottomSource - bottomHole;
        Rectangle raC = new Rectangle(raSource.x, bottomHole, raSource.width,
                                      height);
        arResult.add(raC);
      }
    }
      //--> 4
      else if (raSource.x > raHole.x && raSource.y > raHole.y)
    {
      //--> a
      if (rightSource <= rightHole && bottomSource <= bottomHole)
      {
        // the source lies inside the hole: nothing remains
      }
        //--> aa
        else if (rightSource <= rightHole && bottomSource > bottomHole)
      {

        int height = bottomSource - bottomHole;
        Rectangle raA = new Rectangle(raSource.x, bottomHole, raSource.width,
                                      height);
        arResult.add(raA);
      }
        //--> ab
        else if (rightSource > rightHole && bottomSource <= bottomHole)
      {
        int width = rightSource - rightHole;
        Rectangle raA = new Rectangle(rightHole, raSource.y, width,
                                      raSource.height);
        arResult.add(raA);
      }
        //--> abb
        else if (rightSource > rightHole && bottomSource > bottomHole)
      {
          //--> Bottom
        int height = bottomSource - bottomHole;
        // Case 4abb: a full-width bottom strip, then a right strip limited to the rows above
        // bottomHole so the two do not overlap.
        Rectangle raA = new Rectangle(raSource.x, bottomHole, raSource.width,
                                      height);
        arResult.add(raA);

        int width = rightSource - rightHole;
        height = bottomHole - raSource.y;
        Rectangle raB = new Rectangle(rightHole, raSource.y, width, height);
        arResult.add(raB);
      }
    }

    return arResult;
  }
}
