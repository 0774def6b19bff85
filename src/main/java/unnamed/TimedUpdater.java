/*
 * Abstract clock driver: subclasses supply readClock, and each update passes the time since the
 * first update to every registered TimeIndexer in the order added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class TimedUpdater {
    public long startTime;
    public long elapsedTime;
    public ArrayList listeners;
    public boolean firstUpdate = true;

    public abstract long readClock();

    public void update() {
        long currentTime = readClock();
        // The first reading is kept as startTime even if it is -1, and later calls never reset it.
        if (firstUpdate) {
            startTime = currentTime;
            firstUpdate = !firstUpdate;
        }
        if (currentTime == -1)
            return;
        // With startTime 1000 and a reading of 1250, each listener receives 250.
        elapsedTime = currentTime - startTime;
        // dispatch time
        for (int i = 0; i < listeners.size(); i++) {
            ((TimeIndexer) listeners.get(i)).indexAt(elapsedTime);
        }
    }

    public TimedUpdater() {
        elapsedTime = 0L;
        listeners = new ArrayList();
    }

    public void addListener(TimeIndexer indexer) {
        listeners.add(indexer);
    }

    public void addListeners(List c) {
        listeners.addAll(c);
    }

}
