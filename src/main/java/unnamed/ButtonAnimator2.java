/*
 * Shows two image buttons centered on a 1920-wide screen and loops a fade animation on them in a
 * background thread. onConfirm starts the thread, which draws the buttons once and then repeatedly
 * calls Animate while running is true. Animate feeds fade and click-target steps into the shared
 * BdXlet.mAnimator. onCancel stops the loop, waits for the thread, clears the button area and
 * drops the thread. Both calls hold lock, so starting and stopping cannot interleave.
 */
package unnamed;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/*
 * Animates a pair of image buttons on a background thread
 */
public class ButtonAnimator2 implements MenuActionListener, Runnable
{

    
    public Graphics2D graphics;
    
    public Graphics2D overlayGraphics;
    
    public Image backgroundImage;
    
    private Drawer mDrawer = null;
    
    /**
     * Volatile so that the loop in run sees the false that onCancel writes from another thread.
     */
    private volatile boolean running;
    
    private Object lock = new Object();
    
    public ImageButton startButton;
    public ImageButton endButton;
    

    /**
     * A Thread can be started only once, so onCancel sets this to null and onConfirm creates a new
     * one for the next run.
     */
    private Thread animationThread = null;
    
    private Point buttonPosition = null;
    
    public ButtonAnimator2(Graphics2D g, Image image, Graphics2D overlay, Drawer d, String start, String end)
    {
    
        // Get the screen graphics
        graphics = g;
        
        // Get the overlay graphics
        overlayGraphics = overlay;
        
        // Get the backgroundImage
        backgroundImage = image;
        
        // Set mDrawer
        mDrawer = d;

        startButton = new ImageButton(ImageRepository.getInstance().getRegion(start), 0.0f, 0.0f);
        // Both buttons share buttonPosition, whose x comes from startButton's big width: a width
        // of 400 gives (1920 - 400) / 2 = 760.
        endButton = new ImageButton(ImageRepository.getInstance().getRegion(end), 0.0f, 0.0f);
        
        // Create the animation thread
        animationThread = new Thread(this);
        
        // Center the buttons horizontally
        buttonPosition = new Point(((1920 - startButton.getBigWidth())/2) , 700);
                
        this.running = false;
   
    }

    /**
     * Clears running before joining, so run leaves its loop after the current Animate pass. join
     * returns at once if the thread was never started.
     */
    public void onCancel()
    {
        // Synch on this object
        synchronized(lock)
        {
            try 
            {
                running = false;
                if(animationThread != null)
                {
                    animationThread.join();
                }
            } 
            catch (InterruptedException e) 
            {
                e.printStackTrace();
            }
            
            mDrawer.beginDraw();
            
            // Clear the button region
            mDrawer.clearRect(new Rectangle(buttonPosition.x, buttonPosition.y, startButton.getWidth(), startButton.getHeight()));
            
            mDrawer.endDraw(); 
            
            animationThread = null;
        }
    }

    /**
     * Runs two passes on the shared animator and resets it before each. In the first, endButton
     * fades from 0.2 to 0.9 over frames 0 to 9, then back in the second. Each pass also adds a
     * ClickTarget on startButton and uses a 50 ms frame delay.
     */
    private void Animate()
    {
        BdXlet.mAnimator.reset();
        FadeButton(endButton, 0.2f, 0.9f, 0, 9);
        ClickTarget ct = new ClickTarget(startButton, startButton.getX(), startButton.getY());
        BdXlet.mAnimator.add(ct);
        BdXlet.mAnimator.setFrameDelay(50L);
        BdXlet.mAnimator.end();

        BdXlet.mAnimator.reset();
        FadeButton(endButton, 0.9f, 0.2f, 0, 9);
        ClickTarget ct2 = new ClickTarget(startButton, startButton.getX(), startButton.getY());
        BdXlet.mAnimator.add(ct2);
        BdXlet.mAnimator.setFrameDelay(50L);
        BdXlet.mAnimator.end();
    }

    /**
     * Only startButton is drawn; endButton is just moved to the same point.
     */
    private void drawButtons()
    {
        mDrawer.beginDraw();
        
        startButton.Draw(buttonPosition, mDrawer);
        endButton.SetX(buttonPosition.x);
        endButton.SetY(buttonPosition.y);
        
        mDrawer.endDraw(); 
    }
    
    /**
     * A null button adds nothing.
     */
    public void FadeButton(Button btn, float start, float end, int startframe, int end2frame)
    {
        if(btn != null)
        {
            FadeAnimation endButtonFade = new FadeAnimation(btn , startframe, end2frame,
            true, new FloatPoint(start, end));
            
            BdXlet.mAnimator.add(endButtonFade);
        }
        
    }
    
    public void onSelect(int index)
    {

    }
    public void run()
    {
        drawButtons();
        
        while(running)
        {
            Animate();
        }
    }
    
    /**
     * Does nothing if the loop is already running.
     */
    public void onConfirm()
    {
        synchronized(lock)
        {
            if(running)
            {
                return;
            }
            if(animationThread == null)
            {
                animationThread = new Thread(this);
            }
            this.running = true;
            animationThread.start();
        }
    }
    
}
