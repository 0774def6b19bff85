package unnamed;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.LinkedList;

/**
 * Arranges the buttons of a widget in a list that can be scrolled and can wrap around,
 * with an arrow button at each end. The list can be horizontal or vertical.
 */
public class CarouselButtonList extends ButtonListBase
{

    /** Holds the selected index */
    private int selectedIndex;
    /** Holds the reset mode */
    private final int MODE_RESET = 0;
    /** Holds the backward mode */
    private final int MODE_BACKWARD = 1;
    /** Holds the forward mode */
    private final int MODE_FORWARD = 2;
    /** The X co-ordinate of the anchor. */
    private float anchorX;
    /** The Y co-ordinate of the anchor. */
    private float anchorY;
    /** The X co-ordinate of the arrow anchor. */
    private float arrowAnchorX;
    /** The Y co-ordinate of the arrow anchor. */
    private float arrowAnchorY;
    /** Holds whether the carousel wraps or not. */
    private boolean wrapping;
    /** Holds if all fit in the carousel */
    private boolean allFit;
    /** Holds the previous layout information */
    private ButtonBarState previousLayout;
    /** Offset for the balancing the total button width */ 
    private int offset;
    /** Whether the visible buttons are counted again from the other end when scrolling */ 
    private boolean recount;
    private boolean drawArrows;
    
    /** The animation speed. */
    public int animationSpeed;

    /**
     * Constructor. Acquires information from the viewstate object 
     * @param viewstate The view state consists of all the information to be displayed on screen
     */
    public CarouselButtonList(ViewState viewstate)
    {
        
        super(viewstate.getBounds());
        
        layout.setShowTitle(viewstate.isShowTitle());
        layout.setPressed(viewstate.isPressed());
        // This is taken after show title and pressed are set, so an animation before the first
        // layout starts from a state that already carries them.
        previousLayout = new ButtonBarState(layout);
        wrapping = viewstate.isWrapping();
        offset = viewstate.getOffset();

        recount = viewstate.isRecount();

        setExpanded(viewstate.isExpanded());
        setLayoutSelectedIndex(viewstate.getSelectedIndex());
        setSpacing(viewstate.getSpacing());

        setDrawArrows(viewstate.isDrawArrows());
        
        // A horizontal list (show title) centres the buttons vertically. A vertical list centres
        // them horizontally.
        if (layout.isShowTitle())
        {
            setAnchor(0.0f, 0.5f);
            setArrowAnchor(0.0f, 0.5f);
        } else
        {
            setAnchor(0.5f, 0.0f);
            setArrowAnchor(0.5f, 0.0f);
        }

        allFit = viewstate.isAllFit();
        
        // This value is passed to MoveButton as the speed of every slide.
        animationSpeed = 9;
    }
    
    public CarouselButtonList(int x, int y, int width, int height, boolean isShowTitle)
    {
        super(x, y, width, height);
        
        layout.setShowTitle(isShowTitle);
        layout.setPressed(true);
        previousLayout = new ButtonBarState(layout);
        wrapping = true;
        offset = 0;
        recount = false;

        if (layout.isShowTitle())
        {
            setAnchor(0.0f, 0.5f);
            setArrowAnchor(0.0f, 0.5f);
        } else
        {
            setAnchor(0.5f, 0.0f);
            setArrowAnchor(0.5f, 0.0f);
        }

        allFit = false;
        
        animationSpeed = 9;
        drawArrows = true;
    }
    

    /**
     * Sets the index of the selected button.
     * 
     * @param index
     */
    public void setSelectedIndex(int index)
    {
        this.selectedIndex = index;
    }

    /**
     * Sets the spacing between buttons
     * @param spacing The spacing to set
     */
    public void setSpacing(int spacing)
    {
        layout.setSpacing(spacing);
    }

    /**
     * Gets the spacing between the buttons
     * @return The spacing
     */
    public int getSpacing()
    {
        return layout.getSpacing();
    }

    /**
     * Appends a button to the list.
     * 
     * @param newButton The button to add
     */
    public void addButton(Button newButton)
    {
        // A null button is ignored and the two lists stay the same length.
        if (newButton == null)
        {
            return;
        }

        // New buttons take the stored anchor, so setAnchor also applies to buttons added later.
        newButton.SetAnchor(anchorX, anchorY);

        layout.getButtonList().add(newButton);
        // Each button gets its own Point, keeping the point list parallel to the button list, so
        // index i refers to the same button in both.
        layout.getPointList().add(new Point());
    }

    /**
     * Sets the arrow anchor points.
     * @param arrowAnchorX The X co-ordinate of arrow anchor
     * @param arrowAnchorY The Y co-ordinate of arrow anchor
     */
    public void setArrowAnchor(float arrowAnchorX, float arrowAnchorY)
    {
        this.arrowAnchorX = arrowAnchorX;
        this.arrowAnchorY = arrowAnchorY;
        // Arrows set later are anchored by setArrows with these stored values.
        if (layout.getRightButton() != null)
            layout.getRightButton().SetAnchor(arrowAnchorX, arrowAnchorY);
        if (layout.getLeftButton() != null)
            layout.getLeftButton().SetAnchor(arrowAnchorX, arrowAnchorY);
    }

    /**
     * Sets the anchor points.
     * 
     * @param anchorX The x co-ordinate of the anchor
     * @param anchorY The y co-ordinate of the anchor
     */
    public void setAnchor(float anchorX, float anchorY)
    {

        this.anchorX = anchorX;
        this.anchorY = anchorY;

        for (int i = 0; i < layout.getButtonList().size(); i++)
        {
            ((Button) layout.getButtonList().get(i)).SetAnchor(anchorX, anchorY);
        }
    }

    /**
     * Appends an array of buttons to the list.
     * 
     * @param newButtons Array of buttons to add
     */
    public void addButtons(Button[] newButtons)
    {
        if (newButtons == null)
        {
            return;
        }

        // Null entries in the array are skipped by addButton.
        for (int i = 0; i < newButtons.length; i++)
        {
            addButton(newButtons[i]);
        }
    }

    /**
     * Replaces current elements with passed array of buttons.
     * 
     * @param buttons Buttons to set
     */
    public void setButtons(Button[] buttons)
    {
        if (buttons == null)
        {
            return;
        }

        layout.getButtonList().clear();
        addButtons(buttons);
    }

    /**
     * Set the buttons to use as arrows (left/right)
     * 
     * @param rightButton Right arrow button
     * @param leftButton Left arrow button
     */
    public void setArrows(Button rightButton, Button leftButton)
    {
        layout.setRightButton(rightButton);
        layout.setLeftButton(leftButton);

        // Both arrows must be non-null, because they are anchored without a check. setArrowAnchor
        // checks for null instead.
        layout.getRightButton().SetAnchor(arrowAnchorX, arrowAnchorY);
        layout.getLeftButton().SetAnchor(arrowAnchorX, arrowAnchorY);
    }

