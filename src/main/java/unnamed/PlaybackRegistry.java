/*
 * Keeps one shared registry that sorts ItemState objects into two lists by mode and later
 * dispatches them: the first list adds a state's binding settings to a store, and the second
 * pushes a store-and-state pair onto a history without duplicates. Call register before dispatch,
 * or dispatch does nothing for that state.
 */
package unnamed;

import java.util.ArrayList;

public class PlaybackRegistry
{
	private static PlaybackRegistry instance;

	private ItemList2 store = null;

	private PageHistory router = null;

	private ArrayList typeAHandlers;

	private ArrayList typeBHandlers;

	/**
	 * Created on first call; the same instance is returned until Reset replaces it.
	 */
	public static PlaybackRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new PlaybackRegistry();
		}
		return instance;
	}

	private PlaybackRegistry()
	{
		store = new ItemList2();
		router = new PageHistory();
		typeAHandlers = new ArrayList();
		typeBHandlers = new ArrayList();
	}

	public void dispatch(ItemState state)
	{
		// A state registered under both modes lands in both lists, so both branches run for it.
		if (typeAHandlers.contains(state))
		{
			StreamGroup entry = state.getBinding().getSettings();
			// Add to menu stack
			store.addItem(entry);
		}
		if (typeBHandlers.contains(state))
		{
			// Add to navigation history
			KeyValuePair route = new KeyValuePair(store, state);
			router.pushUnique(route);
		}
	}

	public boolean matches(KeyValuePair a, KeyValuePair b)
	{
		return router.hasEntry(a, b);
	}

	/**
	 * Any other mode value is ignored, and registering a state twice adds it twice.
	 */
	public void register(ItemState state, int mode)
	{
		if (mode == PlaybackModes.MODE_SECOND)
			// Go on history stack
			typeBHandlers.add(state);
		else if (mode == PlaybackModes.MODE_FIRST)
			// Go on menu stack only
			typeAHandlers.add(state);
	}

	/**
	 * Code still holding the old instance keeps its old store and lists.
	 */
	public void Reset()
	{
		instance = new PlaybackRegistry();
	}

	public int countChapters()
	{
		// Builds a probe group holding only the MENU key and counts matching groups in the store.
		StreamGroup toCompare = new StreamGroup();
		toCompare.getEntries().add(QueryKeys.MENU);
		return store.countOccurrences(toCompare);
	}

}
