package unnamed;

/** Receives parser events whenever an opening element, 
    a closing element or some characters are parsed. 
    <p>Use startDocument() and endDocument() to initialize and release
    your handler. 
 */

public interface XmlHandler2 {
    
    public void startElement(String localName, String qName, String previousQName) throws XmlException;
    public void startDocument() throws XmlException;
    public void startEntity(String name) throws XmlException;
    public void endEntity(String name) throws XmlException;
    public void endDocument() throws XmlException;
    public void endElement() throws XmlException;
    public void characters(char[] arr, int off, int len) throws XmlException;
    
}
