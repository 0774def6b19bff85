package unnamed;

import java.util.ArrayList;

/**
 * Time-driven animation task scheduler. Maintains a list of {@link TimedUpdater}
 * tasks and runs them on a background worker thread at a fixed frame interval.
 */
public class AnimationThread implements Runnable {

   /** Interval between animation frames in milliseconds (~60fps). */
   public static int frameIntervalMs = 16;
   
   /** List of active timed update tasks. Should be empty at first. **/
   private ArrayList tasks;
   /** Singleton instance of the AnimationThread. */
   private static AnimationThread instance;
   
   /** The worker thread that runs the animation loop. */
   private static Thread worker;
   
   /** When this flag is set, current running loop will terminate. */
   private boolean stopped = false;
   /** When this flag is set, the tasks will stop executing. */
   private boolean paused = false;
   
      
   /**
    * Main loop: updates all tasks, flushes the dirty region manager and then
    * sleeps for the rest of the frame interval.
    */
   public void run() {
      long start = 0;
      long elapsed = 0;
      
      while (true){
         synchronized (this) {
            
            if (stopped) {
               break;
            }
            
            start = System.currentTimeMillis();
            
            if (!paused) {
               for (int i = 0; i < tasks.size(); i++) {
                  ((TimedUpdater)tasks.get(i)).update();
               }
               
               DirtyRegionManager.getInstance().flush();  
            }

         }
         
         elapsed = frameIntervalMs - (System.currentTimeMillis() - start);
         
         try {
           
            if (elapsed > 0) {
               Thread.sleep(elapsed);
            }
            
         } catch (SecurityException ex1) {
            throw ex1;
         } catch (InterruptedException ex) {
            ex.printStackTrace();
            FeatureToggle.getInstance().log("Error in Messager : " + (ex.getMessage())); //$NON-NLS-1$
         }
      }
      
   }
   
   public static AnimationThread getInstance()  {
      
      if (instance == null) {
         instance = new AnimationThread();
         worker = new Thread(instance);
         worker.setName("Animations Thread");
         worker.start();
      }
      
      return instance;
   }
   
   public static void shutdown() {
      
      synchronized (instance) {
         instance.requestStop();
         instance = null;
      }
      
   }
   
   public void requestStop() {
      synchronized (this) {
         this.stopped = true;
      }
   }
   
   public void pause() {
      synchronized (this) {
         this.paused = true;
      }
   }
   
   public void Resume() {
      synchronized (this) {
         this.paused = false;
      }
   }
   
   /**
    * Adds a {@link TimedUpdater} that is updated on every frame.
    *
    * @param senderTask the task to add
    */
   public void addTask(TimedUpdater senderTask) {
      synchronized (this) {
         tasks.add(senderTask);
      }
   }
   
   /**
    * Pauses the loop and clears the task list.
    *
    */
   public void reset() {
      synchronized (this) {
         if (!paused) {
            pause();
         }
         tasks.clear();
      }
   }
   
   private AnimationThread()  {
      tasks = new ArrayList();
   }
   
}
