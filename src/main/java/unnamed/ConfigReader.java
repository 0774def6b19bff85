/*
 * Holds one configuration source as plain text, an InputStream or a Reader, along with a name and
 * an encoding string. Each source constructor fills only its own field and leaves the others null.
 * Nothing here reads or converts the source.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;

public class ConfigReader
{
	private String name;
	private String text;
	private InputStream stream;
	private String encoding;
	private Reader reader;
	
	/**
	 * Leaves every field null, so the source must be supplied later through a setter.
	 */
	public ConfigReader()
	{
		
	}
	
	public ConfigReader(String _text)
	{
		setText(_text);
	}
	public ConfigReader(InputStream _stream)
	{
		setStream(_stream);
	}
	public ConfigReader(Reader _reader)
	{
		setReader(_reader);
	}
	
	public void setName(String name)
	{
		this.name=name;
	}
	public String getName()
	{
		return this.name;
	}
	public void setText(String text)
	{
		this.text=text;
	}
	
	public String getText()
	{
		return this.text;
	}
	public void setStream(InputStream stream)
	{
		this.stream=stream;
	}
	public InputStream getStream()
	{
		return this.stream;
	}
	/**
	 * Only stored here; nothing in this class applies it to the stream.
	 */
	public void setEncoding(String encoding)
	{
		this.encoding=encoding;
	}
	public String getEncoding()
	{
		return this.encoding;
	}
	public void setReader(Reader reader)
	{
		this.reader=reader;
	}
	public Reader getReader()
	{
		return this.reader;
	}
}
