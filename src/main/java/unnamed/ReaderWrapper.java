/*
 * Decodes characters either through the inherited CharDecoder over a private byte buffer or
 * through a wrapped Reader; the constructor picks one path and read, ready and close follow it.
 * The constructor fills the buffer, detects the byte order, and decodes the start of the buffer as
 * ASCII. It hands that text to the inherited readToken and takes the declared encoding from
 * getRawValue.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.SequenceInputStream;

/**
 * Reader over an XML byte stream. The encoding is taken from the given name,
 * else from the XML declaration, else from the byte order mark or the first
 * bytes (UTF-8 by default). ASCII, ISO-8859-1 and UTF-16BE are decoded with the
 * project's decoders; other encodings through the platform's InputStreamReader.
 */
public final class ReaderWrapper extends TokenReader {
    /**
     * The byte buffer's capacity; fillBuffer never reads beyond it.
     */
    private static final int BUFFER_SIZE = 8192;

    private InputStream in;
    private boolean trimLeading;

    /**
     * The unread bytes are bytes[bytePos, byteLimit); endOfInput becomes true once the stream
     * returns -1 or close is called.
     */
    private byte[] bytes = new byte[BUFFER_SIZE];
    private int bytePos = 0;
    private int byteLimit = 0;
    private boolean endOfInput = false;

    /**
     * The constructor sets exactly one of decoder and reader, and read, ready and close branch on
     * whether reader is null.
     */
    private CharDecoder decoder;
    private Reader reader;
    /**
     * Reused on each decode: counts[0] receives the bytes consumed and counts[1] the chars
     * produced.
     */
    private int[] counts = new int[2];
    private char singleChar[] = new char[1];

    public ReaderWrapper(InputStream in, boolean trimLeading) throws IOException {
        this(in, null, trimLeading);
    }

    public ReaderWrapper(InputStream in, String encoding, boolean trimLeading) throws IOException {
        super.clearState();
        this.in = in;
        this.trimLeading = trimLeading;
        // 256 bytes cover the byte order mark and the declaration; fillBuffer may stop earlier at
        // end of input or on a zero-length read.
        fillBuffer(256);

        // byte order mark or the first bytes of "<?xml"
        String detected = "UTF-8";
        int unit = 1;
        boolean littleEndian = false;
        if (startsWith(0xEF, 0xBB, 0xBF)) {
            bytePos = 3;
        } else if (startsWith(0xFE, 0xFF) || startsWith(0x00, 0x3C, 0x00, 0x3F)) {
            // A byte order mark is skipped, but the BOM-less '<?' pattern stays in place because
            // it belongs to the declaration.
            bytePos = startsWith(0xFE, 0xFF) ? 2 : 0;
            detected = "UTF-16BE";
            unit = 2;
        } else if (startsWith(0xFF, 0xFE) || startsWith(0x3C, 0x00, 0x3F, 0x00)) {
            bytePos = startsWith(0xFF, 0xFE) ? 2 : 0;
            detected = "UTF-16LE";
            unit = 2;
            littleEndian = true;
        }

        // the XML declaration is plain ASCII in every encoding
        char[] decl = new char[(byteLimit - bytePos) / unit];
        // The loop bound i + unit <= byteLimit keeps n within decl, e.g. 256 buffered bytes after
        // a 2-byte mark in UTF-16 give at most 127 chars.
        int n = 0;
        for (int i = bytePos; i + unit <= byteLimit; i += unit) {
            int c = unit == 1 ? (bytes[i] & 0xFF)
                    : littleEndian ? ((bytes[i + 1] & 0xFF) << 8) | (bytes[i] & 0xFF)
                    : ((bytes[i] & 0xFF) << 8) | (bytes[i + 1] & 0xFF);
            decl[n++] = (char) c;
            if (c == '>')
                break;
        }
        int declLength = readToken(decl, 0, n);
        // declLength counts chars, so the byte skip scales by unit; a 38-char declaration in
        // UTF-16 moves bytePos by 76.
        if (declLength > 0 && !trimLeading)
            bytePos += declLength * unit;

        if (encoding == null)
            encoding = getRawValue();
        if (encoding == null)
            encoding = detected;
        String name = encoding.toUpperCase();
        // A bare "UTF-16" takes its byte order from the detection above, and is big-endian unless
        // a little-endian mark or pattern was seen.
        if (name.equals("UTF-16") && !littleEndian)
            name = "UTF-16BE";
        else if (name.equals("UTF-16"))
            name = "UTF-16LE";

        if (name.equals("US-ASCII") || name.equals("ASCII")) {
            decoder = new XmlCharConverter();
        } else if (name.equals("ISO-8859-1") || name.equals("ISO8859_1") || name.equals("LATIN1")) {
            decoder = new XmlCharDecoder();
        } else if (name.equals("UTF-16BE")) {
            decoder = new XmlUtf16Decoder();
        } else {
            // The bytes already buffered are replayed ahead of the rest of the stream, so the
            // platform reader loses nothing the detection consumed.
            InputStream rest = new SequenceInputStream(
                    new ByteArrayInputStream(bytes, bytePos, byteLimit - bytePos), in);
            reader = new ReaderSource(new InputStreamReader(rest, name), true);
        }
    }