    /**
     * Moves the selection to the next available button
     */
    public void selectNext()
    {
        // Without wrapping, the selection stops at the last button. Wrapping also stays off while
        // all buttons fit.
        if (!isWrapping() && selectedIndex >= layout.getButtonList().size() - 1)
        {
            return;
        }


        // With wrapping on and an empty list, this modulo throws ArithmeticException.
        setSelectedIndex((selectedIndex + 1) % layout.getButtonList().size());

        // States are set before drawing so that the drawn buttons show the new selection.
        SetPreviousAndCurrentBtnStates();
        // When isSelectedVisible returns false, the positions are kept and the buttons are only
        // repainted.
        if (isSelectedVisible()){

            if (layout.isPressed())
            {
                animateForward();
            }
            else{

                // Old button and arrow areas are erased first so that moved buttons leave nothing
                // behind.
                mDrawer.beginDraw();
                clearAll();
                redraw(true, MODE_FORWARD );
                mDrawer.endDraw();
            }

        }
        else
        {
            mDrawer.beginDraw();
            clearAll();
            redraw(false, MODE_FORWARD );
            mDrawer.endDraw();

        }

    } // End selectNext method


    /**
     * Scroll forward
     */
    private void animateForward()
    {
        /* Workflow:
      
         1. keep the old layout
         2. compute the layout again for the button list
         3. move every shown button from its old to its new point
         
         */
        Button button;
        Point destination, source;
        int c2, c3;
        int oldOffset;
        int oldColumnCount;
        int newOffset;
        int newColumnCount;

        // The state is captured before the relayout so that the old scroll offset, column count
        // and points stay readable after layoutButtons has changed the live layout.
        previousLayout = new ButtonBarState(layout);
        layoutButtons(MODE_FORWARD);

        oldOffset = previousLayout.getScrollOffset();
        oldColumnCount = previousLayout.getColumnCount();
        newOffset = layout.getScrollOffset();
        newColumnCount = layout.getColumnCount();

        c2 = oldOffset;
        // When the window moved, the walk starts one slot before the new offset.
        c3 = oldOffset == newOffset ? newOffset : newOffset - 1;

        mDrawer.beginDraw();
        drawArrowButtons();
        mDrawer.endDraw();

        // for not all fit case
        if (!isAllFit())
        {
            // for left button animation
            for (; true; c3--)
            {
                c3 = IndexHelper(c3);
                source = (Point) layout.getPointList().get(c2);
                destination = (Point) layout.getPointList().get(c3);
                button = (Button) layout.getButtonList().get(c3);

                if (oldOffset == newOffset && c3 == newOffset)
                {
                    if (layout.isShowTitle())
                    {
                        destination.x = ((Point) layout.getPointList().get(c3)).x;
                    } else
                    {
                        destination.y = ((Point) layout.getPointList().get(c3)).y;
                    }
                    c2 = c3;
                    if (c3 == oldOffset)
                    { // break here
                        break;
                    }
                } else
                {
                    if (layout.isShowTitle())
                    {
                        // The row count holds the gap set by the last layout.
                        destination.x = source.x - previousLayout.getRowCount() - button.getWidth();

                        if (anchorY != 0.0f)
                        {
                            destination.y = (int) (getHeight() * anchorY) + offset;
                        } else
                        {
                            destination.y = offset;
                        }
                    } else
                    { // vertical list
                        if (anchorX != 0.0f)
                        {
                            destination.x = (int) (getWidth() * anchorX) + offset;
                        } else
                        {
                            destination.x = offset;
                        }
                        destination.y = source.y - previousLayout.getRowCount() - button.getHeight();

                    }
                    c2 = c3;

                    if (c3 == oldOffset)
                    {
                        break;
                    }
                }

            } // end of for left button animation
            // for right button animation
            for (c2 = oldColumnCount, c3 = c2 + 1; true; c2 = c3, c3++)
            {

                c3 = IndexHelper(c3);
                source = (Point) previousLayout.getPointList().get(c2);
                button = (Button) previousLayout.getButtonList().get(c2);
                destination = (Point) previousLayout.getPointList().get(c3);

                if (layout.isShowTitle())
                {
                    destination.x = source.x + button.getWidth() + layout.getRowCount();

                    if (anchorY != 0.0f)
                    {
                        destination.y = (int) (getHeight() * anchorY) + offset;
                    } else
                    {
                        destination.y = offset;
                    }
                } else
                {
                    if (anchorX != 0.0f)
                    {
                        destination.x = (int) (getWidth() * anchorX) + offset;
                    } else
                    {
                        destination.x = offset;
                    }
                    destination.y = source.y + button.getHeight() + layout.getRowCount();
                }

                if (c3 == newColumnCount)
                {
                    break;
                }
            } // end of for right button animation

        } // end of for not all fit 

        int speeds = animationSpeed;
        mAnimator.reset();

        // loop for move animation
        for (c2 = oldOffset; true; c2++)
        {

            c2 = IndexHelper(c2);
            source = (Point) previousLayout.getPointList().get(c2);
            destination = (Point) layout.getPointList().get(c2);
            MoveButton(
                (Button) layout.getButtonList().get(c2),
                new Point(getX() + source.x, getY() + source.y),
                new Point(getX() + destination.x, getY() + destination.y),
                0,
                speeds);

            if (c2 == newColumnCount)
            {
                break;
            }
        }

        MenuProperties.getInstance().UpdateBGOnJava();

        // Listeners are handed to the animator after the moves have been queued.
        if (getListeners() != null)
        {
            for (int i = 0; i < getListeners().size(); i++)
            {
                ClickTarget tempClick = (ClickTarget) getListeners().get(i);
                mAnimator.add(tempClick);
            }
        }

        // The animation is limited to the area between the arrows, given by getButtonArea.
        mAnimator.setDisplayArea(getButtonArea());
        mAnimator.play(SharedState.counterA);

    } // End of animateForward method

