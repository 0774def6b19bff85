package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Singleton that runs tasks on their own RefreshEngine. Tasks are queued while
 * the scheduler is inactive and started once it is active. Running tasks are
 * paused and resumed as events arrive.
 *
 */
public class PlaybackManager implements MessageReceiver {

    private static PlaybackManager instance;

    /**
     * Running tasks mapped to the engine that runs them.
     */
    private Hashtable runningTasks;

    /**
     * This determines if any pending tasks should be started yet or not. If this 
     * is false, they'll be queued.
     */
    private boolean active;
    
    /**
     * Pending tasks to be run once the scheduler is active.
     */
    private LinkedList pendingTasks;
    
    /**
     * Indicates if available tasks should be paused.
     */
    private boolean paused;
    
    /**
     * Lock for accessing the running or pending tasks.
     */
    public static final Object LOCK = new Object();
    
    private PlaybackManager() {
        runningTasks = new Hashtable();
        pendingTasks = new LinkedList();
        active = false;
        
        NotificationController.getInstance().register(this);
    }

    public static PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    /**
     * Enable or disable the scheduler. If enabled, pending tasks are started. 
     * If disabled, running tasks are stopped and queued again.
     * 
     * @param on True to start processing tasks.
     * @param wait Wait for tasks to finish.
     */
    private void setActive(boolean on, boolean wait) {
        if (active != on) {
            active = on;
            if (active == true) {                
                startPending();
            } else {
                stopAll(wait);
            }
        }
    }

    /**
     * Stops all currently running tasks but keeps them and adds them to the 
     * pending list.
     * 
     * @param wait Wait for tasks to finish.
     */
    private void stopAll(boolean wait) {
        while (instance.runningTasks.keys().hasMoreElements()) {
            BreakpointLookup task = (BreakpointLookup) instance.runningTasks.keys().nextElement();
            instance.stopTask(task, wait);
            enqueue(task);
        }
    }
    
    /**
     * Schedules the pending tasks in queue order.
     */
    private void startPending() {
        while (pendingTasks.size() > 0) {
            schedule((BreakpointLookup) pendingTasks.removeFirst());
        }
    }
    
    /**
     * Add the given task to the pending tasks queue to be scheduled the next time 
     * the scheduler is enabled.
     * 
     * @param task The task to start when the scheduler is enabled.
     */
    private void enqueue(BreakpointLookup task) {
        if (!pendingTasks.contains(task)) {
            pendingTasks.add(task);
        }
    }
    
    /**
     * Pauses or resumes all running tasks.
     * 
     * @param on True to pause.
     */
    private void setPaused(boolean on) {
        paused = on;
        if (paused == true) {
            Enumeration enumeration = instance.runningTasks.keys();
            while (enumeration.hasMoreElements()) {
                ((RefreshEngine) runningTasks.get(enumeration.nextElement())).
                    pauseController();
            }
        } else {
            Enumeration enumeration = instance.runningTasks.keys();
            while (enumeration.hasMoreElements()) {
                ((RefreshEngine) runningTasks.get(enumeration.nextElement())).
                    resumeController();
            }
        }
    }

    /**
     * Schedule a new item.
     * 
     * @param task Item to be scheduled.
     */
    public void schedule(BreakpointLookup task) {
        
        synchronized (LOCK) {
            if (active == true) {                
                stop(task);
                RefreshEngine engine = new RefreshEngine(task);
                
                runningTasks.put(task, engine);
                if (paused == true) {
                    engine.pauseController();
                } else {
                    engine.resumeController();
                }
                engine.start();                
            } else {                
                enqueue(task);
            }   
        }
    }

    /**
     * Stop the given task and wait for it to stop.
     * 
     * @param task Task to stop.
     */
    public void stop(BreakpointLookup task) {
        stopTask(task, true);
    }

    /**
     * Stops the given task and optional waits for it to stop.
     * 
     * @param task Task to stop.
     * @param wait Wait for the task to stop.
     */
    public void stopTask(BreakpointLookup task, boolean wait) {
        
        synchronized (LOCK) {            
            if (runningTasks.containsKey(task)) {
                
                // Stop and remove it immediately.
                RefreshEngine engine = (RefreshEngine) runningTasks.get(task);
                try {
                    engine.stopRunning();
                    if (wait) {
                        engine.join();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
                runningTasks.remove(task);
            } else {
                // Remove from queue if it's not already started.
                pendingTasks.remove(task);
            }
        }
    }
    
    /**
     * Stops all running tasks and clears the pending queue.
     */
    public static void stopAllTasks() {
        
        synchronized (LOCK) {                   
            if (instance != null) {
                synchronized (instance) {
                    while (instance.runningTasks.keys().hasMoreElements()) {
                        instance.stop((BreakpointLookup) instance.runningTasks.keys().
                            nextElement());
                    }

                    instance.pendingTasks.clear();
                }
            }
        }
    }

    /**
     * Is the scheduler idle, meaning no running task is active and unfinished.
     * 
     * @return True if idle.
     */
    public static boolean isIdle() {
        
        synchronized (LOCK) {               
            if (instance != null) {
                synchronized (instance) {
                    Enumeration enumeration = instance.runningTasks.keys();

                    while (enumeration.hasMoreElements()) {
                        RefreshEngine engine = (RefreshEngine) instance.runningTasks.get(
                            enumeration.nextElement());
                        if (engine.isActive() && !engine.isDone()) {
                            return false;
                        }
                    }
                }
            }   
        }

        return true;
    }

    public static boolean isAnyRunning() {
        synchronized (LOCK) {
            if (instance != null) {
                synchronized (instance) {
                    Enumeration enumeration = instance.runningTasks.keys();

                    while (enumeration.hasMoreElements()) {
                        RefreshEngine engine = (RefreshEngine) instance.runningTasks.get(
                            enumeration.nextElement());
                        if (engine.isActive()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isActive() {
        return active;
    }

    public int[] listeningOn() {
        return new int[] { 5001, 5003, 1202, 1206, 1200 };
    }

    public boolean receive(int id, Object data) {
        
        synchronized (LOCK) {
            switch (id) {

                case 1200:
                    setPaused(true);                
                    NotificationController.getInstance().registerEvent(
                        1201, this);                
                break;

                case 1201:
                    setPaused(false);
                    NotificationController.getInstance().unregisterEvent(
                        1201, this);
                break;

                case 1202:
                    setPaused(true);                
                    NotificationController.getInstance().registerEvent(
                        1205, this);
                break;

                case 1205:
                    setPaused(false);                                
                    NotificationController.getInstance().unregisterEvent(
                        1205, this);
                break;

                case 1206:
                    setPaused(true);
                    NotificationController.getInstance().registerEvent(
                        1205, this);
                break;

                case 5001:
                    setActive(((Boolean)data).booleanValue(), true);
                break;

                case 5003:
                    setActive(false, ((Boolean)data).booleanValue());
                break;
            }
        }
        
        return true;
    }
}
