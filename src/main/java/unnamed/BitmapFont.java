/*
 * Describes a bitmap font as a string of letters plus one glyph per letter, with an optional
 * kerning table. InitFont must run first, since it fills the letter string and the glyph array
 * that every lookup reads. A character's glyph and its kerning row or column are both found by its
 * position in letterlist, so those tables have to stay in the same order as the string.
 */
package unnamed;

public class BitmapFont extends FileEntry implements Checksummed {
  public ImageRegion[] FontRegions = null;
  public int spacewidth;
  public int lineSpacing;
  public String letterlist;
  public CharGlyph mSpaceChar = null;
  public CharGlyph mMissingChar = null;
  private CharGlyph[] mCharacterList;
  /**
   * Kerning values indexed by letterlist position: Pairs[a][b] applies when letter a is followed
   * by letter b, so the array must be at least as large as letterlist in both dimensions.
   */
  public int[][] Pairs;

  public BitmapFont() {
  }

  public void InitFont(ImageRegion[] fontRegions, int spaceWidth, int lineSpacing, String ID, String letterlist) {
    this.FontRegions = fontRegions;
    this.spacewidth = spaceWidth;
    this.lineSpacing = lineSpacing;
    this.letterlist = letterlist;
    // Glyph i corresponds to letterlist.charAt(i); lookups by char rely on this matching order.
    mCharacterList = new CharGlyph[this.letterlist.length()];
    for (int i = 0; i < mCharacterList.length; i++) {
      mCharacterList[i] = new CharGlyph(this.letterlist.charAt(i), this);
    }
    this.mSpaceChar = new CharGlyph(' ', this);
    this.ID = ID;
  }

  public void load() {
  }

  public int getSpaceWidth() {
    return spacewidth;
  }

  public int getLineSpacing() {
    return lineSpacing;
  }

  public CharGlyph getCharacterByIndex(int index) {
    return mCharacterList[index];
  }

  /**
   * Space is checked before the list lookup, so it always resolves to its own glyph and never logs
   * an error, even when the letter string lacks a space.
   */
  public CharGlyph getCharacterByChar(char c) {
    if (c == ' ') {
      return mSpaceChar;
    }
    int index = getCharacterIndex(c);
    if (index == -1) {
        return mMissingChar;
    } else {
        return mCharacterList[index];
    }
  }

  /**
   * indexOf returns the first match, so if a letter appears twice in letterlist, later copies can
   * only be reached through getCharacterByIndex.
   */
  public int getCharacterIndex(char c) {
    int found;
    try {
      found = letterlist.indexOf(c);
    } catch (Exception e) {
      found = -1;
    }
    if (found == -1) {
      Logger.error("Character '" + c + "' doesn't exist in the letters list of font: " + ID);
    }
    return found;
  }

  /**
   * Returns 0 both when there is no table and when either letter is unknown; unlike
   * getCharacterIndex it logs nothing. With letterlist "AV", the pair ('A','V') reads Pairs[0][1].
   */
  public int IsInPairs(char a, char b) {
    if (Pairs == null) {
      return 0;
    }
    int aIndex = letterlist.indexOf(a);
    int bIndex = letterlist.indexOf(b);
    if ((aIndex == -1) || (bIndex == -1)) {
      return 0;
    } else {
      return Pairs[aIndex][bIndex];
    }
  }

  /**
   * Rebuilds only the letter glyphs from the current letterlist; the space glyph made in InitFont
   * is left as it is.
   */
  public void setCharacterList() {
    char[] chars = this.letterlist.toCharArray();
    this.mCharacterList = new CharGlyph[chars.length];
    for (int i = 0; i < chars.length; i++) {
      mCharacterList[i] = new CharGlyph(chars[i], this);
    }
  }

}