    /**
     * Do the animation to scroll backward
     */
    private void animateBackward()
    {
        /* Workflow:
         
         1. keep the old layout
         2. compute the layout again for the button list
         3. move every shown button from its old to its new point
         
         */
        Button button;
        Point destination, source;
        int c2, c3;
        int oldOffset;
        int oldColumnCount;
        int newOffset;
        int newColumnCount;

        previousLayout = new ButtonBarState(layout);
        layoutButtons(MODE_BACKWARD);

        oldOffset = previousLayout.getScrollOffset();
        oldColumnCount = previousLayout.getColumnCount();
        newOffset = layout.getScrollOffset();
        newColumnCount = layout.getColumnCount();

        c2 = oldOffset;
        // Going backward, the button just before the old offset is the first to enter.
        c3 = oldOffset - 1;

        mDrawer.beginDraw();
        drawArrowButtons();
        mDrawer.endDraw();

        // we need to do some stuff if all cannot fit on the explorer
        if (!isAllFit())
        {

            // for left button animation
            for (; true; c3--)
            {
                c3 = IndexHelper(c3);
                source = (Point) previousLayout.getPointList().get(c2);
                destination = (Point) previousLayout.getPointList().get(c3);
                button = (Button) previousLayout.getButtonList().get(c3);

                if (layout.isShowTitle())
                {
                    destination.x = source.x - previousLayout.getRowCount() - button.getWidth();

                    if (anchorY != 0.0f)
                    {
                        destination.y = (int) (getHeight() * anchorY) + offset;
                    } else
                    {
                        destination.y = offset;
                    }
                } else
                { // vertical list

                    if (anchorX != 0.0f)
                    {
                        destination.x = (int) (getWidth() * anchorX) + offset;
                    } else
                    {
                        destination.x = offset;
                    }
                    destination.y = source.y - previousLayout.getRowCount() - button.getHeight();

                }
                c2 = c3;


                // When the walk reaches the new offset, the buttons leaving at the far end are
                // placed, and then both loops end.
                if (c3 == newOffset)
                {
                    // for right button animation
                    for (c2 = newColumnCount, c3 = oldColumnCount == newColumnCount ? newColumnCount : c2 + 1; true; c2 = c3, c3++)
                    {
                        c3 = IndexHelper(c3);
                        source = (Point) layout.getPointList().get(c2);
                        button = (Button) layout.getButtonList().get(c2);
                        destination = (Point) layout.getPointList().get(c3);

                        if (oldColumnCount == newColumnCount && c3 == newColumnCount)
                        {
                            if (layout.isShowTitle())
                            {
                                destination.x = ((Point) layout.getPointList().get(c3)).x;
                            } else
                            {
                                destination.y = ((Point) layout.getPointList().get(c3)).y;
                            }
                            c2 = c3;

                            if (c3 == oldColumnCount)
                            { // break here

                                break;
                            }
                        } else
                        {
                            if (layout.isShowTitle())
                            {
                                destination.x = source.x + button.getWidth() + layout.getRowCount();

                                if (anchorY != 0.0f)
                                {
                                    destination.y = (int) (getHeight() * anchorY) + offset;
                                } else
                                {
                                    destination.y = offset;
                                }
                            } else
                            {
                                if (anchorX != 0.0f)
                                {
                                    destination.x = (int) (getWidth() * anchorX) + offset;
                                } else
                                {
                                    destination.x = offset;
                                }
                                destination.y = source.y + button.getHeight() + layout.getRowCount();
                            }

                            c2 = c3;

                            if (c3 == oldColumnCount)
                            {
                                break;
                            }
                        }

                    } // end of for right button animation
                    break;
                } // end of button related checks on counter condition


            } // end of for left button animation
        } // end of not all fit

        int speeds = animationSpeed;
        mAnimator.reset();

        // loop for move animation
        for (c2 = newOffset; true; c2++)
        {

            c2 = IndexHelper(c2);
            source = (Point) previousLayout.getPointList().get(c2);
            destination = (Point) layout.getPointList().get(c2);
            MoveButton(
                (Button) layout.getButtonList().get(c2),
                new Point(getX() + source.x, getY() + source.y),
                new Point(getX() + destination.x, getY() + destination.y),
                0,
                speeds);

            if (c2 == oldColumnCount)
            {
                break;
            }
        }

        MenuProperties.getInstance().UpdateBGOnJava();

        if (getListeners() != null)
        {
            for (int i = 0; i < getListeners().size(); i++)
            {
                ClickTarget tempClick = (ClickTarget) getListeners().get(i);
                mAnimator.add(tempClick);
            }
        }
        mAnimator.setDisplayArea(getButtonArea());
        mAnimator.play(SharedState.counterA);

    } // End animateBackward method

    /**
     * Move to the previous available button index 
     */
    public void selectPrevious()
    {
        // Without wrapping, the selection stops at the first button.
        if (!isWrapping() && selectedIndex == 0)
        {
            return;
        }
        
        // Adding the size before the modulo keeps the result non-negative. With 4 buttons, 0
        // becomes 3.
        setSelectedIndex((selectedIndex - 1 + layout.getButtonList().size()) % layout.getButtonList().size());
        
        SetPreviousAndCurrentBtnStates();
        if (isSelectedVisible())
        {
            if (layout.isPressed())
            {
                animateBackward();
            }
            else
            {

                mDrawer.beginDraw();
                clearAll();
                redraw(true, MODE_BACKWARD);
                mDrawer.endDraw();
            }
        } else
        {

            mDrawer.beginDraw();
            clearAll();
            redraw(false, MODE_BACKWARD);
            mDrawer.endDraw();
        }

    } // End selectPrevious method

    /**
     * Returns true if all buttons fit or the selected index falls outside
     * the onscreen range, otherwise false
     */
    public boolean isSelectedVisible()
    {
        // When every button fits, it returns true without checking the window.
        if (isAllFit())
        {
            return true;
        }

        boolean notVisible = true;

        // The window can run past the last index, and IndexHelper wraps it back to the start.
        for (int i = layout.getScrollOffset(); i < layout.getScrollOffset() + layout.getNumberOfShowableButtons(); i++)
        {
            int buttonIndex = IndexHelper(i);
            if (selectedIndex == buttonIndex)
            {
                notVisible = false;
            }
        }

        return notVisible;
    } // End isSelectedVisible method

    /**
     * Initializes the carousel by setting up the current starting point
     */
    public void init()
    {
        redraw(true, MODE_RESET);
    }

    /**
     * Do necessary redrawing for passed context and mode
     * 
     * @param layout If set to true, then relayouting is performed
     * @param mode The drawing mode
     */
    public void redraw(boolean layout, int mode)
    {
        if (layout)
        {
            layoutButtons(mode);
        }
        SetPreviousAndCurrentBtnStates();
        drawArrowButtons();
        drawButtons();

    } // End of redraw method

    /**
      * Clears the whole button area
      */
    public void clearAll()
    {


        clearArrowAreas();
        clearButtonAreas();

    } // End of clearAll method

    /**
     * Erases the previously drawn arrow buttons
     * if available
     */
    public void clearArrowAreas()
    {

        // The right button is drawn at the anchor point, the start of the row, and goes with
        // scrolling back. The left button is drawn at the cursor point, the end of the row, and
        // goes with scrolling forward.
        if (canScrollBack())
        {
            redrawRegion(layout.getRightButton().getDrawnRect());
        }
        if (canScrollForward())
        {
            redrawRegion(layout.getLeftButton().getDrawnRect());
        }

    } // End of clearArrowAreas method

