package unnamed;

/**
 * Scans an XML declaration (<?xml version=".." encoding=".." standalone=".."?>)
 * at the start of a character buffer.
 */
public class TokenScanner
{
	public static final int NOT_FOUND = 0;
	public static final int FOUND = 1;

	private int status = NOT_FOUND;
	private String value = null;
	private String rawValue = null;
	private boolean firstFlag = false;
	private boolean secondFlag = false;
	private int length = 0;

	private char[] buf;
	private int pos;
	private int end;

	/**
	 * Scans bufSize characters from start; sets the status to 1 when they
	 * begin with a well-formed XML declaration.
	 */
	public void scan(char[] in, int start, int bufSize)
	{
		status = NOT_FOUND;
		value = null;
		rawValue = null;
		firstFlag = false;
		secondFlag = false;
		length = 0;

		buf = in;
		pos = start;
		end = Math.min(in.length, start + bufSize);

		if (!match("<?xml") || !skipSpace())
			return;
		// version is required, encoding and standalone are optional, in this order
		String name = readName();
		if (!"version".equals(name))
			return;
		value = readValue();
		if (value == null)
			return;
		boolean space = skipSpace();
		name = space ? readName() : null;
		if ("encoding".equals(name)) {
			rawValue = readValue();
			if (rawValue == null)
				return;
			space = skipSpace();
			name = space ? readName() : null;
		}
		if ("standalone".equals(name)) {
			String s = readValue();
			if ("yes".equals(s))
				firstFlag = true;
			else if (!"no".equals(s))
				return;
			secondFlag = true;
			skipSpace();
			name = null;
		}
		if (name != null && name.length() > 0)
			return;
		if (!match("?>"))
			return;
		length = pos - start;
		status = FOUND;
	}

	private boolean match(String s)
	{
		if (end - pos < s.length())
			return false;
		for (int i = 0; i < s.length(); i++) {
			if (buf[pos + i] != s.charAt(i))
				return false;
		}
		pos += s.length();
		return true;
	}

	private boolean skipSpace()
	{
		int from = pos;
		while (pos < end && (buf[pos] == ' ' || buf[pos] == '\t' || buf[pos] == '\n' || buf[pos] == '\r'))
			pos++;
		return pos > from;
	}

	private String readName()
	{
		int from = pos;
		while (pos < end && buf[pos] >= 'a' && buf[pos] <= 'z')
			pos++;
		return new String(buf, from, pos - from);
	}

	/** Reads ( S? '=' S? quoted-value ); returns null if malformed. */
	private String readValue()
	{
		skipSpace();
		if (pos >= end || buf[pos] != '=')
			return null;
		pos++;
		skipSpace();
		if (pos >= end || (buf[pos] != '"' && buf[pos] != '\''))
			return null;
		char quote = buf[pos++];
		int from = pos;
		while (pos < end && buf[pos] != quote)
			pos++;
		if (pos >= end)
			return null;
		return new String(buf, from, pos++ - from);
	}

	public int getStatus()
	{
		return status;
	}

	/** The XML version. */
	public String getValue()
	{
		return value;
	}

	/** Whether the document is standalone. */
	public boolean getFirstFlag()
	{
		return firstFlag;
	}

	/** Whether standalone was declared. */
	public boolean getSecondFlag()
	{
		return secondFlag;
	}

	/** The declared encoding, or null. */
	public String getRawValue()
	{
		return rawValue;
	}

	/** Number of characters the declaration takes. */
	public int getLength()
	{
		return length;
	}
}
