package unnamed;

import java.io.IOException;

public interface ResourceLoader
{
	/**
	 * Resolves a public and system identifier pair to a ConfigReader.
	 */
	public ConfigReader resolve(String publicId, String systemId) throws XmlException, IOException;
}
