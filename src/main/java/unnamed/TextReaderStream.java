/*
 * Character-reading contract with Reader-style read, ready, skip and reset methods, each declared
 * to throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface TextReaderStream {

           public int read() throws IOException;
           public int read(char[] cbuf, int off, int len) throws IOException;
           public boolean ready() throws IOException;
           public long skip(long n) throws IOException;
           public void reset() throws IOException;

}
