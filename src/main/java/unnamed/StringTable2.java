/*
 * Lazily created singleton that loads key=value lines from the project's string table file into a
 * Hashtable, then looks up text by prefixing a key with the current menu language code. Loading
 * happens once, in the constructor; an IOException is printed and leaves the table empty or partly
 * filled. Spanish lookups add a region or override number to the prefix, prepared by findLanguage
 * at construction.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class StringTable2
{
  public Hashtable strings;
  public static StringTable2 instance = null;
  public static boolean spanishEnabled = false;
  public static int overrideIndex = 0;

  public static StringTable2 getInstance()
  {
    if (instance == null)
    {
      instance = new StringTable2();
    }
    return instance;
  }

  private StringTable2()
  {
    strings = new Hashtable();
    spanishEnabled = findLanguage("spa");
    String m_dir = "";
    if (AppContext.getInstance().isProjectLayout())
      m_dir = "Project/";
    File file = new File(ProjectSettings.getInstance().GetResourcePath() + m_dir + ProjectSettings.getInstance().StringTableFilePath); try
    {
      loadFile(file);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void loadFile(File file) throws IOException
  {
    BufferedReader buff = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

    String str = null;
    while ((str = buff.readLine()) != null)
    {
      String key = null;
      String value = null;

      // Lines without '=' are skipped; the key is the text before the first '=' and the value the
      // rest, so a value may contain '='.
      if (str.indexOf("=") >= 0)
      {
        value = str.substring(str.indexOf("=") + 1);

        // Using #n# as a placeholder, these passes turn backslash-n into a real newline but keep
        // double-backslash-n as a literal backslash-n; for example, a\nb becomes a, newline, b.
        for (; value.indexOf("\\\\n") >= 0; value = value.substring(0, value.indexOf("\\\\n")) + "#n#" + value.substring(value.indexOf("\\\\n") + 3));

        for (; value.indexOf("\\n") >= 0; value = value.substring(0, value.indexOf("\\n")) + '\n' + value.substring(value.indexOf("\\n") + 2));

        for (; value.indexOf("#n#") >= 0; value = value.substring(0, value.indexOf("#n#")) + "\\n" + value.substring(value.indexOf("#n#") + 3));

        key = str.substring(0, str.indexOf("="));

        // A repeated key replaces the earlier value.
        put(key, value);
      }
    }
    buff.close();
  }

  public Object get(Object key)
  {
    return this.strings.get(key);
  }

  public String getText(String key)
  {
    try
    {
      // Keys are the language code, '_' and the key, such as eng_title; for Spanish, region 1 or 2
      // gives spa1_title or spa2_title, and any other region uses overrideIndex.
      if ((spanishEnabled) && (MenuLanguage.getCurrentDisplayMenuLanguage().mLanguageStr.equals("spa")))
      {
        if ((PlayerRegisters.getRegionCode() == 1) || (PlayerRegisters.getRegionCode() == 2))
        {
          return (String)this.strings.get(MenuLanguage.getCurrentDisplayMenuLanguage().mLanguageStr + PlayerRegisters.getRegionCode() + "_" + key);
        }

        return (String)this.strings.get(MenuLanguage.getCurrentDisplayMenuLanguage().mLanguageStr + overrideIndex + "_" + key);
      }

      return (String)this.strings.get(MenuLanguage.getCurrentDisplayMenuLanguage().mLanguageStr + "_" + key);
    }
    catch (Exception e)
    {
      Logger.fatal("Error while retrieving the text from the string table.\n");
      e.printStackTrace();
    }
    return null;
  }

  public void put(Object key, Object value)
  {
    this.strings.put(key, value);
  }

  public boolean containsKey(Object key)
  {
    return this.strings.containsKey(key);
  }

  public boolean findLanguage(String lang)
  {
    boolean found = false;

    // Returns true only if lang appears at least twice; overrideIndex takes the first match's
    // value, or the second's if the first was -1, and a single match still sets it but returns
    // false.
    for (int d = 0; d < ProjectSettings.menuLanuguages.length; d++)
    {
      if ((!found) && (ProjectSettings.menuLanuguages[d].mLanguageStr.equals(lang)))
      {
        found = true;
        overrideIndex = ProjectSettings.menuLanuguages[d].mOverrideLangIndex;
      }
      else if ((found) && (ProjectSettings.menuLanuguages[d].mLanguageStr.equals(lang)))
      {
        if (overrideIndex == -1) {
          overrideIndex = ProjectSettings.menuLanuguages[d].mOverrideLangIndex;
        }

        return true;
      }

    }

    return false;
  }
}
