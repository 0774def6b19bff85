/*
 * Parses a document from a ConfigReader with a namespace-aware, non-validating SAX reader from the
 * platform factory, and passes each SAX event on to the XmlWriter given to setContentHandler
 * through the inner Events handler, which is also the reader's error handler and entity resolver.
 * XmlException thrown by the writer is wrapped in SAXException to cross the SAX reader, then
 * unwrapped by toXmlException in parse, so the caller gets the writer's own exception. If
 * setContentHandler was not called before parse, content events are dropped by the null checks.
 */
package unnamed;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Non-validating XML parser. It hands the document to the platform's SAX parser
 * and passes its events on to an XmlWriter. Errors go to the handler's RecordHandler methods when it has them.
 */
public class XmlParser {
	/**
	 * Shared with Events, which reads it at each callback, so changing it during parse changes
	 * where the later events go.
	 */
	private XmlWriter contentHandler;

	public void setContentHandler(XmlWriter handler) {
		contentHandler = handler;
	}

	public XmlWriter getContentHandler() {
		return contentHandler;
	}

	/**
	 * Each call builds a fresh XMLReader, so parses do not share reader state. Factory or parser
	 * set-up failures are wrapped as XmlException.
	 */
	public void parse(ConfigReader source) throws XmlException, IOException {
		XMLReader reader;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setValidating(false);
			reader = factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			throw new XmlException(e);
		} catch (SAXException e) {
			throw new XmlException(e);
		}
		Events events = new Events();
		reader.setContentHandler(events);
		reader.setErrorHandler(events);
		reader.setEntityResolver(events);
		try {
			// IOException from reading the source reaches the caller as it is.
			reader.parse(toInputSource(source));
		} catch (SAXException e) {
			throw toXmlException(e);
		}
	}

	/**
	 * The reader's name becomes the public id and its text the system id. By SAX rules, the reader
	 * uses a character stream before a byte stream, and a byte stream before opening the system id
	 * itself.
	 */
	private static InputSource toInputSource(ConfigReader source) {
		InputSource in = new InputSource();
		in.setPublicId(source.getName());
		in.setSystemId(source.getText());
		in.setByteStream(source.getStream());
		in.setCharacterStream(source.getReader());
		in.setEncoding(source.getEncoding());
		return in;
	}

	private static XmlException toXmlException(SAXException e) {
		// An XmlException the writer threw and Events wrapped is handed back as is, with its own
		// type and message.
		if (e.getException() instanceof XmlException) {
			return (XmlException) e.getException();
		}
		if (e instanceof SAXParseException) {
			SAXParseException p = (SAXParseException) e;
			return new SourceLocationException(p.getMessage(), p.getPublicId(), p.getSystemId(),
					p.getLineNumber(), p.getColumnNumber());
		}
		return new XmlException(e.getMessage(), e.getException());
	}

	/**
	 * Passes the SAX events on to the content handler.
	 */
	private class Events extends DefaultHandler {
		/**
		 * Returning null, whether the writer is no ResourceLoader or resolve gave no reader,
		 * leaves the SAX reader to open the system id itself.
		 */
		public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
			if (contentHandler instanceof ResourceLoader) {
				try {
					ConfigReader r = ((ResourceLoader) contentHandler).resolve(publicId, systemId);
					if (r != null) {
						return toInputSource(r);
					}
				} catch (XmlException e) {
					throw new SAXException(e);
				}
			}
			return null;
		}

		/**
		 * The adapter reads the SAX Locator at each call, so a position read during a later event
		 * is the parser's position at that moment.
		 */
		public void setDocumentLocator(final Locator locator) {
			if (contentHandler != null) {
				contentHandler.writeNode(new XmlLocator() {
					public String getSystemId() {
						return locator.getSystemId();
					}

					public String getPublicId() {
						return locator.getPublicId();
					}

					public int getLineNumber() {
						return locator.getLineNumber();
					}

					public int getColumnNumber() {
						return locator.getColumnNumber();
					}
				});
			}
		}

		public void startDocument() throws SAXException {
			try {
				if (contentHandler != null) contentHandler.startDocument();
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		public void endDocument() throws SAXException {
			try {
				if (contentHandler != null) contentHandler.endDocument();
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		public void startPrefixMapping(String prefix, String uri) throws SAXException {
			try {
				if (contentHandler != null) contentHandler.writeDoctype(prefix, uri);
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		public void endPrefixMapping(String prefix) throws SAXException {
			try {
				if (contentHandler != null) contentHandler.writeEntity(prefix);
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
			try {
				if (contentHandler != null) contentHandler.startElement(uri, nameOf(localName, qName), qName, atts);
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		public void endElement(String uri, String localName, String qName) throws SAXException {
			try {
				if (contentHandler != null) contentHandler.endElement(uri, nameOf(localName, qName), qName);
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		public void characters(char[] ch, int start, int length) throws SAXException {
			try {
				if (contentHandler != null) contentHandler.writeCharacters(ch, start, length);
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			try {
				if (contentHandler != null) contentHandler.writeWhitespace(ch, start, length);
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		public void processingInstruction(String target, String data) throws SAXException {
			try {
				if (contentHandler != null) contentHandler.writeProcessingInstruction(target, data);
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		public void skippedEntity(String name) throws SAXException {
			try {
				if (contentHandler != null) contentHandler.writeComment(name);
			} catch (XmlException e) {
				throw new SAXException(e);
			}
		}

		/**
		 * Without a RecordHandler, warnings are ignored and parsing goes on.
		 */
		public void warning(SAXParseException e) throws SAXException {
			try {
				if (contentHandler instanceof RecordHandler) ((RecordHandler) contentHandler).onAdd((SourceLocationException) toXmlException(e));
			} catch (XmlException x) {
				throw new SAXException(x);
			}
		}

		/**
		 * Without a RecordHandler, recoverable errors are ignored too, since the reader is
		 * non-validating.
		 */
		public void error(SAXParseException e) throws SAXException {
			try {
				if (contentHandler instanceof RecordHandler) ((RecordHandler) contentHandler).onUpdate((SourceLocationException) toXmlException(e));
			} catch (XmlException x) {
				throw new SAXException(x);
			}
		}

		public void fatalError(SAXParseException e) throws SAXException {
			// With no RecordHandler, the fatal error is rethrown, stops the parse and reaches the
			// caller of parse as a SourceLocationException.
			if (!(contentHandler instanceof RecordHandler)) {
				throw e;
			}
			try {
				((RecordHandler) contentHandler).onRemove((SourceLocationException) toXmlException(e));
			} catch (XmlException x) {
				throw new SAXException(x);
			}
		}
	}

	/**
	 * Falls back to the qualified name when the reader gives no local name: localName "" with
	 * qName "x:item" gives "x:item", while localName "item" gives "item".
	 */
	private static String nameOf(String localName, String qName) {
		return (localName == null || localName.length() == 0) ? qName : localName;
	}
}
