package unnamed;

import java.io.CharConversionException;

public interface CharDecoder2 extends CharDecoder {

   /**
    * Converts bytes from {@code in} to chars in {@code out}; stops early
    * instead of failing where the XML declaration may end.
    *
    * @param in the byte buffer
    * @param inStart the offset in the byte buffer
    * @param inEnd the offset+1 in the byte buffer
    * @param out the character buffer
    * @param outStart the offset in the character buffer
    * @param outEnd the offset+1 in the character buffer
    * @param processedBytes the int array receiving the number of processed bytes
    *
    * @exception java.io.CharConversionException if the conversion fails
    */
   void decodePartial(byte[] in, int inStart, int inEnd, char[] out, int outStart, int outEnd, int[] processedBytes) 
               throws CharConversionException;
   
   
   /**
    * Returns a new instance of this decoder.
    *
    * @return the new decoder
    */
   CharDecoder2 createDecoder();

}
