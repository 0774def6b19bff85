package unnamed;

import java.awt.Rectangle;
import java.util.Timer;

/**
 * Handles the drawing of a cursor over multiple cells 
 * 
 *
 */
public class CursorHighlighter
{
    /**
     * Index of the cell that we're currently on.
     */
    public int index = -1;
    
    /**
     * Index of the cell that we were on before
     */
    public int previousIndex = -1;
    
    /**
     * Left most starting point.
     */
    private int originX = 0;
    
    /**
     * Top most starting point.
     */
    private int originY = 0;
    
    private int stepX = 50;
    
    private int stepY = 0;
  
    /**
     * The last rectangle the cursor was drawn in
     */
    private Rectangle lastRect = null;
    
    public Timer timer = null;

    /**
     * @return the index
     */
    public int getIndex()
    {
        return index;
    }

    
    /**
     * @param index the index to set
     */
    public void setIndex(int index)
    {
        this.previousIndex = this.index;
        this.index = index;
    }

    /**
     * @return the previousIndex
     */
    public int getPreviousIndex()
    {
        return previousIndex;
    }

    /**
     * @param previousIndex the previousIndex to set
     */
    public void setPreviousIndex(int previousIndex)
    {
        this.previousIndex = previousIndex;
    }
    
    public void clearCell(int cell)
    {
        
        BdXlet.mDrawer.beginDraw();
        
        Rectangle rect = DisplayConfig.bounds[cell];
        
        BdXlet.mDrawer.clearRect(rect);
        
        BdXlet.mDrawer.endDraw();
    }
    
    public void clearRect(Rectangle rect)
    {
        BdXlet.mDrawer.beginDraw();
       
        BdXlet.mDrawer.clearRect(rect);

        BdXlet.mDrawer.endDraw();
    }
    
    public void setHighlight(boolean b)
    {
        if(b)
        {
            drawCellScaled(0, 0, 0.75f);
        }
        else
        {
            drawCell(0);
        }
    }
    
    
    /**
     * Draws the given cell.
     * @param cell
     */
    public void drawCell(int cell)
    {
        drawCellOverlay(cell, -1);
        
    }


    public void drawCellOverlay(int cell, int overlay)
    {
        BdXlet.mDrawer.beginDraw();
        
        //Clear the cell on top of this one
        if(overlay!=-1)
            clearCell(overlay);
        
        Rectangle rect = DisplayConfig.bounds[cell];
        
        ImageRegion img = DisplayConfig.images[cell];
        
        BdXlet.mDrawer.drawImage(img, rect.x, rect.y, rect.width, rect.height);
        BdXlet.mDrawer.endDraw();
    }


    public void clearCursor()
    {
        if(lastRect != null)
        {
            clearRect(lastRect);
        }
    }
    
    public void moveCursor()
    {
        BdXlet.mDrawer.beginDraw();
        
        Rectangle rect = DisplayConfig.bounds[2];
        
        ImageRegion img = DisplayConfig.images[2];
        
        clearCursor();
        
        rect.x = originX + index * stepX;
        rect.y = originY + index * stepY;
        
        BdXlet.mDrawer.drawImage(img, rect.x, rect.y, rect.width, rect.height);
        
        lastRect = rect;
                
        BdXlet.mDrawer.endDraw();
    }
    
    public void drawCellScaled(int cell, int overlay, float factor)
    {
        ImageRegion img = DisplayConfig.images[cell];

        Rectangle rect = DisplayConfig.bounds[cell];

        Rectangle old = new Rectangle(rect);

        old.x -= (int) (img.getWidth() * 0.5f * factor) - (int)(img.getWidth()*0.5f);
        old.y -= (int) (img.getHeight() * 0.5f * factor) - (int)(img.getHeight()*0.5f);

        BdXlet.mDrawer.beginDraw();

        if(overlay!=-1)
        {
            clearCell(overlay );
        }
        BdXlet.mDrawer.drawImage(img, old.x, old.y, factor);

        BdXlet.mDrawer.endDraw();
    }
    
}
