package unnamed;

import java.io.CharConversionException;

/**
 * <code>XmlUtf16Decoder.java</code>
 * 
 * Simple UTF-16 decoder implementation which only decodes byte arrays in 
 * big-endian form.
 */
public final class XmlUtf16Decoder implements CharDecoder2 {

    /**
     * Carries across decode calls, so a CR at the end of one buffer still swallows an LF at the
     * start of the next. reset() or a new decoder clears it.
     */
    private boolean lastWasCarriageReturn = false;


    /**
     * <code>newDecoder</code> allows a caller to create a new
     * decoder having the same configuration as this one without the
     * state.
     *
     * @return a <code>CharDecoder</code> value
     */
    public CharDecoder newDecoder() {
        return this.createDecoder();
    }


    /**
     * <code>createDecoder</code> allows a caller to create a new
     * decoder having the same configuration as this one without the
     * state. The XmlUtf16Decoder does not support any configuration
     * options on the decoder instance, so the decoder produced by
     * this implementation is the same decoder with the state
     * reset.
     *
     * @return a <code>CharDecoder2</code> value
     */
    public CharDecoder2 createDecoder() {
        // A fresh instance, so this decoder's carriage-return state is not shared.
        return new XmlUtf16Decoder();
    }


    /**
     * <code>getMinBytesPerChar</code> returns the minimum number of
     * bytes needed by this decoder to decode a character.
     *
     * @return an <code>int</code> value
     */
    public int getMinBytesPerChar() {
        return 2;
    }

    /**
     * <code>getMaxBytesPerChar</code> returns the maximum number of
     * bytes needed by this decoder to decode a character.
     *
     * @return an <code>int</code> value
     */
    public int getMaxBytesPerChar() {
        return 2;
    }

    /**
     * <code>reset</code> method resets the state of this decoder.
     *
     */
    public void reset() {
        this.lastWasCarriageReturn = false;
    }

    /**
     * <code>decode</code> method decodes the bytes which were read
     * from an InputStream.  A trailing partial character is left
     * unconsumed.
     * @param srcBytes an <code>byte[]</code> value to decode.
     * @param srcOff an <code>int</code> value containing the offset
     * into the srcBytes array of the starting byte to write to the
     * chars array.
     * @param srcLen an <code>int</code> value containing the maximum
     * number of bytes from the array to read as input.
     * @param chars a <code>char[]</code> value for writing decoded
     * characters.
     * @param startingChar an <code>int</code> value containing the
     * position in the chars array to store the first decoded
     * character.
     * @param writableChars an <code>int</code> value containing the
     * maximum number of characters to write into the chars array
     * starting at position startingChar.
     * @param results an <code>int[2]</code> value containing the
     * number of bytes consumed at position 0, and the number of
     * characters generated at position 1.
     * @exception CharConversionException if an error occurs converting
     * the bytes to a character value.
     */
    public void decode(byte[] srcBytes, int srcOff, int srcLen, 
                       char[] chars, int startingChar, int writableChars, 
                       int [] results) 
        throws CharConversionException {

        int readBytes = 0;
        int writtenChars = 0;
        // readBytes+1 < srcLen stops before a lone final byte and leaves it for the caller to
        // resupply with its partner, e.g. srcLen 5 consumes 4 bytes. It also stops once the output
        // space is full.
        while (readBytes+1 < srcLen && writtenChars < writableChars) {
            // Big-endian: the first byte is the high byte, so 0x20 0xAC gives 0x20AC. The 0xFF
            // masks stop negative bytes from sign-extending.
            char ch = (char) (((0xFF & srcBytes[srcOff+readBytes]) << 8 ) 
                              | (0xFF & srcBytes[srcOff+readBytes+1]));
            if (ch < 0x20) {
                switch(ch) {
                case 0x0A:
                    // A CR has already emitted '\n', so the LF of a CR LF pair is consumed with no
                    // output. A lone LF becomes '\n'.
                    if (this.lastWasCarriageReturn) {
                        this.lastWasCarriageReturn = false;
                    }  else {
                        chars[startingChar+writtenChars] = '\n';
                        writtenChars++;
                    }
                    break;
                // A CR is always written as '\n', and only an LF right after it is swallowed.
                case 0x0D:
                    this.lastWasCarriageReturn = true;
                    chars[startingChar+writtenChars] = '\n';
                    writtenChars++;
                    break;
                case 0x09:
                    chars[startingChar+writtenChars] = '\t';
                    writtenChars++;
                    break;
                // Any other control character below 0x20 is rejected.
                default:
                    throw new XmlCharException("Illegal XML character: 0x"
                                               +Integer.toHexString(ch));
                }
            } else if (ch <= 0xD7FF || 
                       (ch >= 0xE000 && ch <= 0xFFFD) ||
                       (ch >= 0xD800 && ch <= 0xDFFF)){// allowed
                // Surrogate halves 0xD800–0xDFFF pass through one at a time, so a pair split
                // across two calls is still emitted in order. 0xFFFE and 0xFFFF fall to the error
                // branch.
                this.lastWasCarriageReturn = false;
                chars[startingChar+writtenChars] = ch;
                writtenChars++;;
            } else {
                throw new XmlCharException("Illegal XML Character: 0x"
                                           +Integer.toHexString(ch));
            }
            readBytes+=2;
        }
        // results[0] is always even, because whole two-byte units are consumed.
        results[0] = readBytes;
        results[1] = writtenChars;
    }