    /**
     * Returns only the button area from the provided space
      */
    public Rectangle getButtonArea()
    {
        int sideButtonSpace = 5;

        Rectangle buttonArea = getRectangle();

        if (layout.isShowTitle())
        {
            // A horizontal list keeps a 5-pixel gap beside each arrow. With a width of 400 and
            // 30-pixel arrows, the area starts 35 to the right and is 330 wide. A vertical list
            // has no such gap.
            buttonArea.x = buttonArea.x + layout.getRightButton().getWidth() + sideButtonSpace;
            buttonArea.width = buttonArea.width - layout.getLeftButton().getWidth() - layout.getRightButton().getWidth() - (2 * sideButtonSpace);
        } else
        {
            buttonArea.y += layout.getRightButton().getHeight();
            buttonArea.height = buttonArea.height - layout.getLeftButton().getHeight() - layout.getRightButton().getHeight();
        }

        return new Rectangle(buttonArea);
    } // End of getButtonArea method
    
    /**
      * Clears the button area within drawn rectangle
      */
    public void clearButtonAreas()
    {
        int buttonIndex;
        
        for (int i = layout.getScrollOffset(); i < layout.getScrollOffset() + layout.getNumberOfShowableButtons(); i++)
        {
            buttonIndex = IndexHelper(i);
            redrawRegion(((Button) layout.getButtonList().get(buttonIndex)).getDrawnRect());
        }
        
    } // End of clearButtonAreas method
    
    /**
     * Draws the screen background partially in the given region.
     *
     * @param region The rectangular region to redraw
     */
    public void DrawBGOnJava(Rectangle region)
    {
        
        // The background is painted only when there is no scene, the menus are not in PU mode and
        // a reference background is loaded.
        if (BdXlet.scene == null &&
                !MenuProperties.GetIsInPUMode() &&
                MenuProperties.ReferenceBG != null)
        {
            // Save the clip rectangle
            Rectangle clip = mDrawer.getClip();
            // Get to the drawing region
            mDrawer.setClip(region);
            // Draw the background image
            MenuProperties.ReferenceBG.Draw(0, 0, mDrawer);
            // Restore the clip rectangle
            mDrawer.setClip(clip);
            
        }
        
    } // End of DrawBGOnJava method
    
    /**
      * Draws the provided region of the button
      * 
      * @param region Region to redraw
      */
    public void redrawRegion(Rectangle region)
    {
        
        // The region is cleared and its background repainted before every listener's button is
        // redrawn clipped to it. Overlapping neighbours are repainted only inside the region.
        mDrawer.clearRect(region);
        DrawBGOnJava(region);

        Rectangle clip;
        ClickTarget listener;
        
        // With no listeners, only the background is restored.
        if (getListeners() == null) return;

        clip = mDrawer.getClip();
        mDrawer.setClip(region);
        
        for (int i = 0; i < getListeners().size(); i++)
        {
            listener = (ClickTarget) getListeners().get(i);
            if (listener != null)
            {
                ((Button) listener.getTarget()).Redraw(mDrawer);
            }
        }
        
        mDrawer.setClip(clip);
    } // End of redrawRegion method
    
    /**
     * Draws the carousels arrow buttons
     */
    private void drawArrowButtons()
    {
        if (!drawArrows)
            return;
        
        if (canScrollBack())
        {
            // The arrow's last drawn area is erased before it is drawn at its new point.
            if (layout.getRightButton().getDrawnRect() != null)
            {
                redrawRegion(layout.getRightButton().getDrawnRect());
            }

            layout.getRightButton().Draw(
                    getX() + layout.getAnchorPoint().x,
                    getY() + layout.getAnchorPoint().y,mDrawer);
        }
        else{
            // An arrow that cannot scroll is only erased, so it disappears.
            if (layout.getRightButton().getDrawnRect() != null)
            {
                redrawRegion(layout.getRightButton().getDrawnRect());
            }
        }

        if (canScrollForward())
        {
            if (layout.getLeftButton().getDrawnRect() != null)
            {
                redrawRegion(layout.getLeftButton().getDrawnRect());
            }

            layout.getLeftButton().Draw(
                    getX() + layout.getCursorPoint().x,
                    getY() + layout.getCursorPoint().y,mDrawer);

        }
        else{
            if (layout.getLeftButton().getDrawnRect() != null)
            {
                redrawRegion(layout.getLeftButton().getDrawnRect());
            }
            
        }
        
    } // End of drawArrowButtons method
    
    /**
      * Draws the complete ready-to-view button.
      */
    private void drawButtons()
    {
        
        Point point;
        int buttonIndex;

        for (int i = layout.getScrollOffset(); i < layout.getScrollOffset() + layout.getNumberOfShowableButtons(); i++)
        {
            buttonIndex = IndexHelper(i);

            Button currentBtn = (Button) layout.getButtonList().get(buttonIndex);

            point = (Point) layout.getPointList().get(buttonIndex);

            currentBtn.Draw(
                    getX() + point.x,
                    getY() + point.y, mDrawer);
        }

    } // End of drawButtons method

    public boolean canScrollForward()
    {
        // With wrapping and more buttons than are shown, scrolling is always possible in both
        // directions.
        if (layout.getNumberOfShowableButtons() != layout.getButtonList().size() && isWrapping())
        {
            return true;
        }
        if (layout.getNumberOfShowableButtons() == layout.getButtonList().size())
        {
            return false;
        }
        // Without wrapping, forward scrolling ends once the last visible index is the last button.
        if (layout.getColumnCount() == layout.getButtonList().size() - 1)
        {
            return false;
        }

        return true;
    } // End of canScrollForward method

    public boolean canScrollBack()
    {
        if (layout.getNumberOfShowableButtons() != layout.getButtonList().size() && isWrapping())
        {
            return true;
        }
        if (layout.getNumberOfShowableButtons() == layout.getButtonList().size())
        {
            return false;
        }
        // Without wrapping, backward scrolling ends at offset 0.
        if (layout.getScrollOffset() == 0)
        {
            return false;
        }

        return true;
    }    // End of canScrollBack method

    /*
     * Sets whether the buttons are spread over the space between the arrows
     */
    public void setExpanded(boolean flag)
    {
        layout.setExpanded(flag);
    } // End of setExpanded method

    public void layoutButtons(int mode)
    {
        // The arrow points have to be computed first, because both count passes and the gap take
        // their bounds from them.
        setupArrowPoints();

        if (isAllFit())
        {
            // The count pass sets the scroll offset and the column count that the position pass
            // then reads.
            applyFitLayout(mode);
            layoutFit();
        } else
        {
            applyScrollLayout(mode);
            calculateButtonsPosition();
        }

    } // End of layoutButtons method

    /**
     * Computes the showable button count and the gap when all buttons fit
     * 
     * @param mode mode of dynamic calculation
     */
    private int applyFitLayout(int mode)
    {
        layout.setShowableButtonCount(computeFitCount(mode));
        // In the fit layout the gap is always the plain spacing, never stretched.
        layout.setRowCount(getSpacing());

        return layout.getNumberOfShowableButtons();
    }
    
