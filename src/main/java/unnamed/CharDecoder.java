package unnamed;

import java.io.CharConversionException;

public interface CharDecoder {
    /**
     * Returns the number of bytes consumed by the decoder in the last call
     * of the <code>decode</code> method.
     * @return number of bytes consumed in last call of <code>decode</code>
     */
    int getBytesConsumed();

    /**
     * Returns the number of characters that this decoder produced during
     * the last call of <code>decode</code>.
     * @return number of characters produced during last call of
     * <code>decode</code>.
     */
    int getCharsProduced();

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
     * Creates an instance of this decoder with the same state as this one.
     *
     * @return a copy of this decoder.
     */
    CharDecoder copy();

	/**
	 * Resets the decoder.
	 */
    void reset();
}
