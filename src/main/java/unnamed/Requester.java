/*
 * Outgoing request operations: headers, screen requests, info pairs and commands, each of which
 * can fail with XmlException.
 */
package unnamed;

public interface Requester
{
    public void sendHeader(String key, String value)
            throws XmlException;
    
    public void sendRequest(String sessionGUID, String screenURL,
            String screenID, String action, String command)
            throws XmlException;
    
    public void sendInfo(String infoKey, String infoValue)
            throws XmlException;
    
    public void sendCommand(String sessionGUID, String screenURL,
            String screenID)
            throws XmlException;
}
