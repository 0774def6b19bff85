/*
 * Runs the Blu-ray Java application's lifecycle. initXlet reserves and configures the default
 * video device, builds a full-screen HAVi scene and hands it to onSceneReady. onSceneReady sets up
 * the shared graphics, probes graphics performance, checks region and parental rating, and then
 * either starts the active disc or goes to a region or parental card. startLoader loads menus,
 * settings and BD-Live state, then dispatches END_LOADER, which receive handles by creating the
 * menu registry and controllers. Scene, graphics, images and video device live in public static
 * fields shared across the program, and destroyXlet stops services and releases them.
 */
package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;

import com.belrirex.lib.notifications.Notifications;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import org.bluray.ui.BDVideoConfigTemplate;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.dvb.test.DVBTest;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSceneTemplate;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfiguration;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HScreenDimension;
import org.havi.ui.HScreenPoint;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

/**
 * Registered with the notification controller as a MessageReceiver; listeningOn names the three
 * notification ids that receive handles.
 */
public class BdXlet implements  Xlet,   KeyListener, MouseMotionListener, MouseListener, Runnable, MessageReceiver
{
    private boolean started = false;

    /* The scene */
    public static HScene scene = null;

    /**
     * Both are taken from the scene by initScene, which returns early once sceneGraphics is set,
     * so they are created once per scene.
     */
    public static Graphics2D sceneGraphics = null;
    public static Graphics2D sceneGraphicsCopy = null;
    /**
     * Off-screen buffer at the current resolution; imageGraphics draws into it, and both are
     * passed to AppContext and to every ProgressBar built here.
     */
    public static Image     frameImage = null;
    /**
     * 1x1 image passed to GraphicsPerformanceTest.checkSrcSupport during onSceneReady.
     */
    public static Image     tinyImage = null;
    public static Graphics2D imageGraphics = null;

    private NotificationController eventDispatcher = null;
    private PlaybackProject playerSession= null;
    private MenuLoader menuLoader = null;
    
    
    private KeyRepeater remoteControl;
    public static Drawer mDrawer = null;
    public static PlaybackControl2 mAnimator = null;
    /**
     * Shared mutable size read by getWidth and getHeight whenever the scene, frame image or video
     * template is created; getResolution returns this same object, so changing it changes the
     * resolution.
     */
    private static Dimension resolution = new Dimension(1920, 1080);
    public static XletContext xletContext;
    
    /**
     * These three flags are filled by readRcCapabilities and passed to KeyRepeater.create.
     */
    private boolean releaseCapable;
    private boolean holdAndReleaseCapable;
    private boolean repeatOnHold;
    private static boolean unusedFlag;

    /**
     * Both are set by setupVideoConfiguration; printScreenConfiguration reads videoDevice.
     */
    public static BDVideoConfigTemplate configTemplate = null;
    public static HVideoDevice videoDevice;

    public MenuRegistry loaderHandler = null;
    /**
     * When true, startLoader does not create the remote-control handler.
     */
    public boolean loaderSkipped = false;
    public float scale = 0;
    public ProgressBar loaderThread;

    /**
     * Logs the video device's current pixel resolution. Each step catches its own failure and only
     * logs it. If videoDevice is still null, the NullPointerException is caught as a
     * RuntimeException and the method logs "configuration = null".
     */
    public static void printScreenConfiguration()
    {
            HScreenConfiguration configuration = null;
            try
            {
                    configuration = videoDevice.getCurrentConfiguration();
            }
            catch (RuntimeException e)
            {
                    Logger.info("getCurrentConfiguration exception: " + e.toString());
            }

            if (configuration != null)
            {
                    try
                    {
                            Dimension size = configuration.getPixelResolution();
                            Logger.info("configuration.width:  " + size.width + "   configuration.height:  " + size.height);
                    }
                    catch (Exception e)
                    {
                            Logger.info("configuration.getPixelResolution() exception: " + e.toString());
                    }
            }
            else
            {
                    Logger.info("configuration = null");
            }
    }

    /**
     * Only logs and sets the started flag; the scene and the loading chain are already set up by
     * initXlet, which runs first in the xlet lifecycle.
     */
    public void startXlet() throws XletStateChangeException
    {
        try
        {
            Logger.info(">>>>>>>> START XLET CALLED !!");
                      
            if (!started)
            {
                started = true;
            }
        }
        catch(Exception e)
        {
            Logger.error("Exception in StartXlet:" + e.toString());                        
        }
    }

