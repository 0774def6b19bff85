package unnamed;

import java.io.File;
import java.io.FileInputStream;

import javax.tv.xlet.XletContext;

import Common.Properties.MenuProperties;

/**
 * The project (resource) settings: storage IDs, playback file names, composites,
 * audio clips, fonts and menu languages. Loaded from XML (ReflectiveXmlLoader).
 */
public class ProjectSettings implements Checksummed {
	public static final String FILE_PREFIX = "ProjectSettings_";

	private static ProjectSettings instance = null;

	/** storage folder names */
	public String OrgID;
	public String AppID;
	public String DiscID;

	/** != 0 enables the log output */
	public int DevelopmentMode;
	public boolean keepRatio;

	/** playback file names, relative to GetPlaybackResourcePath() */
	public String LanguagePropertiesFilePath;
	public String StreamPropertiesFilePath;
	public String PlaybackConfigFilePath;
	public String PlaybackConfig_BluPrintFilePath;
	/** relative to GetResourcePath() */
	public String StringTableFilePath;

	public ImageAsset loadercomposite;
	public ImageAsset[] composites;
	public CompositeGroup[] states;
	public AudioClip[] audioclips;
	public BitmapFont[] fonts;

	public static MenuLanguage[] menuLanuguages;

	public ProjectSettings() {
	}

	public static ProjectSettings getInstance() {
		if (instance == null)
			instance = new ProjectSettings();
		return instance;
	}

	/**
	 * Reads the settings of the given profile (FILE_PREFIX + profile + ".xml")
	 * from the resource path into the public fields.
	 */
	public void Load(String profileName) {
		String path = GetResourcePath() + FILE_PREFIX + profileName + ".xml";
		try {
			ReflectiveXmlLoader.load(new ConfigReader(new FileInputStream(new File(path))), this);
		} catch (Exception e) {
			Logger.logException("Cannot load project settings " + path, e);
		}
		if (menuLanuguages == null)
			menuLanuguages = new MenuLanguage[0];
	}

	/**
	 * Selects the display menu language from the player's menu language (PSR 18).
	 */
	public void InitPlayerRelatedSettings(XletContext xletContext) {
		if (menuLanuguages == null || menuLanuguages.length == 0)
			return;
		int playerLanguage = PlayerRegisters.getMenuLanguage(true);
		int found = 0;
		for (int i = 0; i < menuLanuguages.length; i++) {
			if (menuLanuguages[i].getLanguage() == playerLanguage) {
				found = i;
				break;
			}
		}
		MenuLanguage.setCurrentDisplayMenuLanguage(found);
	}

	/** the folder of the resources, ends with a separator */
	public String GetResourcePath() {
		if (AppContext.getInstance().isEmbedded())
			return "Resources/";
		return MenuProperties.ResourcesPath;
	}

	/** the folder of the playback XML files, ends with a separator */
	public String GetPlaybackResourcePath() {
		if (AppContext.getInstance().isEmbedded())
			return "Resources/Playback/";
		return GetResourcePath();
	}

	public CompositeGroup getStateByID(String id) {
		if (states == null || id == null)
			return null;
		for (int i = 0; i < states.length; i++) {
			if (states[i] != null && id.equals(states[i].ID))
				return states[i];
		}
		return null;
	}

	public static MenuLanguage[] getMenuLanuguages() {
		return menuLanuguages;
	}

	public static boolean IsMenuLanguageSupported(String language) {
		if (menuLanuguages == null || language == null)
			return false;
		for (int i = 0; i < menuLanuguages.length; i++) {
			if (language.equals(menuLanuguages[i].mLanguageStr))
				return true;
		}
		return false;
	}

	/** the 3-letter code of the first menu language */
	public static String GetDefaultMenuLanguage() {
		if (menuLanuguages == null || menuLanuguages.length == 0)
			return null;
		return menuLanuguages[0].mLanguageStr;
	}
}
