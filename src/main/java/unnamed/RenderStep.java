/*
 * Reorders the context's six points, asks the entry to arrange them, rotates the arranged
 * coordinates back, and runs every filter over the result to build animation frames, which are
 * added as listeners on the output. context and output must be set before process is called, and
 * filters must hold AnimationSequenceBuilder objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class RenderStep {
    public ArrayList filters = new ArrayList();
    public LayoutContext context;
    public TimedUpdater output;

    public TimedUpdater getOutput() {
        return output;
    }

    public void setOutput(final TimedUpdater up) {
        output = up;
    }

    public LayoutContext getContext() {
        return context;
    }

    public void setContext(final LayoutContext ctx) {
        context = ctx;
    }

    public boolean process(EntryHolder entry) {
        ArrayList drawResult = new ArrayList();  
        // srcCoordinates starts with original point 2 and ends with point 1; with more than six
        // points the loop runs past indexOrder and throws.
        int[] indexOrder = { 2,3,4,5,0,1 };

        ArrayList srcCoordinates = new ArrayList();
        for (int i = 0; i < context.getPoints().size(); i++) {
            srcCoordinates.add(context.getPoints().get(indexOrder[i]));
        }

        DrawResult layoutResult = entry.getEntry().arrange(srcCoordinates,0,0);

        List result1 = layoutResult.getCoordinates();

        // move the last two coordinates to the front
        List result2 = new ArrayList();
        // Rotating by two undoes the indexOrder shift: arranged entry 4 came from point 0, so
        // result2 follows the original point order again.
        result2.add(result1.get(4));
        result2.add(result1.get(5));
        result2.add(result1.get(0));
        result2.add(result1.get(1));
        result2.add(result1.get(2));
        result2.add(result1.get(3));

        layoutResult.setItems(context.getPoints());
        layoutResult.setCoordinates(result2);

        List result3 = new ArrayList();
        // The start item is original point 2 and the end item original point 1; fewer than six
        // points makes these lookups throw.
        result3.add(srcCoordinates.get(0));
        layoutResult.setStartItems(result3);

        List result4 = new ArrayList();
        result4.add(srcCoordinates.get(5));
        layoutResult.setEndItems(result4);    

        for (int i = 0; i < filters.size(); i++) {
            drawResult.addAll(((AnimationSequenceBuilder)filters.get(i)).buildFrames(layoutResult, context.getTiming()));
        }

        output.addListeners(drawResult);
        return true;
    }
}