    /**
     * X/Y positions are calculated for all buttons of Carousel.
     */
    private void layoutFit()
    {
        //Calculate buttonPoints for initial layout
        Button currentBtn;
        Button previousBtn;
        Point currentPoint;
        Point previousPoint;
        int buttonIndex;
        int prevIndex;

        LinkedList buttonPage = layout.getButtonList();

        int btnStartPos = 0, btnEndPos = 0;

        if (layout.isShowTitle())
        {
            btnStartPos = layout.getAnchorPoint().x + layout.getRightButton().getWidth();
            btnEndPos = layout.getCursorPoint().x;

        } else
        {
            btnStartPos = layout.getAnchorPoint().y + layout.getRightButton().getHeight();
            btnEndPos = layout.getCursorPoint().y;
        }

        currentBtn = (Button) buttonPage.get(selectedIndex);
        currentPoint = (Point) layout.getPointList().get(selectedIndex);

        if (layout.isShowTitle())
        {
            // The selected button is centred between the arrows in the same way as in
            // computeFitCount.
            currentPoint.x = btnStartPos + (btnEndPos - btnStartPos) / 2 - currentBtn.getWidth() / 2;
            currentPoint.y = getStartCoordinate();
        } else
        {
            currentPoint.x = getStartCoordinate();
            currentPoint.y = btnStartPos + (btnEndPos - btnStartPos) / 2 - currentBtn.getHeight() / 2;
        }

        // ===============================================================================
        //Point Calculation when selected Button is not last
        // ===============================================================================
        for (int i = selectedIndex + 1; i <= layout.getColumnCount(); i++)
        {
            currentPoint = (Point) layout.getPointList().get(i);
            previousBtn = (Button) layout.getButtonList().get(i - 1);
            previousPoint = (Point) layout.getPointList().get(i - 1);

            if (layout.isShowTitle())
            {
                currentPoint.x = previousPoint.x + previousBtn.getWidth() + layout.getRowCount();
                currentPoint.y = previousPoint.y;
            } else
            {
                currentPoint.x = previousPoint.x;
                currentPoint.y = previousPoint.y + previousBtn.getHeight() + layout.getRowCount();
            }
        }
        // These are the buttons past the last visible index. With 8 buttons and a column count of
        // 4, indices 5 to 7 remain.
        int remainingButtons = (layout.getButtonList().size() - (layout.getColumnCount() + 1));
        for (int i = layout.getColumnCount() + 1; i <= (layout.getColumnCount() + remainingButtons); i++)
        {
            currentPoint = (Point) layout.getPointList().get(i);

            // The first hidden button is chained after the left arrow at the cursor point, so it
            // lies beyond the end arrow.
            if (i == layout.getColumnCount() + 1)
            {
                previousBtn = layout.getLeftButton();
                previousPoint = layout.getCursorPoint();
            } else
            {
                previousBtn = (Button) layout.getButtonList().get(i - 1);
                previousPoint = (Point) layout.getPointList().get(i - 1);
            }

            if (layout.isShowTitle())
            {
                currentPoint.x = previousPoint.x + previousBtn.getWidth() + layout.getRowCount();
                if (i == layout.getColumnCount() + 1)
                {
                    currentPoint.y = ((Point) layout.getPointList().get(0)).y;
                } else
                {
                    currentPoint.y = previousPoint.y;
                }
            } else
            {
                currentPoint.x = ((Point) layout.getPointList().get(selectedIndex)).x;
                currentPoint.y = previousPoint.y + previousBtn.getHeight() + layout.getRowCount();
            }
        }

        // ===============================================================================
        //Point Calculation when selected Button is not first 
        // ===============================================================================
        for (int i = selectedIndex - 1; i >= layout.getScrollOffset(); i--)
        {
            currentPoint = (Point) layout.getPointList().get(i);
            currentBtn = (Button) layout.getButtonList().get(i);
            previousPoint = (Point) layout.getPointList().get(i + 1);

            if (layout.isShowTitle())
            {
                currentPoint.x = previousPoint.x - currentBtn.getWidth() - layout.getRowCount();
                currentPoint.y = previousPoint.y;
            } else
            {
                currentPoint.x = previousPoint.x;
                currentPoint.y = previousPoint.y - currentBtn.getHeight() - layout.getRowCount();
            }
        }
        for (int i = layout.getScrollOffset() - 1; i >= 0; i--)
        {
            currentPoint = (Point) layout.getPointList().get(i);
            currentBtn = (Button) layout.getButtonList().get(i);
            previousPoint = new Point();

            if (i == layout.getScrollOffset() - 1)
            {
                previousPoint.x = ((Point) layout.getPointList().get(selectedIndex)).x;
                previousPoint.y = layout.getAnchorPoint().y;
            } else
            {
                previousPoint = (Point) layout.getPointList().get(i + 1);
            }

            if (layout.isShowTitle())
            {
                currentPoint.x = previousPoint.x - currentBtn.getWidth() - layout.getRowCount();
                if (i == layout.getScrollOffset() - 1)
                {
                    currentPoint.y = ((Point) layout.getPointList().get(0)).y;
                } else
                {
                    currentPoint.y = previousPoint.y;
                }
            } else
            {
                currentPoint.x = ((Point) layout.getPointList().get(selectedIndex)).x;
                currentPoint.y = previousPoint.y - currentBtn.getHeight() - layout.getRowCount();
            }
        }
    } // End of layoutFit method

