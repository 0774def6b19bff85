package unnamed;

import java.io.IOException;

/**
 * Player configuration methods and listeners.
 * 
 */
public interface PlayerSettings {
	
	/**
	 * Returns whether the property exists. 
	 * 
	 */
	public boolean hasProperty ( String headerName ) throws ParserException, TextItem;

	/**
	 * Sets a particular flag. 
	 * 
	 */
	public void setFlag ( String propertyName, boolean flag ) throws ParserException, TextItem;

	/**
	 * Gets a player property 
	 * 
	 * @param key The property key 
	 * 
	 * @return The property value
	 * 
	 */
	public Object getProperty ( String key  ) throws ParserException, TextItem;

	/**
	 * Sets a property  
	 * 
	 * @param propertyName The property key
	 * @param value The property value
	 * 
	 */
	public void setProperty ( String propertyName, Object value ) throws ParserException, TextItem;
	
	/**
	 * Sets the track listener.
	 * 
	 */
	public void setTrackListener ( ResourceLoader listener );
	
	/**
	 * Retrieves the current track listener.
	 * 
	 */
	public ResourceLoader getTrackListener ();
	
	/**
	 * Sets the chapter listener.
	 * 
	 */
	public void setChapterListener ( TextWriterListener listener );
	
	/**
	 * Retrieves the current chapter listener.
	 * 
	 */
	public TextWriterListener getChapterListener ();

	/**
	 * Sets the subtitle listener.
	 * 
	 */
	public void setSubtitleListener ( XmlWriter listener );	
	
	/**
	 * Retrieves the current subtitle listener.
	 * 
	 */
	public XmlWriter getSubtitleListener ();
	
	/**
	 * Sets the audio listener.
	 * 
	 */
	public void setAudioListener ( RecordHandler listener );
	
	/**
	 * Retrieves the current audio listener.
	 * 
	 */
	public RecordHandler getAudioListener ();
	
	/**
	 * Loads configuration from the given source. 
	 * 
	 * @param source The source to load from
	 * 
	 */
	public void loadFrom(ConfigReader source) throws IOException, XmlException;
	
	/**
	 * Saves configuration information to the specified file. 
	 * 
	 * @param fileName the name of the file in which to save configuration information
	 * 
	 */
	public void saveTo ( String fileName ) throws IOException, XmlException;

}
