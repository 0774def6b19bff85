package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Reader contract exposing the current token with its text, flags and raw characters; readNext may
 * fail with IO, XML or configuration exceptions, and close may fail with IOException.
 */
public interface TextSource {
    public boolean hasMore();
    public void readNext() throws IOException, XmlException, ConfigException;
    public void close() throws IOException;
    public String getToken();
    public String getText();
    public boolean isEof();
    public void setSkipWhitespace(boolean skip);
    public boolean isQuoted();
    public boolean isComment();
    public String getName();
    public boolean isEmpty();
    public String getSource();
    public Reader getReader();
    public String getRaw();
    public char[] getChars();
}
