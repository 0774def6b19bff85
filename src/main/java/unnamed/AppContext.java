package unnamed;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;

import javax.tv.xlet.XletContext;

import Common.Properties.ButtonProperties;

/**
 * global, represents current execution state of application
 *
 */

public class AppContext {

	/**
	 * Profile Name
	 */
	public String profileName;
	
	private XletContext xletContext;
	
	public XletContext getXletContext() {
		return xletContext;
	}
	public Container container;
	private boolean embedded = false;
	private boolean resumeDisabled = false;
	private boolean warningsDisabled = false;
	private boolean popupActive = false;
	private boolean debugPrint = false;
	
	// instance
	private static AppContext instance;
	
	public static Drawer mDrawer;
	
	public MenuActionListener menuHandler;
	
	// singleton
	public static AppContext getInstance()
	{
		if ( instance== null )
		{
			instance = new AppContext();
		}
		return instance;
	}
	
	
	public int screenWidth;
	public int screenHeight;

	public Graphics2D drawGraphics;
	public Graphics2D mBufferDC;
	public Image backBuffer;
	public ArrayList list;
	
	public void initialize( XletContext x, Drawer drawer, Container c, Graphics2D application_2d, Graphics2D buffer2d , Image back, int screenWidthTemp, int screenHeightTemp,boolean embedded )
	{
		xletContext = x;
		container = c;
		this.embedded = embedded;
		mDrawer = drawer;
		screenWidth = screenWidthTemp;
		screenHeight = screenHeightTemp;
		drawGraphics = application_2d;
		mBufferDC = buffer2d;
		backBuffer = back;
		
		AppBootstrap.prepare();
		LoadProjectSettings();
		loadSettings();
	}
	
	public void initializePlayer(XletContext x, boolean embedded)
	{
		xletContext = x;
		this.embedded = embedded;
		ProjectSettings.getInstance().InitPlayerRelatedSettings(xletContext);
	}
	
	
	
	/**
	 * forwards the confirm call to the menu handler
	 *
	 */
	public void showCurrentMenu()
	{
		
		menuHandler.onConfirm();
	}
	/**
	 * displays progress on the slider
	 * @param progressInPercent
	 */
	public void setProgress(int progressInPercent)
	{
		menuHandler.onSelect(progressInPercent);
	}
	/**
	 * forwards the cancel call to the menu handler
	 *
	 */
	public void hideCurrentMenu()
	{
		menuHandler.onCancel();
	}
	
	public void loadLoaderComposite()
	{
		ImageRepository.getInstance().loadCompositeImage(
				ProjectSettings.getInstance().loadercomposite );		

	}
	
	public void loadComposites()
	{
		int percent=0;
		ImageAsset[] composites;
		int step;
		ImageRepository ir = ImageRepository.getInstance();
		ProjectSettings settings = ProjectSettings.getInstance();
		//add all, the loader composite is already loaded
		for ( int i=0; i<settings.composites.length; i++ )
		if ( !settings.composites[ i ].isLoader )
			ir.addImageInfo( settings.composites[ i ] );
		
		if( settings.audioclips != null)
		{
			for ( int i=0; i<settings.audioclips.length; i++ )
			{
				ir.addAudioClip( settings.audioclips[ i ] );
				ir.loadAudioClip( settings.audioclips[ i ] );
			}
		}
		
		//start loading
		{
			{
				CompositeGroup state = settings.getStateByID( getProfileName() );
				if ( state == null ) 
					composites = settings.composites;
				else 
					composites = state.Composites;
					
				step = 70/composites.length;
				
				for ( int i=0; i<composites.length; i++ )
				{
					ImageAsset info = ir.getImageInfo( composites[ i ].ID );
					ir.loadCompositeImage( info!=null?info:settings.composites[ i ] );
					percent=percent+step;
					setProgress(percent);
				}
			}
		}
		FontManager.getInstance().loadFonts();		
	}
	
	/**
	 * Loads the settings from XML
	 */
	private void loadSettings()
	{			
		PlaybackProject.getInstance().LoadSettings();
	}
	
	
	public void initRepository()
	{
		ImageRepository.getInstance().initMediaTracker( container );
		Logger.debug("Project Controller : InitRepository\n");
	}
	
	/**
	 * Load ProjectSettings
	 */
	public void LoadProjectSettings()
	{
		Logger.debug("ProjectController : LoadProjectSetting " + ProjectSettings.getInstance() );
		String profileName = getProfileName();
		Logger.debug("before load");
		ProjectSettings.getInstance().Load( profileName );
		Logger.debug("before InitPlayerRelatedSettings");
		ProjectSettings.getInstance().InitPlayerRelatedSettings(xletContext);
	}
	

	
	/**
	 * get Theme Name
	 * @return
	 */
	public String getThemeName()
	{
		return "Theme" + PlaybackProject.getInstance().getCurrentTheme();
	}
	/**
	 * gets profile name
	 * @return
	 */
	
	public String getProfileName() {
		if (profileName == null) return "Default";
		return profileName;
	}
	public void setProfileName(String x) {
		profileName = x;
	}
	
	public boolean isEmbedded()
	{
		return embedded;
	}
	
	/**
	 * the simulator keeps its images in an Images folder
	 */
	public boolean usesImagesFolder()
	{
		return embedded;
	}
	
	/**
	 * the simulator keeps the string table in a Project folder
	 */
	public boolean isProjectLayout()
	{
		return embedded;
	}
	
	/**
	 * the simulator has no screen configuration to follow
	 */
	public boolean isScreenConfigFixed()
	{
		return embedded;
	}
	
	/**
	 * the simulator has no media events: fall back on the first stream / set the playlist directly
	 */
	public boolean isFallbackEnabled()
	{
		return embedded;
	}
	
	/**
	 * the simulator has no player languages
	 */
	public boolean overridesPlayerLanguage()
	{
		return embedded;
	}
	
	public boolean isResumeDisabled()
	{
		return resumeDisabled;
	}
	
	public boolean isWarningsDisabled()
	{
		return warningsDisabled;
	}
	
	public boolean isPopupActive()
	{
		return popupActive;
	}
	

	public void setFeatureList(ArrayList list2) {
		list = list2;
	}
	
	public void setLayer(int x){
    }
	
	
	public void setLoader(MenuActionListener x)
	{
		this.menuHandler = x;
	}
	
	/**
	 * loads the loader composite, so that the loader can be drawn
	 */
	public void reset()
	{
		ImageRepository.getInstance().addImageInfo(ProjectSettings.getInstance().loadercomposite);
		loadLoaderComposite();
	}
	
	/**
	 * shows the loader and loads the composites, fonts and audio clips
	 */
	public void startLoading()
	{
		showCurrentMenu();
		loadComposites();
	}
	
	/**
	 * loads the string table the menus read their texts from and sets the button fonts
	 */
	public void loadMenus()
	{
		StringTable2.getInstance();
		ButtonProperties.initialize();
		setProgress(85);
	}
	
	/**
	 * hides the loader
	 */
	public void finish()
	{
		hideCurrentMenu();
	}
	
	/**
	 * the simulator has no background plane
	 */
	public boolean isBackgroundDisabled()
	{
		return embedded;
	}
	
	public boolean isDebugPrint()
	{
		return debugPrint;
	}

}
