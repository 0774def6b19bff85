package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements to lay out and the timing of the animation built from the layout.
 */
public class LayoutContext {
    public List points = new ArrayList();
    public int timing;

    public List getPoints() {
        return points;
    }

    public int getTiming() {
        return timing;
    }
}