    /**
     * The unconditional flag is not consulted, so cleanup always runs. Animation, BD-Live, player
     * listeners and timers are stopped first. The scene is then torn down and the images flushed,
     * and notifyDestroyed is called last, once everything has been released.
     */
    public void destroyXlet(boolean arg0) throws XletStateChangeException
    {
       if (MenuProperties.mCurrentMenuInstance != null) 
       	MenuProperties.mCurrentMenuInstance.StopAnimation();
        
       BDLiveManager.shutdown();
        AppStateStore.initialized = true;
        Logger.info("DistroyXlet Called!!");
        MoviePlayer.getInstance().removeListeners();
        PlaybackProject.getInstance().getActiveDisc().RemoveScreenConfigListner();
        stopServices();
        if(scene != null)
        {
            scene.removeKeyListener(this);
            scene.removeMouseListener(this);
            scene.removeMouseMotionListener(this);
            scene.setVisible(false);
            scene.removeAll();
            HSceneFactory.getInstance().dispose(scene);
            scene = null;
        }
        if(frameImage != null)
        {
            frameImage.flush();
            frameImage = null;
        }
        if(tinyImage != null)
        {
            tinyImage.flush();
            tinyImage = null;
        }
        ImageRepository.getInstance().flushImages(true);
        if(xletContext != null)
        xletContext.notifyDestroyed();
    }

    /**
     * Stop services
     */
    private void stopServices()
    {
        BaseMenu.StopPUTimer();	
	    SubtitleManager2.stopAll();
	    MenuTimers.stopTimers();
        PlaybackProject.getInstance().StopFeatureSettingSaverThread();
    }
    
    /**
     * The template asks, in normalized screen units, for the full screen (1.0 x 1.0) at the
     * top-left origin, and marks both preferences REQUIRED. The video configuration is set before
     * the scene is requested. The scene's bounds then follow the static resolution, 1920x1080
     * unless setResolution ran earlier.
     */
    public void initXlet(XletContext ctx) throws XletStateChangeException
    {  		   
        eventDispatcher = NotificationController.getInstance();
        eventDispatcher.register(this);
        // Stored in the static field so that getXletContext and destroyXlet can reach it.
        this.xletContext = ctx;
        HSceneFactory factory = HSceneFactory.getInstance();
        HSceneTemplate template = new HSceneTemplate();
        template.setPreference(HSceneTemplate.SCENE_SCREEN_DIMENSION, new HScreenDimension(1.0f,1.0f), HSceneTemplate.REQUIRED);
        template.setPreference(HSceneTemplate.SCENE_SCREEN_LOCATION, new HScreenPoint(0.0f, 0.0f), HSceneTemplate.REQUIRED);

        setupVideoConfiguration();

        scene = factory.getBestScene(template);

        scene.setBounds(0,0,getWidth(),getHeight());
        scene.setBackgroundMode(HScene.BACKGROUND_FILL);
        scene.setVisible(true);
        ((Component)scene).requestFocus();
        ImageRepository.getInstance().initMediaTracker(scene);
        onSceneReady(scene);

    }

    /**
     * true selects KeyHandler. false reads the player's remote-control capabilities and builds a
     * KeyRepeater from them; startLoader always passes false.
     */
    public void initRemoteControl(boolean isBigEndian)
    {
        if (isBigEndian) 
            remoteControl = new KeyHandler();
        else 
        {
            readRcCapabilities();
            remoteControl = KeyRepeater.create(holdAndReleaseCapable, releaseCapable, repeatOnHold);
        }
    }
         
