/*
 * Holds playback state, event, action and link-type codes, BD-Live service addresses and disc JAR
 * paths, plus one held notification gated by an enabled flag. setPendingEventId stores a
 * notification with id 2001 carrying a playlist id, replacing any earlier one. setEnabled(true),
 * after being false, dispatches that stored notification through NotificationController and then
 * clears it. Both mutators synchronize on the class, while the plain getters read volatile fields
 * without locking.
 */
package unnamed;

import java.io.File;

public class BlurayConstants
{
    /*
     * Playback Constants
     */
    public static final byte PLAYBACK_LIMIT = 30;

    /**
     * STATE_IDLE and STATE_STOPPED share the value 0, so a state of 0 cannot tell them apart.
     */
    public static final byte STATE_IDLE = 0;

    public static final byte STATE_STOPPED = 0;

    public static final byte STATE_PLAYING = 1;

    public static final byte STATE_PAUSED = 2;

    public static final byte STATE_SEEKING = 3;

    public static final byte STATE_STEP = 4;

    public static final byte STATE_SCAN = 5;

    /**
     * STATE_ACTIVE has the same value as STATE_SEEKING (3).
     */
    public static final byte STATE_ACTIVE = 3;

    public static final byte STATE_FINISHED = 6;

    /*
     * Event Constants
     */
    public static final byte EVENT_CODE_A = 50;
    
    /**
     * EVENT_CODE_B has the same value, 50, as EVENT_CODE_A.
     */
    public static final byte EVENT_CODE_B = 50;

    public static final byte EVENT_CODE_C = 51;

    public static final byte EVENT_CODE_D = 52;

    /*
     * Event Code Values
     */
    public static final byte ACTION_CODE_0 = 0;
    public static final byte ACTION_CODE_1 = 1;
    public static final byte ACTION_CODE_2 = 2;
    public static final byte ACTION_CODE_3 = 3;
    public static final byte ACTION_CODE_4 = 4;
    public static final byte ACTION_CODE_5 = 5;
    public static final byte ACTION_CODE_6 = 6;
    public static final byte ACTION_CODE_7 = 7;
    public static final byte ACTION_CODE_8 = 8;
    public static final byte ACTION_CODE_9 = 9;
    public static final byte ACTION_CODE_10 = 10;
    public static final byte ACTION_CODE_11 = 11;
    
    public static final int LINK_TYPE_1 = 1;
    public static final int LINK_TYPE_2 = 2;
    public static final int LINK_TYPE_3 = 3;
    public static final int LINK_TYPE_4 = 4;
    public static final int LINK_TYPE_5 = 5;
    public static final int LINK_TYPE_6 = 6;
    
    /** While false, the pending event is held until enabled again */
    private static volatile boolean enabled = true;

    /** Used to maintain a reference to a single pending event */
    private static volatile Notification pendingEvent = null;
    
    public static synchronized void setPendingEventId(int eventId)
    {
        // Only the latest id is kept, because each call overwrites the field. Id 2001 is the one
        // DiscMenuListener listens on, and it expects the Integer payload.
        pendingEvent = new Notification(2001,  new Integer(eventId)); 
    }
    
    public static boolean isEnabled()
    {
        return enabled; 
    }
    
    public static Notification getPendingEvent()
    {
        return pendingEvent;      
    }
    
    // When re-enabled, any pending event is dispatched and cleared
    public static synchronized void setEnabled(boolean enabled)
    {
        // Only a real change does anything, so calling setEnabled(true) while already enabled
        // dispatches nothing.
        if (enabled != BlurayConstants.enabled)
        {
            BlurayConstants.enabled = enabled;
            
            // Dispatch happens only on a false-to-true change. Clearing the field afterwards means
            // each stored event is sent once.
            if (BlurayConstants.enabled && pendingEvent != null)
            {
                NotificationController.getInstance().dispatchMessage(pendingEvent);
                pendingEvent = null;
            }
        }
        
    }
    
    /*
     * BDLive related contants
     */

    public static final String BDLIVE_URL = "service.example/index.action";
	public static final String PINEEXPS_URL = "open.service.example/bah/pineexps.xml";

    
    public static final String JAR_FILE_NAME = "00002.jar";
    /**
     * Resolved once at class load from the bluray.vfs.root system property, giving
     * root/BDMV/JAR/00002.jar with the platform separator.
     */
    public static final String MAIN_JAR_PATH = System.getProperty("bluray.vfs.root") +
				                    File.separator +
				                    "BDMV"+
				                    File.separator+
				                    "JAR" +
				                    File.separator +
				                    JAR_FILE_NAME; 
    /**
     * Uses the same root, but with a 00001 subdirectory under JAR that holds 01234.jar.
     */
    public static final String ALT_JAR_PATH = System.getProperty("bluray.vfs.root") +
    											File.separator +
    											"BDMV"+
    											File.separator+
    											"JAR" +
    											File.separator +
    											"00001"+
    											File.separator +
    											"01234.jar";
    
    public static final String TITLE_JUMP_FILE = "titlejump.xml";  
    
    public static final String BOUND_FILE = "bd_bound.xml";
}
