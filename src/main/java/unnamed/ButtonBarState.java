/*
 * Holds the layout and selection state of a bar of buttons: the button and point lists, selected
 * index, scroll offset, grid counts, spacing, flags, side buttons and anchor and cursor points.
 * The copy constructor snapshots another state by building a new list over the same Button objects
 * and copying every Point. getButtons and getFromIndex return the same values as getButtonList and
 * getScrollOffset.
 */
package unnamed;

import Menus.Buttons.Button;

import java.awt.Point;
import java.util.LinkedList;

public class ButtonBarState {
	/**
	 * Returned as is by getButtonList and getButtons, so callers change this state's list
	 * directly.
	 */
	private LinkedList buttonList;
	/**
	 * setPointList replaces this with a copy, but getPointList returns it as is.
	 */
	private LinkedList pointList;
	private int selectedIndex;
	private int scrollOffset;
	private int columnCount;
	private int showableButtonCount;
	private int rowCount;
	private int spacing;
	private boolean showTitle;
	private boolean expanded;
	private Button rightButton;
	private Button leftButton;
	private Point anchorPoint;
	private Point cursorPoint;

	private boolean pressed = false;

	public LinkedList getButtonList() {
		return buttonList;
	}
	public void setButtonList(LinkedList buttonList) {
		this.buttonList = buttonList;
	}
	public LinkedList getPointList() {
		return pointList;
	}
	/**
	 * Each Point is copied, so later moves of the caller's points leave this state unchanged; a
	 * null argument throws NullPointerException at size().
	 */
	public void setPointList(LinkedList pointList) {
		this.pointList = new LinkedList();
        for(int i=0;i<pointList.size();i++){
        	Point pt = (Point) pointList.get(i);
        	this.pointList.add(new Point(pt));
        }
	}
	public int getRowCount() {
		return rowCount;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	
	public int getScrollOffset() {
		return scrollOffset;
	}
	public void setScrollOffset(int scrollOffset) {
		this.scrollOffset = scrollOffset;
	}
	public int getSpacing() {
		return spacing;
	}
	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}
	public int getNumberOfShowableButtons() {
		return showableButtonCount;
	}
	public void setShowableButtonCount(int showableButtonCount) {
		this.showableButtonCount = showableButtonCount;
	}
	public int getColumnCount() {
		return columnCount;
	}
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	/**
	 * Counts and indices start at zero, and the side buttons and points start as null.
	 */
	public ButtonBarState() {
		buttonList = new LinkedList();
		pointList = new LinkedList();
		spacing = 20;
		setExpanded(false);
	}
	public ButtonBarState(ButtonBarState b) {
		// With no source list this field stays null, because this constructor does not create the
		// empty default lists.
		if(b.getButtonList() != null){
			this.setButtonList(new LinkedList(b.getButtonList()));
		}
		// The source point list must not be null, since setPointList iterates over it.
		this.setPointList(b.getPointList());
		this.setSelectedIndex(b.getSelectedIndex());
		this.setScrollOffset(b.getScrollOffset());
		this.setColumnCount(b.getColumnCount());
		this.setShowableButtonCount(b.getNumberOfShowableButtons());
		this.setRowCount(b.getRowCount());
		this.setSpacing(b.getSpacing());
		this.setShowTitle(b.isShowTitle());
		this.setExpanded(b.isExpanded());
		// The side buttons are shared with the source, not copied.
		this.setRightButton(b.getRightButton());
		this.setLeftButton(b.getLeftButton());
		// A null anchor or cursor stays null, while a non-null one gets its own copy.
		if (b.getAnchorPoint() != null)
			this.setAnchorPoint(new Point(b.getAnchorPoint()));
		if (b.getCursorPoint() != null)
			this.setCursorPoint(new Point(b.getCursorPoint()));
		this.setPressed(b.isPressed());

	}
	public boolean isPressed() {
		return pressed;
	}
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	public boolean isShowTitle() {
		return showTitle;
	}
	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}
	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	public Button getLeftButton() {
		return leftButton;
	}
	public void setLeftButton(Button leftButton) {
		this.leftButton = leftButton;
	}
	public Button getRightButton() {
		return rightButton;
	}
	public void setRightButton(Button rightButton) {
		this.rightButton = rightButton;
	}
	public Point getCursorPoint() {
		return cursorPoint;
	}
	public void setCursorPoint(Point cursorPoint) {
		this.cursorPoint = cursorPoint;
	}
	public Point getAnchorPoint() {
		return anchorPoint;
	}
	public void setAnchorPoint(Point anchor) {
		this.anchorPoint = anchor;
	}

	/** The buttons of the list (ScrollControl's model) */
	public LinkedList getButtons() {
		return buttonList;
	}
	/** Index of the first shown button */
	public int getFromIndex() {
		return scrollOffset;
	}
	/** Index of the last shown button */
	public int getToIndex() {
		return columnCount;
	}
}