    /**
     * All three system properties must be defined, because each value is lower-cased without a
     * null check. A capability counts as present when the value contains "yes" anywhere after
     * lower-casing: "YES" gives true and "no" gives false.
     */
    private void readRcCapabilities()
    {
          String release = System.getProperty("bluray.rccapability.release");
          String holdAndRelease = System.getProperty("bluray.rccapability.holdandrelease");
          String repeat = System.getProperty("bluray.rccapability.repeatonhold");

          release = release.toLowerCase();
          holdAndRelease = holdAndRelease.toLowerCase();
          repeat = repeat.toLowerCase();

          if (release.indexOf("yes") == -1)
                  releaseCapable = false;
          else
                  releaseCapable = true;

          if (holdAndRelease.indexOf("yes") == -1)
                  holdAndReleaseCapable = false;
          else
                  holdAndReleaseCapable = true;

          if (repeat.indexOf("yes") == -1)
                  repeatOnHold = false;
          else
                  repeatOnHold = true;

          Logger.info("release generation: " + releaseCapable);
          Logger.info("hold and release: " + holdAndReleaseCapable);
          Logger.info("repeat on hold: " + repeatOnHold);
    }

    public void pauseXlet()
    {
        Logger.info(">>>>>>>> PAUSE XLET CALLED !!");
    }

    /**
     * Asks the default video device for the configuration that best fits the template. If none
     * fits, the method logs through DVBTest and still passes the null result to
     * setVideoConfiguration. Permission and configuration errors are only printed, so startup goes
     * on with whatever configuration the device keeps.
     */
    private void setupVideoConfiguration()
    {
            configTemplate = new BDVideoConfigTemplate();
            // pixel resolution preference, required
            configTemplate.setPreference(8, new Dimension(getWidth(), getHeight()), 1);

            videoDevice =HScreen.getDefaultHScreen().getDefaultHVideoDevice();

            HVideoConfiguration videoConfiguration = videoDevice.getBestConfiguration(configTemplate);

            if (videoConfiguration == null)
            {
                logDemo("[DEMO-CONTENT] system has no configuration to support template: " + configTemplate);
            }
            ((HScreenDevice)videoDevice).reserveDevice(new ResourceClient()
            {
                public boolean requestRelease(ResourceProxy proxy, Object requestData)
                {
                    return true;
                }

                public void release(ResourceProxy proxy)
                {

                }
                public void notifyRelease(ResourceProxy proxy)
                {

                }
            });
            try
            {
            videoDevice.setVideoConfiguration(videoConfiguration);
            }
            catch (HPermissionDeniedException e)
             {
                e.printStackTrace();
             }
            catch (HConfigurationException e)
            {
                e.printStackTrace();
            }
    }

    /**
     * Forwards the message to DVBTest.log at level 1; an IOException is only printed.
     */
    private void logDemo(String message)
    {
            try
            {
                    DVBTest.log(message, 1);
            }
            catch(IOException e)
            {
                    e.printStackTrace();
            }

    }

    /**
     * Each press is first dispatched as a KeyPressed notification and then passed to
     * remoteControl. remoteControl is assigned only by initRemoteControl, so it must exist before
     * keys arrive.
     */
    public void keyPressed(KeyEvent ev)
    {
        Logger.info("KEEEEEEEEYYYYYYYYYYYYYYYYYYYYYY");
        // key pressed event
        eventDispatcher.dispatch(Notifications.KeyPressed, ev);
        Logger.info("After Key Send");
        remoteControl.keyPressed(ev);
        
    }

    /**
     * Releases go only to the remote-control handler; no notification is dispatched for them.
     */
    public void keyReleased(KeyEvent ev)
    {     	
        remoteControl.keyReleased(ev);
    }


    public void keyTyped(KeyEvent arg0)
    {
    }

    /**
     * The mouse callbacks are required by the listener interfaces that initScene registers and do
     * nothing.
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
    }
   
    /**
     * Runs once per scene, guarded by sceneGraphics. It registers the listeners, creates the 1x1
     * and full-frame images through createImage2, and builds the resource path from the disc's
     * virtual file-system root. For example, a root "/disc" with "/" as the separator gives
     * "/disc/BDMV/JAR/00001/". With a null scene only the log line runs.
     */
    private void initScene()
    {
        if(sceneGraphics != null)return;
        if(scene != null)
        {
            sceneGraphics = (Graphics2D)scene.getGraphics();
            sceneGraphicsCopy = (Graphics2D)scene.getGraphics();
            scene.addKeyListener(this);
            scene.addMouseMotionListener(this);
            scene.addMouseListener(this);
            // The Launcher tracker is set up before createImage2, because each created image is
            // added to it.
            if(!Launcher.isReady())
            {
                Launcher.initTracker(scene);
            }
            tinyImage = createImage2(1,1);
            frameImage = createImage2(getWidth(), getHeight());

            imageGraphics = createGraphics(frameImage);
            MenuProperties.ResourcesPath = System.getProperty("bluray.vfs.root");

            String s = MenuProperties.ResourcesPath;
            MenuProperties.ResourcesPath = (new StringBuffer()).append(s).append(File.separator).append("BDMV").append(File.separator).append("JAR").append(File.separator).append("00001").append(File.separator).toString();  
        }
     
        Logger.info("initializeSceneProperties");

    }


