package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Buffered Reader over another Reader that rejects illegal XML characters and 
 * turns CR and CR+LF into LF.
 * 
 */
public final class ReaderSource extends TokenReader {
    /*
     * Buffer size.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Null until init runs. close skips closing it when null.
     */
    private Reader in;
    private boolean trimLeading;

    /*
     * Character Buffer.
     */
    private char[] buffer = new char[BUFFER_SIZE];

    /*
     * Position in the buffer being read from.
     */
    private int readPos = 0;

    /*
     * Number of valid characters in the buffer.
     */
    private int bufferLimit = 0;

    /*
     * end of stream flag.
     */
    private boolean endOfInput = false;

    /*
     * State for handling CR/NL handling.
     */
    private boolean lastWasCr = false;

    /**
     * State for one-character read calls.
     */
    private char singleChar[] = new char[1];
    
    /**
     * Creates an uninitialized instance; call init before reading.
     */
    public ReaderSource() {
    }
    
    /**
     * Initializes this source with the given Reader instance.
     * 
     * @param in
     *            input Reader to create input stream from.
     * @exception IOException (propagated from the in Reader instance.)
     */
    public ReaderSource(Reader in) throws IOException {
        // Defaults to trimming, so skipBom leaves the leading characters in the buffer.
        this(in, true);
    }
    
    /**
     * Initializes this source with the given Reader instance.
     * 
     * @param in
     *            input Reader to create input stream from.
     * @exception IOException (propagated from the in Reader instance.)
     */
    public ReaderSource(Reader in, boolean trimLeading) throws IOException {
        init(in, trimLeading);
    }
    
    /**
     * Initializes this source with the given Reader instance. 
     * This allows the re-use of one instance across input streams.
     * 
     * @param in
     *            input Reader to create input stream from.
     * @exception IOException (propagated from the in Reader instance.)
     */
    public void init(Reader in, boolean trimLeading) throws IOException {
        super.clearState();
        
        this.in = in;
        this.trimLeading = trimLeading;
        this.bufferLimit = 0;
        this.readPos = 0;
        this.lastWasCr = false;
        this.endOfInput = false;
        // The buffer must be filled before skipBom, which inspects its leading characters.
        fillBuffer();
        skipBom();
    }
    
    /**
     * Closes the input stream and resets the stream state.
     * 
     * @exception IOException exception thrown by close of underlying Reader.
     */
    public void close() throws IOException {
        // Emptying the buffer and flagging end makes later reads return -1 without touching the
        // closed reader.
        endOfInput = true;
        bufferLimit = 0;
        readPos = 0;
        if (in != null)
            in.close();
    }
    
    public void mark(int readAheadLimit) throws IOException {
        throw new UnsupportedOperationException("mark() not supported");
    }
    
    public boolean markSupported() {
        return false;
    }
    
    public int read() throws IOException {
        int n = read(singleChar, 0, 1);
        // End of input comes back from the array read as -1 and is passed through unchanged.
        if (n <= 0)
            return n;
        return singleChar[0];
    }
    
    public int read(char[] cbuf) throws IOException {
        return read(cbuf, 0, cbuf.length);
    }
    
    public int read(char[] cbuf, int off, int len) throws IOException {
        int count = 0;
        
        // A CR emits LF and the LF right after it is dropped, so "a\r\nb" reads as "a\nb".
        // lastWasCr is a field, so a pair split across buffers or calls still collapses.
        while (count < len) {
            // If we have characters in the buffer...
            if (readPos < bufferLimit) {
                char ch = buffer[readPos++];
                
                // Process legal XML characters.
                if (ch >= 0x20) {
                    // Test for out-of-bounds value.
                    if (ch > 0xd7ff && (ch < 0xe000 || ch > 0xfffd)
                            && (ch < Character.MIN_SURROGATE || ch > Character.MAX_SURROGATE)) {
                        // From 0x20 up, everything is accepted except U+FFFE and U+FFFF.
                        // Surrogates pass one unit at a time, so supplementary characters come
                        // through as pairs.
                        throw new XmlCharException(
                                "Illegal XML Character: 0x"
                                        + Integer.toHexString(ch));
                    }
                    
                    lastWasCr = false;
                    cbuf[off + count++] = ch; // Some other Character...
                } else {
                    // Process special XML characters.
                    switch (ch) {
                    case 9: // tab
                        cbuf[off + count++] = (char) 9;
                        break;
                    case 10: // linefeed
                        // Only output linefeed if last wasn't CR;
                        if (lastWasCr) { // actually, this is a CR+LF.
                            lastWasCr = false;
                            break;
                        }
                        cbuf[off + count++] = (char) 10;
                        break;
                    case 13: // return/cr
                        lastWasCr = true;
                        cbuf[off + count++] = (char) 10;
                        break;
                    
                    default:
                        // Below 0x20 only tab, LF and CR are legal. Any other control character
                        // throws.
                        throw new XmlCharException(
                                "Illegal XML character: 0x"
                                        + Integer.toHexString(ch));
                    }
                }
            } else { // We've exhausted the buffer.
                
                // Bail now if we've hit the end or no ready on subsequent 
                // reads.
                if (endOfInput || (count != 0 && !in.ready()))
                    break;
                
                // Refill the buffer and move on.
                fillBuffer();
            }
            
        } // end counting loop.
        
        // A call blocks in fillBuffer only while nothing has been copied. Once count is nonzero,
        // it stops when the reader is not ready. -1 is returned only when nothing was copied at
        // end of input, even for len 0.
        return count == 0 && endOfInput ? -1 : count;
    }
    
