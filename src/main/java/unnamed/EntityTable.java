package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Container to keep track of parsed and processed entity definitions found in a
 * DTD.
 */
public class EntityTable {

	public static final int TYPE_PRIMARY = 0;
	public static final int TYPE_SECONDARY = 1;

	private ResourceLoader loader;
	/**
	 * Indexed by TYPE_PRIMARY (0) and TYPE_SECONDARY (1). Any other entryType throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Map[] entriesByType = { new HashMap(), new HashMap() };
	/**
	 * Keyed by both resolved system ids and non-empty public ids, shared across both types, so
	 * getOrCreateEntry can return the same entity.
	 */
	private Map entriesByUrl = new HashMap();

	public EntityTable() {
		this(null);
	}

	/** Creates an empty entity table. */
	public EntityTable(ResourceLoader loader) {
		setLoader(loader);
	}

	public void setLoader(ResourceLoader loader) {
		this.loader = loader;
	}

	public ResourceLoader getLoader() {
		return loader;
	}

	/**
	 * Called to attempt to register an entity with an internal value.
	 *
	 * @param name
	 *            Name of the entity
	 * @param value
	 *            Symbol table entry value of the entity
	 *
	 * @return Whether operation succeeded; will fail if there already was an
	 *         entry by specified name.
	 */
	public boolean addEntry(String name, String value, int entryType) {

		// The first definition of a name wins. Later ones are rejected, not merged.
		if (entriesByType[entryType].get(name) != null)
			return false; // no dups allowed
		entriesByType[entryType].put(name, new EntityInputSource(this, value));
		return true;
	}

	/**
	 * Method called to register a resolved external entity for which both public
	 * ID and System ID have been resolved.
	 *
	 * @param basePath
	 *            Path used for resolving potentially relative SYSTEM ID
	 * @param name
	 *            Name of the entity; for parameter entities, begins with '%'
	 * @param pubId
	 *            Public ID of the entity
	 * @param sysId
	 *            System ID of the entity
	 *
	 * @return <code>true</code> if insertion succeeded; <code>false</code>
	 *         otherwise (due to name collision)
	 */
	public boolean addResolvedEntry(TextSource basePath, String name,
			String pubId, String sysId, int entryType)
			throws MalformedURLException {
		if (entriesByType[entryType].get(name) != null) {
			return false; // no overwrites allowed
		}
		// Resolved before storing so readNext can open it as an absolute URL.
		sysId = resolveUrl(basePath.getText(), sysId);
		EntityInputSource ent = new EntityInputSource(this, pubId, sysId);
		entriesByType[entryType].put(name, ent);
		// But let's also get to "recycle" them later on:
		if (pubId != null && pubId.length() > 0) {
			entriesByUrl.put(pubId, ent);
		}
		// A later entity with the same resolved URL replaces this cache entry but not the by-name
		// entry.
		entriesByUrl.put(sysId, ent);
		return true;
	}

	/**
	 * Method called to register an external entity (that is, one with a system
	 * id)
	 *
	 * @param basePath
	 *            Path used for resolving potentially relative SYSTEM ID
	 * @param name
	 *            Name of the entity; for parameter entities, begins with '%'
	 * @param pubId
	 *            Public ID of the entity
	 * @param sysId
	 *            System ID of the entity
	 *
	 * @return <code>true</code> if insertion succeeded; <code>false</code>
	 *         otherwise (due to name collision)
	 */
	public boolean addExternalEntry(TextSource basePath, String name,
			String pubId, String sysId, String notName, int entryType)
			throws MalformedURLException {
		if (entriesByType[entryType].get(name) != null) {
			return false; // no overwrites allowed
		}
		// NDATA entities are kept out of entriesByUrl, so getOrCreateEntry never returns them.
		sysId = resolveUrl(basePath.getText(), sysId);
		EntityInputSource ent = new EntityInputSource(this, pubId, sysId,
				notName);
		entriesByType[entryType].put(name, ent);
		// And assume it'll never be recycled, no recycle-hash insert
		return true;
	}

	public void clear() {
		entriesByType[TYPE_PRIMARY].clear();
		entriesByType[TYPE_SECONDARY].clear();
		entriesByUrl.clear();
	}

	public TextSource getEntry(String name, int entryType) {
		return (EntityInputSource) entriesByType[entryType].get(name);
	}

	/**
	 * @return Cached entry for the resolved system id or public id; a newly
	 *         created one if none exists
	 */
	public TextSource getOrCreateEntry(TextSource basePath, String pubId,
			String sysId) throws MalformedURLException {
		EntityInputSource ent = null;
		// The system id is looked up before the public id. A match on either returns the cached
		// entity unchanged.
		sysId = resolveUrl(basePath.getText(), sysId);
		TextSource t = (TextSource) entriesByUrl.get(sysId);
		if (t != null) {
			return t;
		}
		if (pubId != null && pubId.length() > 0) {
			t = (TextSource) entriesByUrl.get(pubId);
			if (t != null) {
				return t;
			}
		}
		ent = new EntityInputSource(this, pubId, sysId);
		if (pubId != null && pubId.length() > 0) {
			// A unique URL? Let's add it in, in that case
			// (note: may be a redundant add, too! but if so,
			// doesn't hurt, as the results are exactly the same...)
			entriesByUrl.put(pubId, ent);
		}
		// Entities created here are cached by URL only and never get a name in entriesByType.
		entriesByUrl.put(sysId, ent);
		return ent;
	}

	/**
	 * Utility method used in resolving URLs; if a base path is given, the system
	 * ID is resolved against it.
	 */
	public static String resolveUrl(String basePath, String sysId)
			throws MalformedURLException {
		URL base;
		URL resolved;
		if (basePath != null) {
			base = new URL(basePath);
			resolved = new URL(base, sysId);
		} else {
			resolved = new URL(sysId);
		}
		return resolved.toString();
	}

	/**
	 * Static accessor that EntityInputSource uses to reach the loader.
	 */
	public static ResourceLoader getLoaderOf(EntityTable et) {
		return et.loader;
	}
}