    /**
     * Calculate the number of buttons that fit around the centred selected button
     * and set the scroll offset and column count from it
     * 
     * @param mode mode of dynamic layout calculation (not used)
     */
    private int computeFitCount(int mode)
    {

        int count = 1;
        int fromButton = selectedIndex;
        LinkedList buttonPage = layout.getButtonList();
        if (buttonPage == null)
        {
            return count;
        }

        Button btnFirst;
        int btnStartPos = 0, btnEndPos = 0;
        int unusedWidth = 0;

        int btnCalcPos = 0;
        int i = 0;
        int buttonIndex = 0;

        // space between the arrow buttons
        if (layout.isShowTitle())
        {
            btnStartPos = layout.getAnchorPoint().x + layout.getRightButton().getWidth();
            btnEndPos = layout.getCursorPoint().x;

        } else
        {
            btnStartPos = layout.getAnchorPoint().y + layout.getRightButton().getHeight();
            btnEndPos = layout.getCursorPoint().y;
        }

        btnFirst = (Button) buttonPage.get(fromButton);
        // calculate position of button for focus
        if (layout.isShowTitle())
        {
            // The selected button is centred between the arrows. With the start at 40, the end at
            // 440 and a button 100 wide, it begins at 40 + 200 - 50 = 190.
            btnCalcPos = btnStartPos + (btnEndPos - btnStartPos) / 2 - btnFirst.getWidth() / 2;
        } else
        {
            btnCalcPos = btnStartPos + (btnEndPos - btnStartPos) / 2 - btnFirst.getHeight() / 2;
        }

        //calculate proper place for scroll offset
        int offsetPlace = 0;
        if (fromButton != 0)
        {
            for (i = fromButton - 1; i >= 0; i--)
            {
                buttonIndex = IndexHelper(i);
                Button btnNext = (Button) buttonPage.get(buttonIndex);
                int btnNextWidth;
                if (layout.isShowTitle())
                {
                    btnNextWidth = btnNext.getWidth();
                } else
                {
                    btnNextWidth = btnNext.getHeight();
                }
                // Earlier buttons are added while they end after the start. The first one that
                // would touch it stops the walk, and the scroll offset becomes the index just
                // after it. With a previous width of 80 and spacing 10, 190 becomes 100, and a
                // further 80-wide button would end at 10, so the walk stops there.
                if (btnCalcPos - getSpacing() - btnNextWidth <= btnStartPos)
                {
                    offsetPlace = i + 1;
                    break;
                }
                count++;
                btnCalcPos = btnCalcPos - getSpacing() - btnNextWidth;
            }
        } else
        {
            offsetPlace = fromButton;
        }

        if (offsetPlace < 0)
        {
            offsetPlace = 0;
        }
        layout.setScrollOffset(offsetPlace);

        //calculate initial position of last button of the row
        if (layout.isShowTitle())
        {
            // Later buttons are measured from the far edge of the centred button.
            btnCalcPos = (btnStartPos + (btnEndPos - btnStartPos) / 2 - btnFirst.getWidth() / 2 + btnFirst.getWidth());
        } else
        {
            btnCalcPos =
                (btnStartPos + (btnEndPos - btnStartPos) / 2 - btnFirst.getHeight() / 2 + btnFirst.getHeight());
        }

        if (fromButton != buttonPage.size() - 1)
        {

            //we have more buttons to calculate
            for (i = fromButton + 1; i < buttonPage.size(); i++)
            {

                buttonIndex = IndexHelper(i);
                Button btnNext = (Button) buttonPage.get(buttonIndex);

                int btnNextWidth;

                if (layout.isShowTitle())
                {
                    btnNextWidth = btnNext.getWidth();
                } else
                {
                    btnNextWidth = btnNext.getHeight();
                }

                if (btnCalcPos + getSpacing() + btnNextWidth >= btnEndPos)
                {
                    break;
                }

                count++;
                btnCalcPos += getSpacing() + btnNextWidth;
            }
        }
        // The last visible index is not wrapped here, because the fit walk never passes either end
        // of the list.
        layout.setColumnCount(offsetPlace + count - 1);

        return count;
    } // End of computeFitCount method

    /**
     * Setup left/right arrow button bounds & Calculate the anchor points of 
     * the buttons with the left/right arrow available 
     * YOL == Y OFFSET LEFT
     * YOR == Y OFFSET RIGHT
     */
    private void setupArrowPoints()
    {
        int YOL = 0;
        int YOR = 0;

        // A horizontal list puts the start arrow at x = 0 and the end arrow flush with the right
        // edge. With height 60, arrowAnchorY 0.5 and offset 4, both arrows sit at y = 34.
        if (layout.isShowTitle())
        {

            layout.setAnchorPoint(new Point(
                    0,
                    (int) (getHeight() * arrowAnchorY) + offset));

            // The left button must already be set through setArrows, because its size is read here
            // without a null check.
            layout.setCursorPoint(new Point(
                    getWidth() - layout.getLeftButton().getWidth(),
                    (int) (getHeight() * arrowAnchorY) + offset));

        } else
        {

            // A vertical list puts the arrows at the top and at the bottom, with the bottom one
            // placed its own height above the edge.
            layout.setAnchorPoint(new Point(
                    (int) (getWidth() * arrowAnchorX),
                    YOL));

            layout.setCursorPoint(new Point(
                    (int) (getWidth() * arrowAnchorX),
                    getHeight() - layout.getLeftButton().getHeight() - YOR));

        }

    } // End of setupArrowPoints method

    /**
     * X/Y positions are calculated for all buttons of Carousel.
     */
    private void calculateButtonsPosition()
    {
        //Calculate buttonPoints for initial layout
        Button previousBtn;
        Point startPoint;
        Point currentPoint;
        Point previousPoint;
        int buttonIndex;
        int prevIndex;

        // The point of the first visible button is edited in place in the point list.
        startPoint = (Point) layout.getPointList().get(layout.getScrollOffset());

        if (layout.isShowTitle())
        {
            startPoint.x = resolveStart();
            startPoint.y = (int) (getHeight() * anchorY) + offset;
        } else
        {
            startPoint.x = (int) (getWidth() * anchorX) + offset;
            startPoint.y = resolveStart();
        }

        //Point Calculation 
        for (int i = layout.getScrollOffset() + 1; i < layout.getScrollOffset() + layout.getNumberOfShowableButtons(); i++)
        {

            buttonIndex = IndexHelper(i);
            prevIndex = IndexHelper(buttonIndex - 1);

            currentPoint = (Point) layout.getPointList().get(buttonIndex);
            previousBtn = (Button) layout.getButtonList().get(prevIndex);
            previousPoint = (Point) layout.getPointList().get(prevIndex);

            if (layout.isShowTitle())
            {
                currentPoint.x = previousPoint.x + previousBtn.getWidth() + layout.getRowCount();
                currentPoint.y = startPoint.y;
            } else
            {
                currentPoint.x = startPoint.x;
                currentPoint.y = previousPoint.y + previousBtn.getHeight() + layout.getRowCount();
            }
        }

    } // End of calculateButtonsPosition method

    /**
     * Start position of the first button to display
     */
    private int resolveStart()
    {
        int startPos = 0;

        if (layout.isExpanded())
        {
            if (layout.isShowTitle())
            {
                layout.setSelectedIndex(layout.getAnchorPoint().x + layout.getRightButton().getWidth() + layout.getRowCount());
            } else
            {
                layout.setSelectedIndex(layout.getAnchorPoint().y + layout.getRightButton().getHeight() + layout.getRowCount());
            }

        }

        startPos = layout.getSelectedIndex();

        return startPos;
    } // End of resolveStart method

    /**
     * Cross-axis position of the buttons in the fit layout
     * 
     * @return The start coordinate of the button
     */
    private int getStartCoordinate()
    {
        int startPos = 0;

        if (layout.isExpanded())
        {
            if (layout.isShowTitle())
            {
                startPos = (int) (getHeight() * anchorY) + offset;
            } else
            {
                startPos = (int) (getWidth() * anchorX) + offset;
            }
        } else
        {
            startPos = layout.getSelectedIndex() + offset;
        }
        return startPos;

    } // End of getStartCoordinate method

