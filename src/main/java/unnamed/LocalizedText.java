package unnamed;

/**
 * 
 * Text with a label and a description.
 */
public interface LocalizedText extends ValueType {   
    
	/**
     * Gets the label for this text.
     * 
     * @return Label.
     */
	public String getLabel();
	
	/**
     * Gets the description for this text.
     * 
     * @return Description.
     */
	public String getDescription();  
	
}
