package unnamed;

/**
 * This interface receives notification of the logical content of a document.
 */

public interface XmlContentHandler {
    /**
     * called after the parser created a document handler instance
     * @param axmlLocator a locator for the handler methods
     */
    public void setLocator(XmlLocator axmlLocator);

    /**
     * called before parsing a document
     * @throws XmlException
     */
    public void startDocument()
            throws XmlException;

    /**
     * called after parsing a document was finished
     * @throws XmlException
     */
    public void endDocument()
            throws XmlException;

    /**
     * called after an XML tag was read with its tagName and passed attribute pairs
     * @param tagName tag name without leading '< '
     * @param attribList optional attribute/value pairs
     * @throws XmlException
     */
    public void startElement(String tagName,
                             AttributeList attribList)
            throws XmlException;

    /**
     * called at the end of an XML tag
     * @param tagName name of the XML tag
     * @throws XmlException
     */
    public void endElement(String tagName)
            throws XmlException;

    /**
     * called to transfer the parsed character data, in "small" chunks
     * @param ch character array passed from the parser
     * @param start index to the start of the character data
     * @param length number of characters
     * @throws XmlException
     */
    public void characters(char[] ch,
                           int start,
                           int length)
            throws XmlException;

    /**
     * called if the parser finds space characters that are ignorable in a XML document
     * @param ch character array passed from the parser
     * @param start index to the start of the white space sequence
     * @param length number of white space characters
     * @throws XmlException
     */
    public void ignorableWhitespace(char[] ch,
                                    int start,
                                    int length)
            throws XmlException;

    /**
     * called for an encountered processing instruction
     * @param target name of the instruction target
     * @param data instruction data
     * @throws XmlException
     */
    public void processingInstruction(String target,
                                      String data)
            throws XmlException;
}
