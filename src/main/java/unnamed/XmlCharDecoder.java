package unnamed;

import java.io.CharConversionException;

/**
 * Single-byte XML char decoder. Bytes from 0x20 upwards are passed through
 * unchanged, CR and CR LF become LF, tabs are kept, and any other control
 * character is illegal.
 */
public final class XmlCharDecoder implements CharDecoder2 {

    public CharDecoder newDecoder() {
        return createDecoder();
    }

    public CharDecoder2 createDecoder() {
        return new XmlCharDecoder();
    }

    public int getMaxBytesPerChar() {
        return 1;
    }

    public int getMinBytesPerChar() {
        return 1;
    }

    /**
     * Set after a \r so that a directly following \n is dropped.
     */
    private boolean afterCR = false;

    public void reset() {
        afterCR = false;
    }

    public void decode(byte[] src, int offset, int length, char[] dest, int destOffset, int destLen, int[] counts)
            throws CharConversionException {
        decodeChars(src, offset, length, dest, destOffset, destLen, counts, false);
    }

    public void decodePartial(byte[] src, int offset, int length, char[] dest, int destOffset, int destLen, int[] counts)
            throws CharConversionException {
        decodeChars(src, offset, length, dest, destOffset, destLen, counts, true);
    }

    private void decodeChars(byte[] src, int offset, int length, char[] dest, int destOffset, int destLen, int[] counts, boolean partial)
            throws CharConversionException {
        int srcPos, destPos, ch;
        for (srcPos = destPos = 0; srcPos < length
                && destPos < destLen; srcPos++) {
            ch = (0xFF & src[offset + srcPos]); // unsigned byte value
            if (ch >= ' ') {
                afterCR = false;
                dest[destOffset + destPos++] = (char) ch;
            } else {
                switch (ch) {
                case '\t':
                    dest[destOffset + destPos++] = '\t';
                    break;
                case '\n':
                    if (afterCR)
                        afterCR = false;
                    else
                        dest[destOffset + destPos++] = '\n';
                    break;
                case '\r':
                    afterCR = true;
                    dest[destOffset + destPos++] = '\n';
                    break;
                default:
                    if (partial) {
                        // stop at the illegal byte and report how far decoding got
                        counts[0] = srcPos;
                        counts[1] = destPos;
                        return;
                    } else {
                        throw new XmlCharException("Illegal XML character: 0x" + Integer.toHexString(ch));
                    }
                }
            }
        }

        counts[0] = srcPos;
        counts[1] = destPos;
    }

}
