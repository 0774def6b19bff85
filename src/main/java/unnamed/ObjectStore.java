/*
 * Shared registry that links objects to StreamGroup keys and finds them again by comparing each
 * stored key with equals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ObjectStore {

	private static ObjectStore instance = null;
	//Maps each stream group to the object registered for it
	private Hashtable store = new Hashtable();

	public static ObjectStore getInstance() {
		if (instance == null) {
			instance = new ObjectStore();
		}
		return instance;
	}

	private ObjectStore() {
	}

	/**
	 * The first object registered for an equal group wins. containsKey is checked first, so later
	 * registrations for that group are ignored.
	 */
	public void register(Object o, StreamGroup group) {
		if (!store.containsKey(group)) {
			store.put(group,o);
		}
	}

	/**
	 * Builds a probe group carrying only the given ID and scans every key with equals. Returns
	 * null when no key matches.
	 */
	public Object getObject(String id) {
		StreamGroup group = new StreamGroup();
		group.setID(id);
		for (Enumeration e = store.keys(); e.hasMoreElements();) {
			StreamGroup candidate = (StreamGroup)e.nextElement();
			if (candidate.equals(group)) {
				return store.get(candidate);
			}
		}
		return null;
	}

	public Object lookup(StreamGroup group)
	{
		StreamGroup tGroup = group;
		for (Enumeration e = store.keys(); e.hasMoreElements();) {
			StreamGroup candidate = (StreamGroup)e.nextElement();
			if (candidate.equals(tGroup)){
				return store.get(candidate);
			}
		}
		return null;
	}

	/**
	 * Collects the value of every key equal to group. Returns an empty list, never null, when none
	 * match.
	 */
	public ArrayList findAll(StreamGroup group) {
		ArrayList all = new ArrayList();
		StreamGroup tGroup = group;
		for (Enumeration e = store.keys(); e.hasMoreElements();) {
			StreamGroup candidate = (StreamGroup)e.nextElement();
			if (candidate.equals(tGroup)) {
				all.add(store.get(candidate));
			}
		}
		return all;
	}
}
