/*
 * Turns remote-control key events into actions on a PlaybackController2 slider.
 * NotificationController delivers events to receive, which lets openForPlayerKey auto-start the
 * slider for trick-play keys, throttles most keys through acceptInput, then dispatches them. Start
 * draws the slider, starts its thread, mutes PlaybackState and registers this receiver, and stop
 * undoes each step.
 */
package unnamed;

import Common.Properties.MenuProperties;

import com.belrirex.lib.notifications.Notifications;

import java.util.Calendar;
import java.util.Date;

public class SliderController implements MessageReceiver
{
    /**
     * Created once in the constructor and reused across Start and stop cycles. Start resets and
     * redraws it each time.
     */
    private PlaybackController2 slider;
    /**
     * Set only by Start and stop. While it is true, openForPlayerKey passes every event through
     * without starting again.
     */
    private boolean running = false;
    /**
     * Epoch milliseconds of the last key acceptInput let through. Zero means none yet, so the
     * first key always passes.
     */
    private long lastInputTime = 0;
    
    public SliderController ( ) {
        slider = new PlaybackController2();
    }
    
    /**
     * Event codes this receiver declares interest in. The trick-play codes 412 to 425 handled in
     * receive are not listed and are registered separately by listenForPlayerKeys.
     */
    public int[] listeningOn() {
        return new int[] {
                38,
                40,
                37,
                39,
                10,
                
                1103,
                8000,
                8001,
                8002,
                8003,
                
                2008,
                2015,
                
                Notifications.JUMP_BK_KEY_2,
                74,
                Notifications.JUMP_BK_KEY,
                75,

                1102,
                1202
        };
    }

    /**
     * Filters input keys that follow the previous accepted one within 300 ms.
     * @return true if the key is accepted
     */
    private boolean acceptInput(int keyCode) {
        // At graphics level 1 every key is accepted and lastInputTime is left unchanged, so
        // throttling is off.
        if(AppStateStore.graphicsLevel == 1){
            return true;
        }
        
        Date d = Calendar.getInstance().getTime();
        
        // Keys matched here are accepted regardless of timing but still refresh lastInputTime, so
        // the next unmatched key must wait 300 ms after them.
        if (PlaybackState.getMode() == 0
                && keyCode == 37
                || keyCode == 39) {
            lastInputTime = d.getTime();
            return true;
        }
        
        // Example: a key accepted at 1000 ms makes one at 1250 ms fail. A rejected key leaves the
        // timestamp alone, so a key at 1310 ms passes.
        if (d.getTime() - lastInputTime < 300) {
            return false;
        }

        lastInputTime = d.getTime();
        return true;
    }
    
    public boolean	 receive(int eventType, Object obj) {
        // False means a trick-play key arrived while the slider may not open. The event is
        // consumed with no action and no rate-timer restart.
        if (!openForPlayerKey(eventType)) {
            return true;
        }
        switch (eventType) {
            case 38:
                // Each throttled case returns early on rejection, which also skips the rate-timer
                // restart below.
                if (acceptInput(eventType) == false) {
                    return true;
                }
                slider.OnUp();
                break;
                
            case 40:
                if (acceptInput(eventType) == false) {
                    return true;
                }
                slider.requestDown();
                break;
                
            case 37:
                if (acceptInput(eventType) == false) {
                    return true;
                }
                slider.requestPrevious();
                break;
                
            case 39:
                if (acceptInput(eventType) == false) {
                    return true;
                }
                slider.requestNext();
                break;
                
            case 2015:
                slider.setSelectedIndex(eventType);
                break;
            case 8000:
                slider.setSelectedIndex(eventType);
                break;
            case 8001:
                slider.setSelectedIndex(eventType);
                break;
            case 8002:
                slider.setSelectedIndex(eventType);
                break;
            case 8003:
                slider.setSelectedIndex(eventType);
                break;
                
            case 10:
                if (acceptInput(eventType) == false) {
                    return true;
                }
                slider.OnOK();
                break;
                
            case 74:
                if (acceptInput(eventType) == false) {
                    return true;
                }
                slider.requestSeekBackward();
                break;
                
            case 75:
                if (acceptInput(eventType) == false) {
                    return true;
                }
                slider.requestSeekForward();
                break;
                
            case 1103:
                if (acceptInput(eventType) == false) {
                    return true;
                }
                slider.requestPlay();
                break;
                
            case 2008:
                if (acceptInput(eventType) == false) {
                    return true;
                }
                slider.onRedKey();
                break;
                
            case 417: // the player's trick-play keys: fast forward, rewind, play, next and previous chapter
                slider.requestNext();
                break;
            case 412:
                slider.requestPrevious();
                break;
            case 415:
                slider.requestPlay();
                break;
            case 425:
                slider.requestSeekForward();
                break;
            case 424:
                slider.requestSeekBackward();
                break;
            case 1102:
            case 1202:
                // Returns at once so the rate timer is not restarted after stop has torn the
                // slider down.
                stop();
                return true;

            default:
                // these key codes are not compile-time constants
                if (eventType == Notifications.JUMP_BK_KEY_2) {
                    if (acceptInput(eventType) == false) {
                        return true;
                    }
                    slider.requestSeekBackward();
                }
                if (eventType == Notifications.JUMP_BK_KEY) {
                    if (acceptInput(eventType) == false) {
                        return true;
                    }
                    slider.requestSeekForward();
                }
                break;
        }
        
        
        // Every event reaching here restarts the rate timer, including codes that match no case.
        // Only code 2007 is excluded.
        if (eventType != 2007) {
            PlaybackState.startRateTimer();
        }
        
        return true;
    }
    
    public void Start() {
        Logger.info("in Slider Start");
        slider.Reset();
        slider.setOrigin(PlaybackState.controlsOrigin.x,
                PlaybackState.controlsOrigin.y);
        slider.drawAll();
        
        PlaybackState.startRateTimer();        
        
        // The slider thread starts only after Reset, setOrigin and drawAll have run.
        slider.Start();
        running = true;        

        PlaybackState.muted = true;     
        
        // Registration comes last, so events arrive only after drawing, the thread and muting are
        // set up. stop reverses each step.
        NotificationController.getInstance().register(this);
    }
    
    public void stop() {
        slider.stopThread();
        slider.clear();
        running = false;
        PlaybackState.muted = false;
        
        NotificationController.getInstance().unregister(this);
    }
    
    /**
     * The player's trick-play keys (rewind, play, fast forward, previous and next track) open the
     * playback screen during the feature; it closes with CLOSE_SLIDER or when the pop-up opens.
     */
    public void listenForPlayerKeys() {
        // receive hands these codes to openForPlayerKey, which may call Start while a
        // FeaturePlaylist is current.
        int[] events = { 412, 415, 417, 424, 425 };
        for (int i = 0; i < events.length; i++) {
            NotificationController.getInstance().registerEvent(events[i], this);
        }
    }

    private boolean openForPlayerKey(int eventType) {
        // Codes outside 412 to 425, and any code while running, need no auto-start and pass
        // through.
        if (eventType < 412 || eventType > 425 || running) {
            return true;
        }
        // The slider stays closed unless the active disc's current playlist is a FeaturePlaylist
        // and pop-up mode is off.
        if (!(PlaybackProject.getInstance().getActiveDisc().getCurrentPL() instanceof FeaturePlaylist)
                || MenuProperties.GetIsInPUMode()) {
            return false;
        }
        // After Start, receive still dispatches the same key, so the press that opened the slider
        // also acts on it.
        Start();
        return true;
    }

    public boolean isRunning()
    {
        return running;
    }
}
