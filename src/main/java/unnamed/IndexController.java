/*
 * Drives a five-position cursor through a CursorHighlighter in response to NotificationController
 * messages, kept as one shared instance. Construction registers for message 2000 and, when
 * BdXlet.scene is null, dispatches 2000 carrying startLevel. When a 2000 message matches
 * startLevel, the controller switches to messages 2007 and 2008 and starts a one-second timer;
 * whichever comes first runs resetState, which registers the controller fully and puts the cursor
 * at index 0. Navigation messages then move the cursor, and message 0xA runs finish, which
 * unregisters the controller and discards the instance.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class IndexController implements MessageReceiver {

    private Timer t = null;
    private boolean resetScheduled = false;
    private CursorHighlighter cursorHighlighter = null;
    /**
     * Null until getInstance or setStartLevel builds one; finish sets it back to null, so the next
     * call builds a fresh controller.
     */
    private static IndexController instance = null;

    /**
     * Compared with the Integer argument of 2000 messages; stays -1 unless setStartLevel is
     * called.
     */
    private static int startLevel = -1;

    public static IndexController getInstance() {
        if (instance == null) {
            instance = new IndexController();
        }
        return instance;
    }

    private IndexController() {
        cursorHighlighter = new CursorHighlighter();
        // Registering before the dispatch below lets this controller receive its own 2000 message.
        NotificationController.getInstance().registerEvent(2000, this);
        NotificationController.getInstance().dispatch(2009 , null);
        if (BdXlet.scene == null){
            ScreenUtil.renderFullScreen();
            NotificationController.getInstance().dispatch(2000, new Integer(startLevel));
        }
    }

    /**
     * The value must be stored before construction because the constructor sends it; if an
     * instance already exists, only the stored value changes and no new 2000 message is sent.
     */
    public static void setStartLevel(int start){
        startLevel = start;
        if (instance == null) {
            instance = new IndexController();
        }
    }

    /**
     * The two 500 ms pauses block the calling thread for about a second before the controller
     * unregisters, sets playbackRate to 1 and dispatches 2013.
     */
    private void finish() {
        cursorHighlighter.setHighlight(true);
        ScreenUtil.sleepMillis(500);
        cursorHighlighter.clearCell(0);
        ScreenUtil.sleepMillis(500);

        NotificationController.getInstance().unregister(this);
        MenuUtils.playOkSound(true);
        AppStateStore.playbackRate = 1;
        NotificationController.getInstance().dispatch(2013, null);
        if (BdXlet.scene == null){
            MenuUtils.postMenuEvent(3, 3);
        }
        instance = null;
    }

    private void advanceFrame() {
        BdXlet.mDrawer.beginDraw();
        cursorHighlighter.clearCell(0);
        BdXlet.mDrawer.endDraw();
        cursorHighlighter.setIndex(cursorHighlighter.getIndex() + 1);
        IndexMath.forwardCall(cursorHighlighter.getIndex());
    }

    public int[] listeningOn() {
        return new int[]{0xA};
    }

    public boolean receive(int msg, Object arg) {
        switch (msg) {
            // 0x7D0 is 2000; a non-matching level leaves the controller registered for 2000,
            // waiting for another one.
            case  0x7D0:
                if(((Integer)arg).intValue() == startLevel){

                    NotificationController.getInstance().registerEvent(2008, this);
                    NotificationController.getInstance().registerEvent(2007, this);
                    NotificationController.getInstance().unregisterEvent(2000, this);
                    scheduleReset();
                }

                break;

            case 2007:
            case 2008:
                // t is non-null here because 2007 and 2008 are registered only in the same step
                // that calls scheduleReset.
                t.cancel();
                resetState();
                break;

            case 0x27:
            case 0x28:
                moveNext();
                break;

            case 0x25:
            case 0x26:
                movePrevious();
                break;

            case 0x39:
                onNoop();
                break;

            case 0xA:
                onFinishRequest();
                break;

        }
        return true;
    }

    /**
     * The index stays within 0 to 4; for example, at index 4 the next value 5 fails the test and
     * the move is ignored.
     */
    private void moveNext() {
        int nextIndex = cursorHighlighter.getIndex() + 1;
        if (nextIndex < 5) {
            setIndexAndNotify(nextIndex);
        }
    }

    private void movePrevious() {
        int nextIndex = cursorHighlighter.getIndex() - 1;
        if (nextIndex >= 0) {
            setIndexAndNotify(nextIndex);
        }
    }

    /**
     * The sleep runs on the thread delivering the message, pacing repeated moves by
     * DisplayConfig.delayMs.
     */
    private void setIndexAndNotify(int index) {
        cursorHighlighter.setIndex(index);
        IndexMath.forwardCall(cursorHighlighter.getIndex());

        try {
            Thread.sleep(DisplayConfig.delayMs);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    private void onFinishRequest() {
        finish();
    }

    private void onNoop() {

    }

    private void resetState()
    {
        // The flag makes the reset run once per controller, even if the timer and a 2007/2008
        // message both arrive.
        if(!resetScheduled){
            resetScheduled = true;
            NotificationController.getInstance().register(this);
            NotificationController.getInstance().unregisterEvent(2008, this);
            NotificationController.getInstance().unregisterEvent(2007, this);
            cursorHighlighter.setIndex(0);
            cursorHighlighter.setHighlight(false);
        }
    }

    private void scheduleReset()
    {
        t = new Timer();
        TimerTask task = new TimerTask(){
            public final IndexController owner;

            {
                owner = IndexController.this;
            }

            public void run(){
                resetFrom(owner);
            }

        };
        // The task runs on the Timer's own thread, so resetState can run there rather than on the
        // message thread.
        t.schedule(task,1000);
    }

    public static void resetFrom(IndexController controller){
        controller.resetState();
    }
}