    public boolean ready() throws IOException {
        // Buffered characters count as ready without asking the underlying reader.
        if (bufferLimit - readPos <= 0 && !in.ready()) {
            return false;
        }
        
        return true;
    }
    
    public void reset() throws IOException {
        super.clearState();
        
        // The buffer is discarded without refilling or skipping leading characters again. The next
        // read refills from where the underlying reader was reset to.
        in.reset();
        this.bufferLimit = 0;
        this.readPos = 0;
        this.lastWasCr = false;
        this.endOfInput = false;
    }
    
    public long skip(long n) throws IOException {
        int skipped = 0;
        
        while (skipped < n) {
            // If we have characters in the buffer...
            if (readPos < bufferLimit) {
                char ch = buffer[readPos++];
                
                // Process legal XML characters.
                if (ch >= 0x20) {
                    // Test for out-of-bounds value.
                    if (ch > 0xd7ff && (ch < 0xe000 || ch > 0xfffd)
                            && (ch < Character.MIN_SURROGATE || ch > Character.MAX_SURROGATE)) {
                        throw new XmlCharException(
                                "Illegal XML Character: 0x"
                                        + Integer.toHexString(ch));
                    }
                    
                    lastWasCr = false;
                    ++skipped; // Some other Character...
                } else {
                    // Process special XML characters.
                    switch (ch) {
                    case 9: // tab
                        ++skipped;
                        break;
                    case 10: // linefeed
                        // Only count linefeed if last wasn't CR;
                        if (lastWasCr) { // actually, this is a CR+LF.
                            lastWasCr = false;
                        } else {                            
                            ++skipped;
                        }
                        
                        break;
                    case 13: // return/cr
                        lastWasCr = true;
                        ++skipped;
                        break;
                    
                    default:
                        throw new XmlCharException(
                                "Illegal XML character: 0x"
                                        + Integer.toHexString(ch));
                    }
                }
            } else { // We've exhausted the buffer.
                
                // Break out if we've hit the end.
                if (endOfInput)
                    break;
                
                // Refill the buffer and move on.
                fillBuffer();
            }
            
        } // end counting loop.
        
        // Counts characters the way read emits them, so CR+LF counts once. Returns -1 rather than
        // 0 when nothing was skipped at end of input.
        return (skipped == 0 && endOfInput) ? -1 : skipped;
    }
    
    /**
     * Refills the buffer from the input reader.
     */
    private void fillBuffer() throws IOException {
        readPos = 0;
        // A read of 0 is treated as end of input, the same as -1. A limit of -1 still fails the
        // readPos < bufferLimit checks.
        bufferLimit = in.read(buffer, 0, BUFFER_SIZE);
        
        // End of input?
        if (bufferLimit <= 0) {
            endOfInput = true;
        }
    }
    
    /**
     * Skips over the BOM if one is found and leading characters are not 
     * trimmed.
     * 
     * @exception IOException
     *                problem reading from the input steam.
     */
    private void skipBom() throws IOException {
        // readToken sees only the first fill of the buffer, so only a prefix within it is
        // considered.
        int skip = readToken(buffer, 0, bufferLimit);
        
        // Just advance the start of the buffer if there is a BOM.
        if (skip > 0 && !trimLeading)
            readPos += skip;
    }
}
