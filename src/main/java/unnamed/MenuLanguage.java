/*
 * Holds one menu language entry (language code, region, area and override index) and keeps a
 * static index into the project's menu language array that marks the entry currently shown. The
 * language code may come from mLanguageStr, which getLanguage converts on first request. The
 * static index starts at 0 and changes only through the validated setter.
 */
package unnamed;

public class MenuLanguage implements Checksummed
{
  public String mLanguageStr = "";
  public int mLanguage = -1;
  public int mRegion = -1;
  public int mArea = -1;
  public int mOverrideLangIndex = -1;
  public String mCompositeStateID;
  public static int mCurrentMenuLanguageIndex;

  public MenuLanguage()
  {
    mCompositeStateID = "";
  }

  /**
   * mLanguageStr stays empty here, so getLanguage returns LanguageIn as given unless it is -1.
   */
  public MenuLanguage(int LanguageIn, int RegionIn, int OverrideIn)
  {
    mLanguage = LanguageIn;
    mRegion = RegionIn;
    mArea = -1;
    mOverrideLangIndex = OverrideIn;
  }

  /**
   * Converts lazily: while mLanguage is -1 and mLanguageStr is non-null and non-empty, it is
   * converted through LanguageRegistry and cached, so later calls skip the conversion.
   */
  public int getLanguage()
  {
    if (mLanguage == -1)
    {
      if ((mLanguageStr != null) && !("".equals(mLanguageStr)))
      {
        mLanguage = LanguageRegistry.LangCodeToHex(mLanguageStr);
      }
    }
    
    return mLanguage;
  }

  public int getRegion()
  {
    return mRegion;
  }

  public int getArea()
  {
    return mArea;
  }

  public int getOverrideLanguage()
  {
    return mOverrideLangIndex;
  }

  /**
   * An out-of-range index is only logged, so the previous index stays in effect.
   */
  static public void setCurrentDisplayMenuLanguage(int index)
  {
    if ((index >= 0) && (index < ProjectSettings.getMenuLanuguages().length))
    {
      mCurrentMenuLanguageIndex = index;
    }
    else
    {
      Logger.debug("In setCurrentDisplayMenuLanguage: Menu Index is Invalid");
    }
  }
  
  /**
   * Checks the index again against the current array length, since the array may differ from when
   * the index was set; returns null after logging when it no longer fits.
   */
  static public MenuLanguage getCurrentDisplayMenuLanguage()
  {
    MenuLanguage menuLang = null;
    
    if ((mCurrentMenuLanguageIndex >= 0) && (mCurrentMenuLanguageIndex < ProjectSettings.getMenuLanuguages().length))
    {
      menuLang = ProjectSettings.getMenuLanuguages()[mCurrentMenuLanguageIndex];
    }
    else
    {
      Logger.debug("Current Display Menu Language = null.");
    }
    
    return menuLang;
  }
}
