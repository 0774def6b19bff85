/*
 * Drives the BD-Live flow. It refreshes a bind state, maps that state to a LinkEntry of kind and
 * link mark, and runs a worker thread that downloads and binds content while an AnimationListener
 * shows progress. The state lives in the BdLiveUpdater singleton. CheckStatus and launchTitle
 * write error codes into it, and getRunningEntry reads it. startDownload joins any earlier worker
 * before starting a new one. The worker ends the animation and clears bdLiveThread before it
 * dispatches its result as notification 1108, and key handling later re-enables the controls that
 * startDownload disabled.
 */
package unnamed;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.tv.service.selection.ServiceContextException;

import org.bluray.system.RegisterAccess;
import org.bluray.vfs.PreparingFailedException;
import org.davic.net.InvalidLocatorException;

public class BDLiveManager {

    /**
     * Worker started by startDownload, or null. It is cleared by the worker itself, by
     * waitForThread and by shutdown.
     */
    public static Thread bdLiveThread = null;
    /**
     * Set true by startDownload, and the worker's run does not reset it. Only setActive changes it
     * back, so isBdLiveActive can stay true after the thread is gone.
     */
    public static volatile boolean animationPending = false;
    /**
     * Listener of the current animation. endAnimation stops it but keeps the reference.
     */
    public static volatile AnimationListener liveAnimation;

    /**
     * Refreshes the stored state from the bound-content check. Each listed checked failure stores
     * its own code: message 5, digest 9, I/O 6, XML 10. Other exceptions are only logged and keep
     * the previous state.
     */
    public static void CheckStatus()
    {
        try
        {
            BdLiveUpdater.getInstance().setState(BdLiveUpdater.getInstance().checkBindStatus("bd_bound.xml"));
        }
        catch (MessageException messageException)
        {
            BdLiveUpdater.getInstance().setState(5);
            messageException.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            BdLiveUpdater.getInstance().setState(9);
            e.printStackTrace();
        }
        catch (IOException e)
        {
            BdLiveUpdater.getInstance().setState(6);
            e.printStackTrace();
        }
        catch (XmlException xmlException)
        {
            BdLiveUpdater.getInstance().setState(10);
            xmlException.printStackTrace();
        }
        catch (RuntimeException e)
        {
            Logger.error(("Exception in CheckStatus: ") + e.toString());
        }
        catch (Exception e)
        {
            Logger.error(("Exception in CheckStatus: ") + e.toString());
        }
    }
    
    /**
     * Builds the LinkEntry for the current state. selected is true only when the recheck changed
     * the state: a stored 6 that the check turns into 1 gives selected true, kind 0, link mark 1.
     * States 2, 3, 4 and 7 set only the link mark and leave kind as a new LinkEntry has it.
     */
    public static LinkEntry getRunningEntry()
    {
        LinkEntry linkEntry = new LinkEntry();
        int state = BdLiveUpdater.getInstance().getState();
        linkEntry.selected = false;
        // states 0 to 3 are kept, any other state is checked again
        if (state != 0 && state != 1 && state != 2 && state != 3)
        {
            CheckStatus();
            if (state != BdLiveUpdater.getInstance().getState())
            {
                state = BdLiveUpdater.getInstance().getState();
                linkEntry.selected = true;
            }
        }
        switch (state)
        {
            case 0:
                linkEntry.kind = 5;
                linkEntry.linkMark = 1;
                break;
            case 1:
                linkEntry.kind = 0;
                linkEntry.linkMark = 1;
                break;
            case 2:
            case 3:
                linkEntry.linkMark = 2;
                break;
            case 4:
                linkEntry.linkMark = 4;
                break;
            case 5:
                linkEntry.kind = 2;
                linkEntry.linkMark = 1;
                break;
            case 6:
                linkEntry.kind = 1;
                linkEntry.linkMark = 1;
                break;
            case 7:
                linkEntry.linkMark = 5;
                break;
            case 8:
                linkEntry.kind = 3;
                linkEntry.linkMark = 1;
                break;
            case 9:
                linkEntry.kind = 2;
                linkEntry.linkMark = 1;
                break;
            case 10:
                linkEntry.kind = 2;
                linkEntry.linkMark = 1;
                break;
            // States 5, 9, 10 and any unlisted value all give kind 2, link mark 1.
            default:
                linkEntry.kind = 2;
                linkEntry.linkMark = 1;
                break;
        }
        return linkEntry;
    }

    /**
     * Runs the download step, then the binding step, and reports the outcome. A false result or a
     * listed exception in download gives kind 2, link mark 1. A failed binding gives kind 4, link
     * mark 1, and success gives kind 50, link mark 6. It blocks until both finish, so
     * createAnimationThread calls it on the worker.
     */
    public static LinkEntry computeUpdateStatus()
    {
        LinkEntry linkEntry = new LinkEntry();
        try
        {
            if (!BdLiveUpdater.getInstance().downloadLatestVersion())
            {
                linkEntry.kind = 2;
                linkEntry.linkMark = 1;
                return linkEntry;
            }
        }
        catch (MessageException messageException)
        {
            linkEntry.kind = 2;
            linkEntry.linkMark = 1;
            return linkEntry;
        }
        catch (NoSuchAlgorithmException e)
        {
            linkEntry.kind = 2;
            linkEntry.linkMark = 1;
            return linkEntry;
        }
        catch (IOException e)
        {
            linkEntry.kind = 2;
            linkEntry.linkMark = 1;
            return linkEntry;
        }
        catch (XmlException xmlException)
        {
            linkEntry.kind = 2;
            linkEntry.linkMark = 1;
            return linkEntry;
        }
        catch (RuntimeException e)
        {
            Logger.error(("Exception in onUpdateAvailable: ") + e.toString());
        }
        catch (Exception e)
        {
            Logger.error(("Exception in onUpdateAvailable: ") + e.toString());
        }
        try
        {
            if (!BdLiveUpdater.getInstance().requestBinding())
            {
                linkEntry.kind = 4;
                linkEntry.linkMark = 1;
                return linkEntry;
            }
        }
        catch (PreparingFailedException e)
        {
            linkEntry.kind = 4;
            linkEntry.linkMark = 1;
            return linkEntry;
        }
        catch (RuntimeException e)
        {
            Logger.error(("Exception in onUpdateAvailable: ") + e.toString());
        }
        catch (Exception e)
        {
            Logger.error(("Exception in onUpdateAvailable: ") + e.toString());
        }

        linkEntry.kind = 50;
        linkEntry.linkMark = 6;
        return linkEntry;
    }