    /**
     * The image's Graphics must be a Graphics2D; any other kind fails the cast with
     * ClassCastException.
     */
    public static Graphics2D createGraphics(Image image)
    {
        Graphics g1 = image.getGraphics();
        Graphics2D g2 = (Graphics2D) g1;
        return g2;
    }

    /**
     * Needs the static scene to be non-null; every image is registered with Launcher before it is
     * returned.
     */
    public static Image createImage2(int w, int h)
    {
        Image image = null;
            image = scene.createImage(w, h);
            Launcher.addImage(image);
        return image;
    }

    /**
     * Sets up scene graphics, the drawer and AppContext, then checks region and parental rating.
     * If both pass, it measures graphics performance, storing the scale in graphicsLevel and
     * updating the menu flags, and starts playback. Parental failure is checked before region, so
     * if both fail the parental card wins. Region passing with parental failing also gives the
     * parental card, and region failing with parental passing gives the region card.
     */
    public void onSceneReady(Container container)
    {
        eventDispatcher = NotificationController.getInstance();
        eventDispatcher.register(this);

            initScene();
            menuLoader = new MenuLoader();
            mDrawer = RenderFactory.create();
            playerSession = PlaybackProject.getInstance();
            AppContext.getInstance().initialize(getXletContext(), mDrawer, container, sceneGraphics, imageGraphics, frameImage, getWidth(), getHeight(), scene == null);
            /**
             * Conditional check for disc's region and parental rating
            */
            boolean validregion = playerSession.getActiveDisc().checkRegion();
            boolean validparental = playerSession.getActiveDisc().checkParental();
            if(validregion && validparental)
            {
       	     Logger.info("Analyser starts");
                //start the analyser to analyse the system graphical performance.
                GraphicsPerformanceTest gpa = new GraphicsPerformanceTest();
                gpa.runWith(sceneGraphics);
                gpa.checkSrcSupport(tinyImage);
                Logger.info("Analyser ends");
                AppStateStore.graphicsLevel = gpa.getScale();
                MenuProperties.updateGlobalFlags(AppStateStore.graphicsLevel);
                AppStateStore.srcCompositeMode = gpa.getSrcMask();

                mAnimator = new ButtonAnimator();
                Logger.info("JAR started");
                // With no scene, loading runs right here, then the top-menu playlist plays and a
                // menu event is posted; otherwise control passes to the active disc's Start.
                if (scene == null)
                {
                	 Logger.info("scene = null");
                	 startLoader();
                     playerSession.getActiveDisc().aTopMenuPL.Play();
                     MenuUtils.postMenuEvent(0, -1);
                }
                else
                {
                	Logger.info("scene != null");
                	 playerSession.getActiveDisc().Start();
                }              
            }
            else if(!validparental)
            {
                Logger.info("Parental check failed so aborting to Parental Card");
                 playerSession.getActiveDisc().GotoParentalCard();
            }
            else 
            {
                Logger.info("Region check failed so aborting to Region Card");
                 playerSession.getActiveDisc().GotoRegionCard();                	
            }
    }


   
    /**
     * Returns true for every id, handled or not. The END_LOADER case runs after startLoader
     * dispatches that notification as its last step.
     */
    public boolean receive(int arg0, Object arg0Object)
    {
        switch(arg0)
        {
            case Notifications.START_LOADER: // start loading
             
                startLoader();
                break;
     
            case Notifications.END_LOADER: // loading finished
                
                Logger.info("MainXlet : END_LOADER++++++++++++++++++++++++++++++++++++++");
                
                if (menuLoader  != null)
                	menuLoader.finishLoading();               

                // Any failure while creating the registry and controllers is logged as fatal with
                // its full stack trace, and handling continues.
                try
                {
                    loaderHandler = new MenuRegistry();
                    NotificationController.getInstance().register(PopUpMenuController.getInstance());
                    new MediaEventController();
                    new SliderController().listenForPlayerKeys();
                }
                catch(Exception e)
                {
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    Logger.fatal(sw.toString());
                }
                
                Logger.info("End : END_LOADER");
                
                break;
                
            case Notifications.JUMP_TITLE_THROUGH_0: // repaint the screen black
            	
                // Paints the whole screen black directly through sceneGraphics, bypassing the
                // frame buffer, and Toolkit.sync pushes the drawing out at once; menu template 2
                // also asks for the video to be maximized.
                sceneGraphics.setColor(Color.black);
                sceneGraphics.fillRect(0, 0, getWidth(), getHeight());
                Toolkit.getDefaultToolkit().sync();
                if (MenuProperties.getMenuTemplate() == 2)
                	NotificationController.getInstance().dispatchNoData(Notifications.MAXIMIZE_VIDEO);
                break;   
            
            
        }
        return true;
    }