    /**
     * <code>decodeUntilTagEnd</code> method decodes the bytes like
     * <code>decode</code>, but stops after a '&gt;' character and
     * stops without consuming an illegal character instead of throwing.
     * @param srcBytes an <code>byte[]</code> value to decode.
     * @param srcOff an <code>int</code> value containing the offset
     * into the srcBytes array of the starting byte to write to the
     * chars array.
     * @param srcLen an <code>int</code> value containing the maximum
     * number of bytes from the array to read as input.
     * @param chars a <code>char[]</code> value for writing decoded
     * characters.
     * @param startingChar an <code>int</code> value containing the
     * position in the chars array to store the first decoded
     * character.
     * @param writableChars an <code>int</code> value containing the
     * maximum number of characters to write into the chars array
     * starting at position startingChar.
     * @param results an <code>int[2]</code> value containing the
     * number of bytes consumed at position 0, and the number of
     * characters generated at position 1.
     * @exception CharConversionException if an error occurs converting
     * the bytes to a character value.
     */
    public void decodePartial(byte[] srcBytes, int srcOff, int srcLen, 
                                  char[] chars, int startingChar, 
                                  int writableChars, int [] results) 
        throws CharConversionException{

        int readBytes = 0;
        int writtenChars = 0;
        while (readBytes+1 < srcLen && writtenChars < writableChars) {
            char ch = (char) (((0xFF & srcBytes[srcOff+readBytes]) << 8 ) 
                              | (0xFF & srcBytes[srcOff+readBytes+1]));

            if (ch < 0x20) {
                switch(ch) {
                case 0x0A:
                    if (this.lastWasCarriageReturn) {
                        this.lastWasCarriageReturn = false;
                    }  else {
                        chars[startingChar+writtenChars] = '\n';
                        writtenChars++;
                    }
                    break;
                case 0x09:
                    chars[startingChar+writtenChars] = '\t';
                    writtenChars++;
                    break;
                case 0x0D:
                    this.lastWasCarriageReturn = true;
                    chars[startingChar+writtenChars] = '\n';
                    writtenChars++;
                    break;
                default:
                    // illegal control character: stop without consuming it
                    results[0] = readBytes;
                    results[1] = writtenChars;
                    return;
                }
            } else if (ch <= 0xD7FF || 
                       (ch >= 0xE000 && ch <= 0xFFFD) ||
                       (ch >= 0xD800 && ch <= 0xDFFF)){// allowed
                this.lastWasCarriageReturn = false;
                chars[startingChar+writtenChars] = ch;
                writtenChars++;;
            } else {
                // 0xFFFE or 0xFFFF also ends decoding without being consumed, since the break
                // skips the readBytes step.
                break;
            }
            readBytes+=2;
            // The '>' is written and counted as consumed before stopping, so the caller resumes
            // just after the tag.
            if (ch == '>') { // end of element.
                break;
            }
        }
        results[0] = readBytes;
        results[1] = writtenChars;
    }
}