    /**
     * Stores titleId in general purpose register RegisterState.BASE_ID, then always jumps to
     * BINDED_TITLE_FIRST_TIME, whatever titleId was.
     */
    public static void setBindingState( int titleId )
    {
        RegisterAccess.getInstance().setGPR( RegisterState.BASE_ID, titleId );
        launchTitle( BindedTitle.BINDED_TITLE_FIRST_TIME );
    }
    
    public static void launchContent()
    {
        int titleId = BindedTitle.BINDED_TITLE;

        setBindingState( titleId );
    }
    
    /**
     * Saves resume settings for titleId before the jump. The listed selection and locator
     * exceptions are only printed. Any other exception stores state 6, which getRunningEntry
     * rechecks and, if it stays, reports as kind 1, link mark 1.
     */
    public static void launchTitle( int titleId )
    {
        
        PlaybackProject.getInstance().SaveResumeJarSettings( titleId );

        try
        {
            BdLiveUpdater.getInstance().jumpTo( titleId );

        }
        catch (SecurityException e) 
        {
            e.printStackTrace();
        }
        catch (ServiceContextException e)
        {
            e.printStackTrace();
        }
        catch (InvalidLocatorException e)
        {
            e.printStackTrace();
        }
        catch (javax.tv.locator.InvalidLocatorException e)
        {
            e.printStackTrace();
        }
        catch (RuntimeException e)
        {
            BdLiveUpdater.getInstance().setState(6);
            Logger.error(("Exception in onDownladedContentPress: ") + e.toString());
        }
        catch (Exception e)
        {
            BdLiveUpdater.getInstance().setState(6);
            Logger.error(("Exception in onDownladedContentPress: ") + e.toString());
        }
    }

    public static synchronized boolean isBdLiveActive() {
        return bdLiveThread != null || animationPending;
    }

    /**
     * Joins any earlier worker before starting a new one. The class lock then covers the flag,
     * disabling the controls and starting the thread; isBdLiveActive takes the same lock.
     */
    public static void startDownload(AnimationListener animation) {
        if(bdLiveThread != null) {
            waitForThread();
        }
        synchronized (BDLiveManager.class) {
            animationPending = true;
            BlurayConstants.setEnabled(false);
            bdLiveThread = createAnimationThread(animation);
            bdLiveThread.start();
        }
    }

    public static Thread createAnimationThread(final AnimationListener animation) {
        return new Thread() {
            private final AnimationListener listener;
            {
                listener = animation;
            }

            // Order matters here. The animation ends and bdLiveThread is cleared before
            // notification 1108 carries the status, so handlers of that event see no worker
            // thread.
            public void run() {
                beginAnimation(listener);
                LinkEntry status = computeUpdateStatus();
                
                endAnimation();
                clearThread();
                NotificationController.getInstance().dispatch(1108, status);
            }
        };
    }

    /**
     * Ends any animation still shown before starting the new one, under the class lock that
     * endAnimation also takes.
     */
    public static synchronized void beginAnimation(AnimationListener animation) {
        endAnimation();
        liveAnimation = animation;
        liveAnimation.StartBDLiveAnimation();
    }

    public static synchronized void endAnimation() {
        if (liveAnimation != null) {
            liveAnimation.EndBDLiveAnimation();
        }
    }

    public static void waitForThread() {
        // Reads the field once into a local, so the join works on one thread object even if
        // bdLiveThread is cleared meanwhile. An interrupt is only printed, and the reference is
        // cleared either way.
        Thread worker = bdLiveThread;
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        clearThread();
    }

    public static void clearThread() {
        bdLiveThread = null;
    }

    public static void setActive(boolean value) {
        animationPending = value;
    }

    /**
     * Stops the BD-Live animation and forgets the worker thread (not joined:
     * it takes the class lock through endAnimation).
     */
    public static void shutdown() {
        endAnimation();
        clearThread();
        setActive(false);
    }

    
    /* ###################################### actions section ###############################*/
    
    public static boolean isSelectorAnimationEvent(final int userAction) 
    {
        // Acts only when the profile has BD-Live and a button was pressed. The message is hidden
        // and the controls re-enabled for any action, but true is returned only for the codes
        // IsUserActionNotification accepts.
        boolean result = false;
        if(PlaybackProject.getInstance().IsProfileHasBdLive()) 
        {            
            if(BDLiveService.getInstance().hasPressedButton()) 
            {
                BDLiveService.getInstance().hideMessage();
                BlurayConstants.setEnabled(true);
                if(IsUserActionNotification(userAction)) 
                {
                    result =  true;
                }
            }
        }
        return result;
    }
    
    /**
     * True for codes 10 and 37 to 40, false for all others.
     */
    public static boolean IsUserActionNotification(int userAction) {
        switch(userAction) {
            case 10:
            case 37:
            case 38:
            case 39:
            case 40:
                return true;
            default:
                return false;
        }
    }
    
}
