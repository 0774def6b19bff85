package unnamed;

import java.io.CharConversionException;

public interface CharDecoder {
    /**
     * Returns the minimum number of bytes this decoder needs for one
     * character.
     * @return minimum number of bytes per character
     */
    int getMinBytesPerChar();

    /**
     * Returns the maximum number of bytes this decoder needs for one
     * character.
     * @return maximum number of bytes per character
     */
    int getMaxBytesPerChar();

    /**
     * Converts bytes to Unicode characters
     *
     * @param inBuffer the input byte buffer.
     * @param inStart the start position of the data in
     * <code>inBuffer</code>
     * @param inLength the number of bytes to be converted.
     * @param outBuffer the output character buffer for the
     * converted Unicode characters. In the input, it is
     * assumed to be otherwise good for <code>outPos</code>
     * characters.
     * @param outStart the start position of the data in
     * <code>outBuffer</code>.
     * @param outLength the size of <code>outBuffer</code>
     * @param outPos at which the next character is to be
     * written upon the return of this method.
     */
    void decode(byte[] inBuffer, int inStart, int inLength,
                char[] outBuffer, int outStart, int outLength,
                int[] outPos)
            throws CharConversionException;

    /**
     * Creates a new instance of this decoder, without the state of this one.
     *
     * @return a new decoder.
     */
    CharDecoder newDecoder();

	/**
	 * Resets the decoder.
	 */
    void reset();
}
