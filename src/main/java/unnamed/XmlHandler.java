/*
 * Implements four listener interfaces with almost no behaviour. resolve returns null, and the
 * document, element, text, entity and change callbacks do nothing. Only onRemove acts, by
 * rethrowing the exception it receives.
 */
package unnamed;

import java.io.IOException;

import org.xml.sax.Attributes;

public class XmlHandler implements ResourceLoader, TextWriterListener, XmlWriter, RecordHandler
{
  public ConfigReader resolve(String publicId, String systemId)
    throws IOException, XmlException
  {
    // No reader is supplied for any public or system id.
    return null;
  }

  public void writeLine(String name, String publicId, String systemId) throws XmlException
  {
  }

  public void writeEntry(String name, String publicId, String systemId, String notation) throws XmlException
  {
  }

  public void writeNode(XmlLocator locator)
  {
  }

  public void startDocument() throws XmlException
  {
  }

  public void endDocument() throws XmlException
  {
  }

  public void writeDoctype(String prefix, String uri)
    throws XmlException
  {
  }

  public void writeEntity(String name) throws XmlException
  {
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws XmlException
  {
  }

  public void endElement(String uri, String localName, String qName) throws XmlException
  {
  }

  public void writeCharacters(char[] chars, int start, int length) throws XmlException
  {
  }

  public void writeWhitespace(char[] chars, int start, int length) throws XmlException
  {
  }

  public void writeProcessingInstruction(String target, String data) throws XmlException
  {
  }

  public void writeComment(String text) throws XmlException
  {
  }

  public void onAdd(SourceLocationException exception) throws XmlException
  {
  }

  public void onUpdate(SourceLocationException exception) throws XmlException
  {
  }

  public void onRemove(SourceLocationException exception) throws XmlException
  {
    // Unlike onAdd and onUpdate, a removal is not absorbed: the exception passes back to whoever
    // reported it.
    throw exception;
  }
}
