package unnamed;

import java.io.CharConversionException;

public interface CharDecoder2 extends CharDecoder {

   /**
    * Converts bytes from {@code in} to chars in {@code out}.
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
   void convert(byte[] in, int inStart, int inEnd, char[] out, int outStart, int outEnd, int[] processedBytes) 
               throws CharConversionException;
   
   
   /**
    * Returns a duplicate of this decoder.
    *
    * @return the duplicate
    */
   CharDecoder2 duplicate();

}
