/*
 * Decodes bytes one to one into chars, with each byte value 0 to 255 becoming the same code point.
 * CR and CRLF are folded into a single LF, tab passes through, and any other byte below 0x20 is
 * rejected. lastWasCarriageReturn survives between calls, so a CRLF split across two buffers still
 * yields one LF; reset clears it, and createDecoder hands out a fresh instance with its own flag.
 * decode throws on a bad byte, while decodePartial stops there. Both report bytes consumed in
 * consumerInfo[0] and chars written in consumerInfo[1].
 */
package unnamed;

import java.io.CharConversionException;

public final class XmlCharConverter
implements CharDecoder2
{
private boolean lastWasCarriageReturn = false;

public CharDecoder newDecoder() {
    return createDecoder();
}

public CharDecoder2 createDecoder() {
    return new XmlCharConverter();
}

public int getMinBytesPerChar() {
    return 1;
}

public int getMaxBytesPerChar() {
    return 1;
}

public void reset() {
    lastWasCarriageReturn = false;
}

public void decode(byte[] inBuf, int inOff, int inLen, char[] outBuf,
                   int outOff, int outMax, int[] consumerInfo)
throws CharConversionException {
    decodeInternal(inBuf, inOff, inLen, outBuf, outOff, outMax,
                   consumerInfo, false);
}

public void decodePartial(byte[] inBuf, int inOff, int inLen, char[] outBuf,
                   int outOff, int outMax, int[] consumerInfo)
throws CharConversionException {
    decodeInternal(inBuf, inOff, inLen, outBuf, outOff, outMax,
                   consumerInfo, true);
}

private void decodeInternal(byte[] inBuf, int inOff, int inLen, char[] outBuf,
                   int outOff, int outMax, int[] consumerInfo, boolean stopOnInvalid)
        throws CharConversionException {
    int i, j;
    // The loop ends when input runs out or outMax chars are written, and the counts let the caller
    // resume with the remaining bytes.
    for (i = 0, j = 0;
         i < inLen && j < outMax;
         ++i) {
        // Masking avoids sign extension: byte -23 becomes 0xE9 rather than a negative char.
        char ch = (char) (inBuf[inOff + i] & 0xFF);
        if (ch >= 0x20) { // most characters are non-controls
            lastWasCarriageReturn = false;
            outBuf[outOff + j++] = ch;
            continue;
        }
        switch (ch) {
          case 0x9:		// TAB character
            outBuf[outOff + j++] = 0x9;
            break;
          case 0xA:		// LINE FEED
            // Ignore second half of a CRLF pair
            if (lastWasCarriageReturn) {
                lastWasCarriageReturn = false;
                break;
            }
            outBuf[outOff + j++] = 0xA;
            break;
          case 0xD:		// CARRIAGE RETURN
            lastWasCarriageReturn = true;
            // CR is written as LF and the flag is set, so "a\r\nb" decodes to "a\nb".
            outBuf[outOff + j++] = 0xA;
            break;
          default:		// control
            if (stopOnInvalid) {
                // i is the index of the offending byte, which is reported as not consumed.
                consumerInfo[0] = i;
                consumerInfo[1] = j;
                return;
            }

XmlCharException xce = new XmlCharException("Illegal XML character: 0x"
                                  + Integer.toHexString(ch));
throw xce;
        }
    }
    consumerInfo[0] = i;
    consumerInfo[1] = j;
}
}