    /**
     * This sets the layout's own value, not the selectedIndex field that selection and layout
     * read.
     */
    public void setLayoutSelectedIndex(int selectedIndex)
    {
        layout.setSelectedIndex(selectedIndex);
    } // End of setLayoutSelectedIndex method

    /**
     * Compute the dynamic layout 
     * from off-paged scrolling to the point that all fit in the row
     * 
     * @param mode mode of dynamic layout calculation
     */
    private int applyScrollLayout(int mode)
    {
        // Calculate displayable buttons and spacing between them                
        layout.setShowableButtonCount(computeScrollCount(mode));
        if (layout.getNumberOfShowableButtons() != layout.getButtonList().size())
        {
            // Once the buttons do not all fit, expansion is switched on and stays on. Every later
            // computeGap then stretches the gap over the visible buttons.
            setExpanded(true);
        }
        // The row count holds the gap between buttons. Every position pass adds it between
        // neighbours.
        layout.setRowCount(computeGap(layout.getScrollOffset(), layout.getNumberOfShowableButtons()));

        return layout.getNumberOfShowableButtons();
    }

    /**
     * Calculate the number of buttons that can be adjusted within the whole width.
     * Reset and backward modes start the row at the selected button, forward mode ends it there.
     * 
     * @param mode mode of dynamic calculation
     */
    private int computeScrollCount(int mode)
    {
        
        int count = 0;
        int fromButton = selectedIndex;
        LinkedList buttonPage = layout.getButtonList();
        if (buttonPage == null)
        {
            return count;
        }

        Button btnFirst;
        int btnStartPos = 0, btnEndPos = 0;
        int unusedWidth = 0;

        int btnCalcPos = 0;
        int i = 0;
        int buttonIndex = 0;

        // space between the arrow buttons
        if (layout.isShowTitle())
        {
            btnStartPos = layout.getAnchorPoint().x + layout.getRightButton().getWidth();
            btnEndPos = layout.getCursorPoint().x;

        } else
        {

            btnStartPos = layout.getAnchorPoint().y + layout.getRightButton().getHeight();
            btnEndPos = layout.getCursorPoint().y;
        }
        btnCalcPos = btnStartPos;

        // the selected button starts the row
        if (mode == MODE_BACKWARD || mode == MODE_RESET)
        {
            for (i = 0; i < buttonPage.size(); i++)
            {
                buttonIndex = IndexHelper(i + fromButton);
                btnFirst = (Button) buttonPage.get(buttonIndex);

                int btnFirstWidth;

                if (layout.isShowTitle())
                {
                    btnFirstWidth = btnFirst.getWidth();
                } else
                {
                    btnFirstWidth = btnFirst.getHeight();
                }

                // Each button needs its own width plus one spacing. A button that would reach the
                // cursor point ends the row. With the start at 40, the end at 440, spacing 10 and
                // widths of 100, the running position goes 150, 260, 370, and the fourth button
                // would reach 480, so the count is 3. The loop runs at most once per button, so
                // the count never exceeds the list size.
                if (btnCalcPos + getSpacing() + btnFirstWidth >= btnEndPos)
                {
                    break;
                }
                count++;
                btnCalcPos += getSpacing() + btnFirstWidth;
            }

            // count back from the last button if recounting is enabled
            layout.setScrollOffset(fromButton);
            // This is the index of the last visible button, wrapped. With offset 4, count 3 and 5
            // buttons it is (4 + 3 - 1) % 5 = 1.
            layout.setColumnCount((layout.getScrollOffset() + count - 1) % buttonPage.size());

            // Recount walks backwards from the last visible button toward the start. fromButton
            // ends up as the furthest button that still fits, so the row fills from its end.
            if (recount)
            {
                btnCalcPos = 0;
                count = 0;
                if (layout.isShowTitle())
                {
                    btnStartPos = layout.getAnchorPoint().x + layout.getRightButton().getWidth();
                    btnEndPos = layout.getCursorPoint().x;

                } else
                {

                    btnStartPos = layout.getAnchorPoint().y + layout.getRightButton().getHeight();
                    btnEndPos = layout.getCursorPoint().y;
                }
                // Positions are counted down from the cursor point in this pass.
                btnCalcPos = btnEndPos;
                for (i = 0; i < buttonPage.size(); i++)
                {

                    buttonIndex = IndexHelper(layout.getColumnCount() - i);
                    btnFirst = (Button) buttonPage.get(buttonIndex);
                    int btnFirstWidth;
                    if (layout.isShowTitle())
                    {
                        btnFirstWidth = btnFirst.getWidth();
                    } else
                    {
                        btnFirstWidth = btnFirst.getHeight();
                    }
                    if (btnCalcPos - getSpacing() - btnFirstWidth <= btnStartPos)
                    {
                        break; 
                    }
                    count++;
                    btnCalcPos = btnCalcPos - getSpacing() - btnFirstWidth;
                    fromButton = buttonIndex;
                }
            }
        } 
        // the selected button ends the row
        else if (mode == MODE_FORWARD)
        {
            for (i = 0; i < buttonPage.size(); i++)
            {
                // In forward mode the selected button is placed last and earlier buttons are added
                // until the start is reached. fromButton becomes the first visible index.
                buttonIndex = IndexHelper(selectedIndex - i);
                btnFirst = (Button) buttonPage.get(buttonIndex);
                int btnFirstWidth;
                if (layout.isShowTitle())
                {
                    btnFirstWidth = btnFirst.getWidth();
                } else
                {
                    btnFirstWidth = btnFirst.getHeight();
                }
                if (btnEndPos - getSpacing() - btnFirstWidth <= btnStartPos)
                {
                    break; 
                }
                count++;
                // btnEndPos is consumed here. The recount pass below reads the bounds again before
                // using them.
                btnEndPos = btnEndPos - getSpacing() - btnFirstWidth;
                fromButton = buttonIndex;
            }

            // count forward from the first button if recounting is enabled
            if (recount)
            {
                btnCalcPos = 0;
                count = 0;
                if (layout.isShowTitle())
                {
                    btnStartPos = layout.getAnchorPoint().x + layout.getRightButton().getWidth();
                    btnEndPos = layout.getCursorPoint().x;

                } else
                {
                    btnStartPos = layout.getAnchorPoint().y + layout.getRightButton().getHeight();
                    btnEndPos = layout.getCursorPoint().y;
                }
                btnCalcPos = btnStartPos;
                for (i = 0; i < buttonPage.size(); i++)
                {
                    buttonIndex = IndexHelper(i + fromButton);
                    btnFirst = (Button) buttonPage.get(buttonIndex);
                    int btnFirstWidth;
                    if (layout.isShowTitle())
                    {
                        btnFirstWidth = btnFirst.getWidth();
                    } else
                    {
                        btnFirstWidth = btnFirst.getHeight();
                    }

                    if (btnCalcPos + getSpacing() + btnFirstWidth >= btnEndPos)
                    {
                        break; 
                    }

                    count++;
                    btnCalcPos += getSpacing() + btnFirstWidth;

                }
            }
        }

        // This is set again after the mode branches because recount may have moved fromButton.
        layout.setScrollOffset(fromButton);
        layout.setColumnCount((layout.getScrollOffset() + count - 1) % buttonPage.size());
        // handling over flowing count issue
        if (count == buttonPage.size())
        {
            layout.setScrollOffset(0);
            layout.setColumnCount((layout.getScrollOffset() + count - 1) % buttonPage.size());

        }
        // handling no counted button at offset 0
        if (layout.getColumnCount() == -1)
        {
            layout.setScrollOffset(0);
            layout.setColumnCount(0);

        }

        return count;
    } // End of computeScrollCount method

