/*
 * Maps characters to glyphs of a bitmap font through the letterlist string, where a character's
 * position indexes both the glyph array and the Pairs table. A space and any character missing
 * from letterlist are answered by dedicated glyphs instead of the list.
 */
package unnamed;

public class BitmapFont2 extends FileEntry implements Checksummed
{
	public ImageRegion [] FontRegions = null;
	public CharGlyph mSpaceChar = null;
	public CharGlyph mMissingChar = null;
	public String letterlist;
	public int[][] Pairs;
	public int spacewidth;
	public int lineSpacing; 

	public int getSpaceWidth()
	{
		return this.spacewidth;
	}

	public int getLineSpacing()
	{
		return this.lineSpacing;
	}

	public CharGlyph getCharacterByIndex(int index) { return mCharacterList[index]; }
	private CharGlyph[] mCharacterList;

	public CharGlyph getCharacterByChar(char index)
	{
		// A space is handled before the lookup, so it needs no place in letterlist.
		if (index == ' ') return mSpaceChar;
		int charnum;
		charnum = getCharacterIndex(index);
		if (charnum == -1) return mMissingChar;
		return mCharacterList[charnum];
	}

	public int IsInPairs(char first, char second)
	{
		if(null == this.Pairs)
			return 0;
		int first_i = this.letterlist.indexOf(first);
		int second_i = this.letterlist.indexOf(second);
		if (first_i == -1 || second_i == -1)
		return 0;
		// Pairs entries are stored offset by one, so a stored 3 yields 2 and a stored 0 yields -1;
		// with no table or an unknown character the result is 0.
		return this.Pairs[first_i][second_i]-1; 
	}

	public int getCharacterIndex(char index)
	{
		int charnum = -1;
		try
		{
			charnum = letterlist.indexOf(index);
		}
		catch (Exception e)
		{
			charnum = -1;
		}

		if (charnum == -1)
		{
			Logger.error("Character '" +index+ "' doesn't exist in the letters list of font: " + ID);
		}

		return charnum;
	}

	public void load()
	{
		// do nothing
		// overrides the default load/unload
	}
}
