/*
 * Declares what a configuration loader offers: setting a locale, applying texts, style, colors and
 * fonts, and reading configuration from a reader or file path.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

public interface ConfigLoader {
  public void setLocale(Locale locale) throws XmlException;
  public void applyTexts(ResourceLoader resourceLoader);
  public void applyStyle(TextWriterListener textWriterListener);
  public void applyColors(XmlContentHandler colors);
  public void applyFonts(RecordHandler fonts);
  public void parse(ConfigReader reader) throws XmlException, IOException;
  public void loadFile(String filePath) throws XmlException, IOException;
}
