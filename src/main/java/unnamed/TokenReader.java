package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Extracts a token from character data.
 *
 */
abstract public class TokenReader extends Reader
{
	private String value=null;
	private boolean secondFlag=false;
	private boolean firstFlag=false;
	private String rawValue=null;

    private TokenScanner scanner=new TokenScanner();

    public void clearState()
    {
        rawValue=null;
        value=null;
        firstFlag=false;
        secondFlag=false;
    }

	/**
	 * Scans the given buffer; returns the scanned length if a token was
	 * found, otherwise 0.
	 */
	public int readToken(char[] in, int start, int bufSize)
		throws IOException
	{
		int len=0;
        scanner.scan(in,start,bufSize);
        if(scanner.getStatus()==1)
		{
			value=scanner.getValue();
			firstFlag=scanner.getFirstFlag();
			secondFlag=scanner.getSecondFlag();
			rawValue=scanner.getRawValue();
			len=scanner.getLength();
		}
		return(len);
	}

	/**
	 * Get the value that was extracted
	 */
	public String getValue() {
		return(value);
	}

	public boolean getFirstFlag() {
		return(firstFlag);
	}

	public boolean getSecondFlag() {
		return(secondFlag);
	}

	public String getRawValue() {
		return(rawValue);
	}

}