    /**
     * Must list the same ids that receive switches on; receive ignores any other id.
     */
    public int[] listeningOn()
    {
        return new int[]{
            Notifications.START_LOADER,
            Notifications.END_LOADER,
            Notifications.JUMP_TITLE_THROUGH_0,
        };
    }

    public void run() 
    {

    }

    
    public static Dimension getResolution()
    {
        return resolution;
    }

    public static int getWidth()
    {
        return resolution.width;
    }

    public static int getHeight()
    {
        return resolution.height;
    }
    /**
     * Changes the shared Dimension in place. Only objects created afterwards use the new size:
     * scene bounds, frame image and video template are sized when they are created.
     */
    public static void setResolution(int w, int h)
    {
        resolution.width = w;
        resolution.height = h;
    }

    public static XletContext getXletContext()
    {
        return xletContext;
    }

    /**
     * Builds a bottom-to-top ProgressBar from the "load" and "load_fill" images and plays the
     * first audio clip whose path ends in "loader.bdmv". It then loads menus, settings and BD-Live
     * state, and fills the bar to 100. After a 100 ms pause it dispatches END_LOADER, which
     * receive handles.
     */
    private void startLoader()
    {
    	AppContext.getInstance().reset();  
        ArrayList<String> lists = new ArrayList<String>();
        lists.add("load");
        lists.add("load_fill");   
    	ProgressBar loader = new ProgressBar(imageGraphics, frameImage, AppContext.getInstance().container, sceneGraphics, mDrawer, getWidth(), getHeight(), lists, 529);
        loader.setFillDirection(ProgressBar.FILL_BOTTOM_TO_TOP);
        AppContext.getInstance().setLoader(loader);         
        ImageRepository repo = ImageRepository.getInstance();
        ProjectSettings  proj = ProjectSettings.getInstance();

        AudioClip loaderclip = null;
        if (proj.audioclips != null)
            for (int i =0; i < proj.audioclips.length; i++)
                if (proj.audioclips[i] != null && proj.audioclips[i].filepath.endsWith("loader.bdmv"))
                {
                       loaderclip = proj.audioclips[i];
                       break;
                }

        if (loaderclip != null)
        {
            repo.addAudioClip(loaderclip);
            repo.loadAudioClip(loaderclip);
        }

        System.out.println("loader starting...");
        AppContext.getInstance().startLoading();  
        
         // The return value is discarded here, as with the later MenusAudioManager, GameController
         // and PlaybackManager calls, so only their creation takes effect.
         MenuProperties.getInstance();
	
	 if (!loaderSkipped)
	 {
	        initRemoteControl(false);
	 }
		
        Notifications.InitializeColorNotifications();
        
        //attach background image to screen.
       	if (MenuProperties.getMenuTemplate() == 2)
     	{
       		VideoScaler.initBackground("background.jpg");  
            VideoScaler.showBackgroundImage();           
            VideoScaler.resetBackgroundColor();
     	}

        MenuTimers.startTimers();
        AppContext.getInstance().loadMenus();
        // initSettings installs mProjectSettings before LoadProjectSettings runs; a failure in
        // loading is logged as fatal and loading continues.
        initSettings();
        try
        {
            playerSession.getInstance().LoadProjectSettings();
        }
        catch(Exception e)
        {
            Logger.fatal(e.toString());
        }
        MenusAudioManager.getInstance();
        MenuAssets.clearTransientSlots();    

        PlaybackState.init();
        initBdLive();
        GameController.getInstance();
        PlaybackManager.getInstance();
        AppContext.getInstance().setProgress(100);
        AppContext.getInstance().finish();   
        FileUtils.sleepQuietly(100L);
        System.out.println("loader ended");
        eventDispatcher.dispatch(Notifications.END_LOADER, null);
    }

