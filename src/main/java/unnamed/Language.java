package unnamed;

public class Language implements Checksummed {
	/**
	 * The ID of Language
	 */
	public String ID; 
	/**
	 * Language codes; the first one is the main code.
	 */
	public String[] LanguageCodes;	
	
	/**
	 * The region code.
	 */
	public String Region;
	
	public String getLangRegion(){
		return this.Region;
	}
	
	public int getLanguageCode() {
		return LanguageRegistry.LangCodeToHex(this.LanguageCodes[0]);
	}
	
	public boolean ContainsLanguageCode(String langcode) {
		if ((langcode == null) || (this.LanguageCodes == null))
			return false;
		for (int i = 0; i < this.LanguageCodes.length; i++)
			if (langcode.equals(this.LanguageCodes[i]))
				return true;
		return false;
	}

}
