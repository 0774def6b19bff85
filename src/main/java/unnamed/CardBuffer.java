package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Buffers rendered card images for a timed sequence of cards. Only the
 * requested cards are rendered, and previously buffered cards are released
 * before a new set is shown.
 */
public class CardBuffer {
    public float[] timestamps;
    public float[] fadeInTimes;
    public float[] endTimes;
    public char[][] cardData;
    public Image[] cardImages;
    public Graphics2D[] cardGraphics;
    public char[] xPositions;
    public char[] yPositions;
    
    public IntQueue cursor;
    public int cardCount;
    public String resourcePath;
    
    public String ID;
    
    public BitmapFont font;
    
    
    public CardBuffer(String name, String resourcePath) {
        this.resourcePath = resourcePath;
        ID = name;
    }

    public int getCardCount() {
        return cardCount;
    }
    
    /**
     * Allocates image buffers and controllers using cardcount
     * @param count Card Count
     */
    public void allocate(int count) {
        cardCount = count;
        timestamps = new float[cardCount];
        fadeInTimes = new float[cardCount];
        endTimes = new float[cardCount];
        cardData = new char [cardCount][];
        cardImages = new Image [cardCount];
        cardGraphics = new Graphics2D [cardCount];        
        xPositions = new char [cardCount];
        yPositions = new char [cardCount];
        cursor = new IntQueue();
    }
    
    public void setFont(String fileName){
        font = FontManager.getInstance().getFont(fileName);
    }
    
    /**
     * Finds the index of the card for the given time.
     * @param time Time to look up
     * @return Card index, or a negative value if none was found
     */
    public int findCardIndex(float time){
        return ScreenUtil.findInterpolatedIndex(timestamps,time);
    }
    
    /**
     * Simple Paging (loads to next 10 cards)
     * @param time Time in seconds
     * @return Whether cards were buffered
     */
    
    public boolean showPage(float time){
        return showCards(time, 10);
    }
    
    public boolean showCard(float time){
        return showCards(time, 1);
    }
    
    public boolean showCards(float time, int loadSpan){
        // Release first, so a time past the last card still clears what was shown before and
        // leaves nothing buffered.
        releaseAll();
        // Needs allocate with at least one card first; this reads the last timestamp, so empty or
        // unallocated buffers fail here.
        if(time <= timestamps[cardCount-1]){
            int index = findCardIndex(time);
            if(index >= 0){
                // Clamp the span to the last card, e.g. index 95, span 10, 100 cards gives last 99
                // and buffers five cards.
                int last = Math.min(cardCount-1,index+loadSpan-1);
                for(int i = index; i <=last;i++){
                    bufferCard(i);
                    cursor.add(i);
                }
                return true;
            }
        }
        return false;
    }
    
    public boolean showNext(){
        if(!cursor.isEmpty()){
            // Continues after the newest queued card, so it only works after showCards has queued
            // at least one card.
            int index = cursor.peekLast()+1;
            if(index < cardCount){
                bufferCard(index);
                cursor.add(index);
                return true;
            }
        }
        return false;
    }
    
    private void bufferCard(int index){
       try {
            TextBlock c = new TextBlock(String.valueOf(cardData[index]),font);
            c.horizontalAlign = 1;
            cardImages[index] = createImage(c.getWidth(), c.getHeight());
            cardGraphics[index] = (Graphics2D)cardImages[index].getGraphics();
            c.setGraphics(cardGraphics[index]);
            Rectangle rc = new Rectangle(0, 0, c.getWidth(), c.getHeight());
            c.drawInRect(rc, 1, 2, BdXlet.mDrawer);
        } catch (Exception e) {
            SubtitleManager2.logError(e, "Problem buffering Card: "+index);
        } 
    }
    
    public void releaseCard(int index) {
        // Cards that were never buffered are skipped.
        if (cardImages[index] != null) {
            cardGraphics[index].dispose();
            cardImages[index].flush();
            cardImages[index] = null;
        }        
    }
    
    public void releaseAll() {
        // Take the size once, because each releaseOldest shrinks the queue.
        int count = cursor.size();
        for (int i = 0; i < count; i++) {
            releaseOldest();
        }        
    }

    public void releaseOldest() {
        releaseCard(cursor.removeFirst());
    }
    
    private static Image createImage(int w, int h){
        // Without a scene, images come from the main window instead.
        if(BdXlet.scene == null){
            return MainWindow.newImage(w, h);
        } else {
            return BdXlet.createImage2(w,h);
        }
    }
}