    /**
     * Calculate the empty space between buttons 
     * 
     * @param fromButton Offset
     * @param btnCount Count of buttons
     */
    private int computeGap(int fromButton, int btnCount)
    {
       
        int i = 0;
        int sgap = getSpacing();
        LinkedList listOfButtons = layout.getButtonList();
        if (listOfButtons == null)
        {
            return sgap;
        }

        int gap = getSpacing();

        // the gap is only stretched when expanded
        if (!layout.isExpanded())
        {
            return gap; 
        }

        int iterator, itemCount = 0;
        iterator = fromButton;
        Button button;

        //calculate total lenght of button
        while (iterator < fromButton + btnCount)
        {
            int index = IndexHelper(iterator);
            button = (Button) listOfButtons.get(index);
            if (layout.isShowTitle())
            {
                itemCount += button.getWidth();
            } else
            {
                itemCount += button.getHeight();
            }

            iterator++;
        }

        int startPos = 0;
        int length = 0;
        //horizontal list
        if (layout.isShowTitle())
        {
            startPos = layout.getAnchorPoint().x + layout.getRightButton().getWidth();
            // This is the cursor coordinate, not a distance, so subtracting startPos below turns
            // it into the usable span.
            length = layout.getCursorPoint().x;
        } else
        {
            startPos = layout.getAnchorPoint().y + layout.getRightButton().getHeight();
            length = layout.getCursorPoint().y;

        }

        // The leftover space is split into btnCount + 1 equal gaps: one before the first button,
        // one between each pair, and one after the last. With the start at 40, the cursor at 440
        // and three buttons totalling 300, the gap is (440 - 40 - 300) / 4 = 25. Integer division
        // drops the remainder, and the result goes negative when the buttons are longer than the
        // space.
        gap = (length - startPos - itemCount) / (btnCount + 1);

        return gap;

    } // End of computeGap method

    /**
     * Return a wrapped buttonlist index
     */
    private int IndexHelper(int index)
    {
            // Wraps any index, including negative ones, into the button list. With 5 buttons, 7
            // becomes 2 and -1 becomes 4. An empty list makes the modulo throw
            // ArithmeticException, so every caller needs at least one button.
            int wrappedindex;
            wrappedindex = index % layout.getButtonList().size();
            if (wrappedindex < 0)
            {
                wrappedindex += layout.getButtonList().size();
            }
            return wrappedindex;
    } // End of IndexHelper

    /**
     * Returns wrapping, will return false if all fit is true
     * 
     * @return wrapping
     */
    public boolean isWrapping()
    {
        // Wrapping is reported only when the buttons do not all fit, so a fit list never wraps.
        if (wrapping && !isAllFit())
            return true;
        return false;
    }

    /**
     * Sets boolean to wrap or not
     * 
     * @param wrapping boolean, set if we are to wrap or not
     */
    public void setWrapping(boolean wrapping)
    {
        this.wrapping = wrapping;
    }

    /**
     * Update method, does nothing
     */
    public void onUpdate()
    {
    }

    /**
     * Resets the state of all buttons and focuses the selected one
     */
    public void SetPreviousAndCurrentBtnStates()
    {
        // Every button is given state 0 and then only the selected one state 1. selectedIndex must
        // be a valid index, so an empty list throws here.
        for (int i = 0; i < layout.getButtonList().size(); i++)
        {
            ((Button) layout.getButtonList().get(i)).SetButtonState((byte) 0);
        }
        ((Button) layout.getButtonList().get(selectedIndex)).SetButtonState((byte) 1);

    } // End of SetPreviousAndCurrentBtnStates method

    /**
     * Set if all fit
     * 
     * @param allFit boolean
     */
    public void setAllFit(boolean allFit)
    {
        this.allFit = allFit;
    }

    /**
     * Check if all can fit on the screen
     * 
     * @return boolean All fit?
     */
    public boolean isAllFit()
    {
        return allFit;
    } // End of isAllFit method
    
    /**
     * Get a list of all relative point locations in an array
     * 
     * @return points location array
     */
    public Point[] getPoints()
    {
        Point points[] = new Point[layout.getPointList().size()];
        // toArray copies references, so the returned Points are the live layout points and
        // changing one moves that button.
        layout.getPointList().toArray(points);
        return points;
    } // End of getPoints method

    /**
     * Get a list of all absolute point locations in an array
     */
    public Point[] getAbsolutePoints()
    {
        Point[] points = new Point[layout.getPointList().size()];
        
        for (int i = 0; i < layout.getPointList().size(); i++)
        {
            // Each point is copied before the list origin is added, so the layout points
            // themselves stay unchanged.
            points[i] = new Point(((Point)layout.getPointList().get(i)));
            points[i].x += getX();
            points[i].y += getY();
        }
        
        return points;
    } // End of getAbsolutePoints method

    /***
     *  Get cursor point absolutely 
     */
    public Point getCursorAbsolute()
    {
        return new Point(getX() + getLayout().getCursorPoint().x, getY() + getLayout().getCursorPoint().y);
    } // End of getCursorAbsolute method

    /**
     * Get anchor point absolutely 
     */
    public Point getAnchorAbsolute()
    {
        return new Point(getX() + getLayout().getAnchorPoint().x, getY() + getLayout().getAnchorPoint().y);
    } // End of getAnchorAbsolute method

    /**
     * Sets an offset for the initial position of the button, in pixels. 
     * @param offset
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    } // End of setOffset method

    /** 
     * Sets the animation speed
     * 
     * @param value Animation speed
     */
    public void setAnimationSpeed(int value)
    {
        animationSpeed = value;
    } // End of setAnimationSpeed method

    public boolean isDrawArrows()
    {
        return drawArrows;
    }

    public void setDrawArrows(boolean value)
    {
        drawArrows = value;
    }

}
