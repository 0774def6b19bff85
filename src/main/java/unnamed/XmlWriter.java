/*
 * Receives an XML document as a sequence of SAX-style events: document start and end, doctype,
 * entities, elements with org.xml.sax Attributes, text and whitespace, processing instructions and
 * comments.
 */
package unnamed;

import org.xml.sax.Attributes;

/**
 * The XmlWriter interface provides the methods to write XML documents.
 */
public interface XmlWriter
{
  void writeNode(XmlLocator locator);

  void startDocument() throws XmlException;

  void endDocument() throws XmlException;

  void writeDoctype(String name, String rootElement) throws XmlException;

  void writeEntity(String name) throws XmlException;

  void startElement(String eltURI, String eltName, String xmlName,
                    Attributes attributes) throws XmlException;

  void endElement(String eltURI, String eltName, String xmlName)
      throws XmlException;

  /**
   * Text arrives as len characters of str starting at offset.
   */
  void writeCharacters(char[] str, int offset, int len) throws XmlException;

  void writeWhitespace(char[] str, int offset, int len) throws XmlException;

  void writeProcessingInstruction(String target, String data)
      throws XmlException;

  void writeComment(String data) throws XmlException;
}
