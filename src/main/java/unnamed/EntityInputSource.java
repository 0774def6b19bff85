package unnamed;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

/**
 * Input source implementation used for entities, including so-called pseudo-
 * entities.
 */
public final class EntityInputSource implements TextSource {
    /**
     * Set only by the internal-value constructor. The other constructors leave it null.
     */
    public char[] rawChars;

    /**
     * Public ID of the entity, if defined explicitly.
     */
    public String publicId;

    /**
     * System ID defined for the entity, if any defined (null if a quoted value
     * was defined instead) This is used as the base reference to resolve path
     * for referenced entity.
     */
    public String systemId;

    /**
     * Name of the NDATA block, if defined; if so, will be a reference (thus
     * empty value eliminated in owner entity resolver)
     */
    public String ndataType;

    /**
     * Parsing context for the character contents of the entity, for non-quoted
     * entities.
     */
    public TokenReader contentReader;

    /**
     * Flag taken from the content reader once the entity has been opened.
     */
    public boolean standalone;

    /**
     * Flag that indicates if the entity has already been opened (or at least
     * attempted to open)
     */
    public boolean loaded;

    /**
     * Object that owns and manages this entity object.
     */
    public final EntityTable owner;

    /**
     * Constructor called for internal entities, whose value is given directly.
     */
    public EntityInputSource(EntityTable owner, String sysId) {
		this.owner = owner;
		loaded = false;
	
		/*
		 * No recursive handling (direct or indirect) for internal (entity)
		 * sources; due to this, no need for flags, level tracking
		 */
		contentReader = null;
		standalone = false;
	
		ndataType = null;
		systemId = null;
		publicId = null;
		// Here the parameter named sysId holds the entity's literal value. systemId stays null, so
		// isQuoted() returns true and getReader() reads these chars.
		rawChars = sysId.toCharArray();
    }

    /**
     * Constructor called for 'regular' resolved entities, that is, those that have a
     * System ID defined, and valid (absolutized) URL
     */
    public EntityInputSource(EntityTable owner, String pubId, String sysId) {
	// A null NDATA name marks this as a parsed entity.
	this(owner, pubId, sysId, null);
    }

    /**
     * Constructor used for external entity reference; and needs to contain direct
     * reference to the source defined for it.
     */
    public EntityInputSource(EntityTable owner, String pubId, String sysId, String notName) {
		this.owner = owner;
		loaded = false;
		contentReader = null;
		standalone = false;
	
		publicId = pubId;
		systemId = sysId;
		ndataType = notName;
    }

    /**
     * Method that should be called to open a stream of characters to read the
     * entity's contents, from the most logical place to read those contents.
     */
    public void readNext() throws ConfigException, XmlException, IOException {
		// NDATA identifies a non-XML data; can't be referenced in content
		if (ndataType != null) {
		    // The NDATA check comes first, so an unparsed entity fails even before its first load.
		    throw new PlaybackException("Cannot reference entity; unknown NDATA type '" + ndataType + "'");
		} else if (loaded) {
		    // A second read without close() fails. close() clears loaded so the entity can be read
		    // again.
		    throw new ConfigException();
		} else if (!isQuoted()) {
		    // Without a loader, systemId is opened directly, so it must already be an absolute
		    // URL. EntityTable resolves it before construction.
		    if (EntityTable.getLoaderOf(owner) == null) {
		    	contentReader = new ReaderWrapper(new URL(systemId).openStream(), true);
		    } else {
				/*
				 * If we have a loader, ask it for a source; if that returns null,
				 * open the system id directly
				 */
				ConfigReader src = EntityTable.getLoaderOf(owner).resolve(publicId, systemId);
				// The loader may decline by returning null. The system id is then opened as with
				// no loader.
				if (src == null) {
				    contentReader = new ReaderWrapper(new URL(systemId).openStream(), true);
				} else {
					/*
					 * Use the specified Reader, or if none exists, a stream; the
					 * source's encoding is passed on with the stream.
					 */
					Reader r = src.getReader();
					// Sources are tried in order: reader, stream, then the source's text as a URL.
					// The encoding is passed only with the byte-based options.
					if (r != null) {
					    contentReader = new ReaderSource(r, true);
					} else {
						/*
						 * Without a reader, use the stream, or open the source's
						 * text as a URL
						 */
						InputStream in = src.getStream();
						if (in != null) {
						    contentReader = new ReaderWrapper(in, src.getEncoding(), true);
						} else {
						    contentReader = new ReaderWrapper(new URL(src.getText()).openStream(), src.getEncoding(), true);
						}
				    }
				}
		    }
	
		    // Take over the flag from the opened reader
		    standalone = contentReader.getFirstFlag();
		}
		// Set even for quoted entities, where no reader is opened.
		loaded = true;
	    }

    public boolean hasMore() {
	// Reports whether the entity is open, not whether data remains.
	return loaded;
    }

    public void close() {
		// Close errors are swallowed and the reader is dropped. Afterwards getName, getSource and
		// isEmpty return null or false.
		loaded = false;
		if (contentReader != null) {
		    try {
		        contentReader.close();
		    } catch (Exception e) {
		        // ignore; the entity is done with either way
		    }
		}
		contentReader = null;
    }

    public String getText() {
		return systemId;
    }

    public String getToken() { return publicId; }

    public boolean isEof() {
    	// isEof and setSkipWhitespace share the standalone field, so setting one overwrites the
    	// flag taken from the reader.
    	return standalone;
    }

    public void setSkipWhitespace(boolean state) {
    	standalone = state;
    }
       
    /*
     /////////////////////////////////////////////
     // Extra methods for similar classes
     /////////////////////////////////////////////
    */

    /**
     * Method called to check whether this wrapper is for a 'real' entity that has
     * a system id, or one that is a pseudo-entity that doesn't contain the raw
     * text reference, but the parsed content.
     */
    public boolean isQuoted() {
    	return (systemId == null);
    }

    /**
     * Method used to check whether referenced entity is to itself reference a NDATA
     * entity, or is it an actual parsed entity
     */
    public boolean isComment() {
    	// true for parsed entities, false when an NDATA name is set.
    	return (ndataType == null);
    }
       
	/*
	 /////////////////////////////////////////////
	 // Extra method specific to this subtype
	 /////////////////////////////////////////////
	*/

    /**
     * Returns the raw value of the content reader, if one is open.
     */
    public String getName() {
		return (contentReader != null) ? contentReader.getRawValue() : null;
    }
    
    public boolean isEmpty() {
		return (contentReader != null) ? contentReader.getSecondFlag() : false;
    }
         
	public String getSource() { 
		return (contentReader != null) ? contentReader.getValue() : null; 
	}

    public Reader getReader() {
		if (isQuoted()) { 
		    // Quoted entities get a new reader over rawChars on each call. Others return the open
		    // reader, which is null before readNext.
		    return new CharArrayReader(rawChars);
		}
		return contentReader;
    }

    /** Returns the internal value as a string. */
    public String getRaw() { 
    	return new String(rawChars); 
    }

    public char[] getChars() { 
    	// Returns the backing array itself, so changes to it are seen by later reads.
    	return rawChars; 
    }
}