    /**
     * Returns an unstarted thread, and the caller must start it. When run, it installs
     * loaderThread as AppContext's loader and calls onConfirm on it.
     */
    private Thread createLoaderThread()
    {          
    	ArrayList<String> lists = new ArrayList<String>();
        lists.add("imagegroup3");  
        lists = new ArrayList<String>();
        lists.add("bd_load_icon_outline");
        lists.add("bd_load_icon_fill");
        loaderThread = new ProgressBar(imageGraphics, frameImage, AppContext.getInstance().container, sceneGraphics, mDrawer, getWidth(), getHeight(), lists,762, 529);
        return new Thread()
        {
            @Override
            public void run()
            {
                AppContext.getInstance().setLoader(loaderThread);
                loaderThread.onConfirm();
            }
        };
    }
    /**
     * Returns at once unless the project profile has BD-Live. It needs ResourcesPath from
     * initScene to find "titlejump.xml". Each failure of the bind check sets its own state number:
     * 5, 9, 6 or 10 by exception type, and 6 for any other runtime or checked exception.
     */
    private void initBdLive()
    {
        if(!PlaybackProject.getInstance().IsProfileHasBdLive()) return;
        BdLiveUpdater.getInstance().loadFirstTimeState(MenuProperties.ResourcesPath + "titlejump.xml");
        try
        {
            BdLiveUpdater.getInstance().setState(BdLiveUpdater.getInstance().checkBindStatus("bd_bound.xml"));
        }
        catch (MessageException e)
        {
            BdLiveUpdater.getInstance().setState(5);
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException nsae)
        {
            BdLiveUpdater.getInstance().setState(9);
            nsae.printStackTrace();
        }
        catch (IOException ioe)
        {
            BdLiveUpdater.getInstance().setState(6);
            ioe.printStackTrace();
        }
        catch (XmlException e)
        {
            BdLiveUpdater.getInstance().setState(10);
            e.printStackTrace();
        }
        catch (RuntimeException rte)
        {
            BdLiveUpdater.getInstance().setState(6);
            if(!MenuUtils.isDevelopmentMode())
            Logger.error(rte.toString());
        }
        catch(Exception e)
        {            
            BdLiveUpdater.getInstance().setState(6);
            if(!MenuUtils.isDevelopmentMode())
            Logger.error(e.toString());
        }

    }
    /**
     * Studio 0, 1 or 2 picks the settings class, and all three are built from the same file names.
     * Any other value leaves mProjectSettings null.
     */
    public void initSettings()
    {        
        PlaybackProject        player = PlaybackProject.getInstance();
        BaseProjectSettings settings = null;
         
        switch(PlaybackProject.getInstance().Studio)
        {
            case 0:
                settings = new SavedPlaylistState(player, MenuProperties.SETTINGS_FILE_NAME, MenuProperties.SETTINGS_FILE2_NAME, MenuProperties.SETTINGS_INDEX_NAME);
                break;
            case 1:
                settings = new DiscSessionState(player, MenuProperties.SETTINGS_FILE_NAME, MenuProperties.SETTINGS_FILE2_NAME, MenuProperties.SETTINGS_INDEX_NAME);
                break;
            case 2:
                settings = new ResumeState(player, MenuProperties.SETTINGS_FILE_NAME, MenuProperties.SETTINGS_FILE2_NAME, MenuProperties.SETTINGS_INDEX_NAME);
                break;
        }
        player.mCurrentFeatFileName = MenuProperties.SETTINGS_FILE_NAME;
        PlaybackProject.mProjectSettings = settings;
    }

}
