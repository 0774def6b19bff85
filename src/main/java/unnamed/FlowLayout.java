/*
 * Positions a list of menu elements along one main axis inside a fixed width and height, and
 * returns x and y offsets for them in a DrawResult. arrange walks the elements forward from the
 * first, or backward from the last when startIndex is positive. It adds up their sizes along the
 * main axis until the next one would overflow: height when verticalParams.vertical is set,
 * otherwise width. computeOffsetsWithSize stacks the run that fits with spacing, computeOffsets
 * places every element on its own on the cross axis, and elements that do not fit get offsets just
 * outside the container. The two Params objects are read each time arrange runs, so they can be
 * changed between calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

//class represents flow layout manager to order elements in GUI
public class FlowLayout {
	public Params verticalParams = new Params();
	public Params horizontalParams = new Params();
	public int width;
	public int height;
	
	/**
	 * Per-axis settings. alignment is tested bit by bit against AlignmentFlags, start is an inset
	 * from the near or far edge, spacing is the gap between stacked elements, and padding is the
	 * extra distance used to push elements that do not fit out of view. Of the vertical fields,
	 * only verticalParams.vertical is read to pick the main axis.
	 */
	public class Params {
        public int alignment = AlignmentFlags.CENTER;
        public boolean vertical = false;
        public int start = 0;
        public int spacing = 20;
        public int padding;
        public final FlowLayout owner = FlowLayout.this;
    }

	public FlowLayout(int width, int height) {
		this.width = width;
		this.height = height;
	}

	// getters and setters
	public Params getVerticalParams(){
		return verticalParams;
	}
	public Params getHorizontalParams(){
		return horizontalParams;
	}
	public int getWidth(){
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight(){
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	//arranges elements
	public DrawResult arrange(List<MenuElement> unitsLst, int direction, int startIndex){
        DrawResult lastResult = new DrawResult();
		// Start drawing
        List<MenuElement> decoys = new ArrayList<>();
        // Only the element at startIndex is recorded as the start item; apart from this,
        // startIndex only selects the direction of the walk.
        decoys.add(unitsLst.get(startIndex));
        lastResult.setStartItems(decoys);
		List<int[]> newCoordinates = new ArrayList<>();
		int[] elementFitsWidth = new int[unitsLst.size()];
		int[] elementFitsHeight = new int[unitsLst.size()];
		int widthOccupiedSpace = 0;
		int heightOccupiedSpace = 0;
		boolean isFull = false;
		List<MenuElement> emptyElements = new ArrayList<>();
		//calculation for checking size for elements
		int beg = 1;
		int i = 0;
		// A positive startIndex walks from the last element toward the first, so the run that fits
		// is the tail of the list instead of the head.
		if (startIndex > 0)
		{
			beg = -1;
			i = unitsLst.size() - 1;
		}
        while (i >= 0 && i < unitsLst.size()) {
			// iterate begin to end or reverse
            MenuElement e = unitsLst.get(i);
			if (verticalParams.vertical && !isFull){
				elementFitsHeight[i] = e.getHeight();
				heightOccupiedSpace += elementFitsHeight[i];
				// On overflow the overflowing size is taken back out and the array is cut down to
				// the fitted entries. With 5 elements walked backward and an overflow at i=2, the
				// new array holds indices 3 and 4; walked forward with an overflow at i=2, it
				// holds indices 0 and 1. isFull then stops any further accumulation.
				if (heightOccupiedSpace > height){
					heightOccupiedSpace -= elementFitsHeight[i];
					int[] temp = new int[beg == -1 ? unitsLst.size() - 1 - i : i];
					for(int j=0; j<temp.length; j++){
						temp[j] = elementFitsHeight[beg == -1 ? i + 1 + j : j];
					}
					elementFitsHeight = temp;
					isFull = true;
				}
			}
			else if(!isFull){
				elementFitsWidth[i] = e.getWidth();
                widthOccupiedSpace += elementFitsWidth[i];
				if(widthOccupiedSpace > width){
					widthOccupiedSpace -= elementFitsWidth[i];
					int[] temp = new int[beg == -1 ? unitsLst.size() - 1 - i : i];
					for(int j=0; j<temp.length; j++){
						temp[j] = elementFitsWidth[beg == -1 ? i + 1 + j : j];
					}
					elementFitsWidth = temp;
					isFull = true;
				}
			}
			// Cross-axis sizes are recorded for every element, whether it fits or not, because
			// computeOffsets positions all of them.
			if (verticalParams.vertical){
                elementFitsWidth[i] = e.getWidth();
            }
			else{
                elementFitsHeight[i] = e.getHeight();
            }
			// This collects the overflowing element and every element after it in walk order.
			if (isFull){
                emptyElements.add(e);
            }
            i += beg;
		}
		int[] xOffsets = new int[unitsLst.size()];
		int[] yOffsets = new int[unitsLst.size()];
		
		if (verticalParams.vertical){
			int[] computedX = computeOffsets(elementFitsWidth, width, horizontalParams);
			int[] computedY = computeOffsetsWithSize(elementFitsHeight, heightOccupiedSpace, height, verticalParams);
			//------------------------------------------
			//building algorithm
			if (beg == -1){ // from end to begin
				// computedY is shorter than the list when something overflowed, so both arrays are
				// read from their ends. The fitted tail gets the computed offsets, and earlier
				// elements are placed above start by padding plus their own height.
				for(int j=0; j<unitsLst.size(); j++){
					xOffsets[xOffsets.length - j - 1] = computedX[computedX.length - j - 1];
					if (j < computedY.length){
						yOffsets[yOffsets.length - j -1] = computedY[computedY.length - j - 1];
					}
					else{
						MenuElement last = unitsLst.get(unitsLst.size() - j - 1);
						int o = verticalParams.start - verticalParams.padding - last.getHeight();
						yOffsets[yOffsets.length - j - 1] = o;
					}
				}
			}
			else{
				// In a forward walk the first computedY.length elements take the stacked offsets,
				// and the rest go past the bottom at height plus padding plus their own height.
				for(int j=0; j<unitsLst.size(); j++){
					xOffsets[j] = computedX[j];
					if (j < computedY.length){
						yOffsets[j] = computedY[j];
					}
					else{
						MenuElement last = unitsLst.get(j);
						yOffsets[j] = height + verticalParams.padding + last.getHeight();
					}
				}
			}
		}
		else{
			int[] computedX = computeOffsetsWithSize(elementFitsWidth, widthOccupiedSpace, width, horizontalParams);
			int[] computedY = computeOffsets(elementFitsHeight, height, verticalParams); 
			// Same layout as the vertical branch with the axes swapped: elements that do not fit
			// go before start or past width.
			if (beg == -1){ // from end to begin
				for(int j=0; j<unitsLst.size(); j++){
					if (j < computedX.length){
						xOffsets[xOffsets.length - j - 1] = computedX[computedX.length - j - 1];
					}
					else{
						MenuElement last = unitsLst.get(unitsLst.size() - j - 1);
						int o = verticalParams.start - verticalParams.padding - last.getWidth();
						xOffsets[xOffsets.length - j - 1] = o;
					}
					yOffsets[yOffsets.length - j - 1] = computedY[computedY.length - j - 1]; 
				}
			}
			else{
				for(int j=0; j<unitsLst.size(); j++){
					if (j < computedX.length){
						xOffsets[j] = computedX[j];
					}
					else{
						MenuElement last = unitsLst.get(j);
						xOffsets[j] = width + verticalParams.padding + last.getWidth();
					}
					yOffsets[j] = computedY[j];
				}
			}
		}
		//------------------------------------------
        for (int j = 0; j < xOffsets.length; j++){
            newCoordinates.add(new int[]{xOffsets[j], yOffsets[j]});
        }
            lastResult.setCoordinates(newCoordinates);
		lastResult.setItems(unitsLst);

		return lastResult;
	}
	// computes offsets of elements inside the container according to the alignment
	private int[] computeOffsets(int[] sizes, int containerSize, Params params){
		int[] res = new int[sizes.length];
		int curr = 0;
		boolean bottomUp = false;
		// With neither LEFT nor TOP set, RIGHT or BOTTOM aligns each element to the far edge on
		// its own: container 100, start 0 and size 30 give 70. With LEFT or TOP set, every element
		// gets start.
		if(
				!((params.alignment & AlignmentFlags.LEFT) > 0) 
				&& !((params.alignment & AlignmentFlags.TOP) > 0)){
			if((params.alignment & AlignmentFlags.RIGHT) > 0 
					|| (params.alignment & AlignmentFlags.BOTTOM) > 0){
				curr = containerSize - params.start;
				bottomUp = true;
				}
		}
		else{
			curr = params.start;
		}
		if(bottomUp){// inverse order
			for(int i = sizes.length - 1; i >= 0; i--){
				int result = curr - sizes[i];
				res[i] = result;
			}
				return res;
		}
		for(int i = 0; i < sizes.length; i++){
			// When the CENTER bit is set, each element is centered by itself: container 100 and
			// size 30 give 35.
			if((params.alignment & AlignmentFlags.CENTER) > 0){
				curr = (containerSize - sizes[i])/2;
			}
			res[i] = curr;
		}
		return res;
	}
    //compute offsets according to size of screen
	private int[] computeOffsetsWithSize(int[] sizes, int acc, int screenSize, Params params){
		int[] res = new int[ sizes.length];
		int curr = 0;
		boolean reverse = false;
		// CENTER counts one spacing per element: screen 300, sizes 50 and 50 and spacing 20 give
		// (300-100-40)/2 = 80, so the offsets are 80 and 150.
		if((params.alignment & AlignmentFlags.CENTER) > 0){
			curr = (screenSize - acc - sizes.length * params.spacing)/2;
		}
		else if(
				((params.alignment & AlignmentFlags.LEFT) > 0) 
					|| ((params.alignment & AlignmentFlags.TOP) > 0))
			curr = params.start;
		else if((params.alignment & AlignmentFlags.RIGHT) > 0 
				|| (params.alignment & AlignmentFlags.BOTTOM) > 0){
			curr = screenSize - params.start;
			reverse = true;
		}
		// Far-edge stacking works back from the last size: screen 300, start 0, sizes 50 and 50
		// and spacing 20 give 250 and then 180.
		if(reverse){
			for(int i = sizes.length - 1; i >= 0; i--){
				int result = curr - sizes[i];
				res[i] = result;
				curr = result - params.spacing;
			}
			return res;
		}
		for(int i = 0; i < sizes.length; i++){
			res[i] = curr;
			curr += sizes[i] + params.spacing;
		}
		return res;
	}
}
