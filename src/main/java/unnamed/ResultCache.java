/*
 * Lazily created singleton that keeps lists of CacheRecord in a Hashtable keyed by an int, each
 * record holding a StreamGroup, an int level and a SessionHolder wrapping a RenderStep and an
 * EntryHolder. find looks up the list under its stream argument and returns the first record whose
 * group and level both match. Each add method builds a record, stores one int argument as the
 * record's level and appends the record under the other as the key. Duplicates are appended rather
 * than replaced, so find returns the earliest of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class ResultCache {
    private static ResultCache instance;
    private Map entriesByKey;

    public static ResultCache getInstance() {
        if (instance == null)
            instance = new ResultCache();

        return instance;
    }

    private ResultCache() {
        entriesByKey = new Hashtable();
    }

    public SessionHolder find(StreamGroup group, int stream, int level) {
        Integer key = new Integer(stream);
        ArrayList cacheRecords = (ArrayList) entriesByKey.get(key);
        // No list under this key means nothing was ever added for it.
        if (cacheRecords == null)
            return null;
        for (int i = 0; i < cacheRecords.size(); i++) {
            CacheRecord di = (CacheRecord) cacheRecords.get(i);
            if (di.getGroup().equals(group) && (di.getLevel() == level))
                return di.getSessionHolder();
        }
        return null;
    }

    public void add(StreamGroup group, RenderStep src, EntryHolder data, int level, int stream) {
        CacheRecord cacheRecord = new CacheRecord();
        cacheRecord.setGroup(group);
        // The record's level comes from stream and its list key from level, so find(group, level,
        // stream) with the same values locates it.
        cacheRecord.setLevel(stream);
        SessionHolder model = new SessionHolder();
        model.setInfo(data);
        model.setModel(src);
        cacheRecord.setSessionHolder(model);
        addEntry(level, cacheRecord);
    }

    private void addEntry(int level, CacheRecord cacheRecord) {
        Integer key = new Integer(level);
        ArrayList cacheRecords = (ArrayList) entriesByKey.get(key);
        // The list for a key is created on its first insert and then reused.
        if (cacheRecords == null) {
            cacheRecords = new ArrayList();
            entriesByKey.put(key, cacheRecords);
        }
        cacheRecords.add(cacheRecord);
    }

    private SessionHolder findMatching(int level, CacheRecord cacheRecord) {
        Integer key = new Integer(level);
        ArrayList cacheRecords = (ArrayList) entriesByKey.get(key);
        if (cacheRecords != null) {
            // Scans from the end so the most recently added matching record wins.
            for (int i = cacheRecords.size() - 1; i >= 0; i--) {
                CacheRecord di = (CacheRecord) cacheRecords.get(i);
                if (di.matches(cacheRecord))
                    return di.getSessionHolder();
            }
        } else
            return null;

        return null;
    }

    /**
     * Keys the new record by stream and stores level in the record, the reverse of add, and reuses
     * the RenderStep of a record already under stream.
     */
    public void addDerived(StreamGroup mGroup, EntryHolder data, int stream, int level) {
        CacheRecord cacheRecord = new CacheRecord();
        cacheRecord.setGroup(mGroup);
        cacheRecord.setLevel(level);
        SessionHolder model = new SessionHolder();
        model.setInfo(data);
        // If nothing matches, findMatching returns null and getModel throws NullPointerException,
        // so a matching record must already be cached under stream.
        model.setModel(findMatching(stream, cacheRecord).getModel());
        cacheRecord.setSessionHolder(model);
        addEntry(stream, cacheRecord);
    }

    public void addWithoutKey(RenderStep src, EntryHolder data, int level, int stream) {
        CacheRecord cacheRecord = new CacheRecord();
        // No group is set on this record, and only level and stream are stored, in the same
        // swapped way as add.
        cacheRecord.setLevel(stream);
        SessionHolder model = new SessionHolder();
        model.setInfo(data);
        model.setModel(src);
        cacheRecord.setSessionHolder(model);
        addEntry(level, cacheRecord);
    }
}