    private boolean startsWith(int b0, int b1) {
        // The byteLimit checks stop the patterns from matching leftover zeros in the buffer when
        // the input is shorter than the pattern.
        return byteLimit >= 2 && (bytes[0] & 0xFF) == b0 && (bytes[1] & 0xFF) == b1;
    }

    private boolean startsWith(int b0, int b1, int b2) {
        return startsWith(b0, b1) && byteLimit >= 3 && (bytes[2] & 0xFF) == b2;
    }

    private boolean startsWith(int b0, int b1, int b2, int b3) {
        return startsWith(b0, b1, b2) && byteLimit >= 4 && (bytes[3] & 0xFF) == b3;
    }

    /**
     * Moves the unread bytes to the front and reads until at least wanted
     * bytes are buffered or the input ends.
     */
    private void fillBuffer(int wanted) throws IOException {
        int left = byteLimit - bytePos;
        // Compacting first lets a partial multi-byte character left at the end join the bytes that
        // follow it.
        System.arraycopy(bytes, bytePos, bytes, 0, left);
        bytePos = 0;
        byteLimit = left;
        while (byteLimit < BUFFER_SIZE && !endOfInput) {
            int r = in.read(bytes, byteLimit, BUFFER_SIZE - byteLimit);
            if (r < 0)
                endOfInput = true;
            else if (r == 0)
                break;
            else
                byteLimit += r;
            if (byteLimit >= wanted)
                break;
        }
    }

    public int read() throws IOException {
        int n = read(singleChar, 0, 1);
        if (n <= 0)
            return -1;
        return singleChar[0];
    }

    public int read(char[] cbuf, int off, int len) throws IOException {
        if (reader != null)
            return reader.read(cbuf, off, len);
        int count = 0;
        while (count < len) {
            // Refilling below the maximum bytes per char keeps a multi-byte character from being
            // cut at the buffer end.
            if (byteLimit - bytePos < decoder.getMaxBytesPerChar() && !endOfInput)
                fillBuffer(decoder.getMaxBytesPerChar());
            if (byteLimit - bytePos < decoder.getMinBytesPerChar())
                break;
            decoder.decode(bytes, bytePos, byteLimit - bytePos, cbuf, off + count, len - count, counts);
            bytePos += counts[0];
            count += counts[1];
            // When the input has ended, a trailing fragment the decoder cannot consume would
            // otherwise loop forever.
            if (counts[0] == 0 && endOfInput)
                break;
            // Returns what was decoded rather than blocking on a stream that reports nothing
            // available.
            if (count > 0 && bytePos >= byteLimit && in.available() <= 0)
                break;
        }
        return (count == 0 && endOfInput) ? -1 : count;
    }

    public boolean ready() throws IOException {
        if (reader != null)
            return reader.ready();
        return byteLimit > bytePos || in.available() > 0;
    }

    public void close() throws IOException {
        // Resetting the positions makes later reads on the decoder path return -1 at once.
        endOfInput = true;
        bytePos = byteLimit = 0;
        if (reader != null)
            reader.close();
        else if (in != null)
            in.close();
    }
}
