/*
 * Gives no-op bodies for four callback interfaces, so a subclass overrides only the callbacks it
 * uses. Resolution yields null, text and content events are ignored, and add/update notifications
 * are discarded, but remove notifications are rethrown.
 */
package unnamed;

/**
 * Helper base class to avoid the need to have empty callback methods since there are
 * multiple XML callbacks inside of the package
 */
public class EmptyCallbacks implements ResourceLoader, TextWriterListener, XmlContentHandler, RecordHandler {
    public ConfigReader resolve(String publicId, String systemId) throws XmlException
    {
        // Null for every identifier pair; a subclass must override this to supply a ConfigReader.
        return null;
    }

    public void writeLine(
            String group, String identifier, String text)
    {
    }

    public void writeEntry(
            String group, String identifier, String text, String computedText)
    {
    }

    public void setLocator(XmlLocator locator)
    {
    }

    public void startDocument() throws XmlException
    {
    }

    public void endDocument() throws XmlException
    {
    }

    public void startElement(String s, AttributeList attributeList) throws XmlException
    {
    }

    public void endElement(String s) throws XmlException
    {
    }

    public void characters(char[] chars, int start, int length) throws XmlException
    {
    }

    public void ignorableWhitespace(char[] chars, int start, int length) throws XmlException
    {
    }

    public void processingInstruction(String s, String s1) throws XmlException
    {
    }

    /**
     * Add and update reports are dropped without effect, so processing continues past them.
     */
    public void onAdd(SourceLocationException exception) throws XmlException
    {
    }

    public void onUpdate(SourceLocationException exception) throws XmlException
    {
    }

    public void onRemove(SourceLocationException exception) throws XmlException
    {
        // Unlike add and update, a remove report propagates to whoever called onRemove unless a
        // subclass overrides this.
        throw exception;
    }
}
