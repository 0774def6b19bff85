/*
 * Abstract base for remote-driven menus: it holds the button array, the selected index and the
 * window of visible buttons, and provides shared clearing, selection and button-action logic.
 * Input arrives as notification codes in receive(), which routes them to navigation, OK, mouse or
 * exit handling. OnOK then acts on the selected button's target type: open a child menu, close,
 * jump to a title, play a playlist, or flip a toggle or radio button. OnStart registers the menu
 * with the NotificationController and the exit paths unregister it, so each start should be paired
 * with one of those exits. A static timer shared by all menus closes the popup through ExitPU
 * after a period with no drawing.
 */
package Menus.Menus.Base;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Standard.BookMark;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BdXlet;
import unnamed.PlaylistStreamSettings;
import unnamed.BookmarkMenuListener;
import unnamed.NotificationController;
import unnamed.ImageRegion;
import unnamed.MenuUtils;
import unnamed.TextBlock;
import unnamed.PlaybackControl2;
import unnamed.MenuAssets;
import unnamed.MessageReceiver;
import unnamed.Drawer;
import unnamed.TargetTitleProvider;
import unnamed.MenuRegistry;
import unnamed.ScreenUtil;
import unnamed.MainWindow;
import unnamed.BDLiveService;
import unnamed.Logger;
import unnamed.TargetMenuProvider;
import unnamed.AppStateStore;
import unnamed.PlaylistTarget;
import unnamed.RenderFactory;
import unnamed.Toggleable;
import unnamed.StreamMatcher;
import unnamed.RadioButtonGroup;
import unnamed.DirtyRegionRenderer;
import unnamed.PlaybackProject;

public abstract class BaseMenu implements MessageReceiver , BookmarkMenuListener{

    public int LastSelectedBtnID = -1;
    public int LastFromIndex = -1;
    public int LastToIndex = -1;

	public Button [] buttonList; //list of button
	public Point mButtonPosition []; //position of each button

	public TextBlock mMenuTitle;
    public TextButton mMenuCaption = null;
    public float mOriginalButtonAnchorX,mOriginalButtonAnchorY;

	/**
	 * Many methods index buttonList with this value without a bounds check, so it must stay within
	 * 0..mNumberOfButtons-1.
	 */
	public int mSelectedButton; //index of currently selected button
	/**
	 * The constructor sets this to -1, and SetPreviousAndCurrentBtnStates indexes it directly, so
	 * it must be set to a real index before that call.
	 */
	public int mPreviousSelectedButton;
	public int mSelectedButtonPosition;

	public int mNumberOfButtons; //number of buttons of this menu
	public int mNumberOfShowableButtons; //number of visible buttons, some of them might not be visible cuz of lake of space
    public int mMaxNumOfShowableButtons;
    public int mNumberOfAnimationPoints; //number of animation path steps for each button

	/**
	 * The visible window runs from mFromIndex to mFromIndex + mNumberOfShowableButtons - 1, and
	 * the clearing and buffering loops assume that whole range lies inside buttonList.
	 */
	public int mFromIndex = 0; //first visible button
    public int mToIndex = 0; //last visible button

    public ImageRegion mBGImage; //background image

	public Point mMenuPosition; //position of the menu
	public Point mMenuOriginalPosition;
	public Point mStartPosition;

    public int mMenuZoomLevel; //Zoom level of the menu
	public Point mBGPosition;

    public BaseMenu mParentMenu = null; //parent menu
    public int mParentButtonID = -1;//ID of exit button in parent menu

	/**
	 * Copied from the BdXlet static when the menu is constructed, so a later change to
	 * BdXlet.mDrawer does not reach menus that already exist.
	 */
	public Drawer mDrawer = BdXlet.mDrawer;

	public PlaybackControl2 mAnimator = BdXlet.mAnimator;

	/**
	 * Evaluated once, when the class is initialised; OnOkTargetPL renders the full screen only
	 * when this is false.
	 */
	public static final boolean mIsOnPlayer = (BdXlet.scene != null);

    public ImageButton MenuBG = null ;

    public boolean mIsAPopupMenu = false; //indicates whether this instance is a popup

    /**
     * Timeout in seconds for the popup timer; the timer task multiplies it by 1000 to compare it
     * with milliseconds.
     */
    private static byte PUTimeOutSecnds;

    static
    {
        // Studio value 2 gives a 30-second popup timeout, and any other value gives 15 seconds.
        switch (PlaybackProject.getInstance().Studio)
        {
            case 2:PUTimeOutSecnds = 30; break;
            default: PUTimeOutSecnds = 15;
        }
    }

    private static final int mTimerRate = 2000; //time interval in which the timer executes task
    /**
     * Static, so one timer is shared by every menu; StartPUTimer creates it only when this is
     * null, so at most one runs at a time.
     */
    private static Timer mPUTimer = null; //PU timer
    private static TimerTask mPUTimerTask = null; //task to be run with each time interval

    public int mAnimationListX [];
    public int mAnimationListY [];

    public Rectangle [] mRectangleList_First_Half;
    public Rectangle [] mRectangleList_Second_Half;

    public int mRECT_X_SHIFT = -70;//to ensure rectangle is drawn outside bg image boundries
    public int mRECT_Y_SHIFT = -43;//to ensure rectangle is drawn outside bg image boundries

    public int mMIN_WIDTH = 100;
    public int mMIN_HEIGHT = 125;

    public int menuLevel;
    public boolean EnableUpdatingmFromIndex = true;
    public boolean mCenterButtons;;
    public ImageButton mMenuBG = null;
    public boolean mIsMenuBgAvailableAO,mIsMenuBgAvailablePU;
    public Image mOfflineBuffer= null;
    public Graphics2D mBufferDC = null;
    public Drawer mOfflineDrawer = null;
    public boolean mBufferEnabled = false;
    public boolean mDrawnOffScreen = false;
    public String mStreamSettingsID;

    public static boolean mAOTitleShown = false;
    public static boolean mBGDrawn = false;

    public int mMenuID = -1;
    public int mStartNotification = -1;
    public int MenuButtonsAlign;

    public Point mButtonPoint = null; //used in SetBtnRectanglePos
    public int mDownArrowPositionY = 0;

    /**
     * Clearing mDrawnOffScreen means any earlier off-screen drawing is not counted as done once
     * buffering is switched on.
     */
    public void EnableMenuBuffering()
    {
        mBufferEnabled = true;
        mDrawnOffScreen = false;

    }

    public void DisableMenuBuffering()
    {
    // Runs the flush hook before buffering is switched off; the base flush is empty, so what it
    // releases depends on the subclass.
    flush();
    mBufferEnabled = false;
    mDrawnOffScreen = false;
    }

    //create a new image with the given size
    public void PrepareBuffer(int width, int height)
    {
        // The image source depends on whether BdXlet.scene is null, the same test that sets
        // mIsOnPlayer. Exceptions are logged and not rethrown, so the caller gets no signal that
        // the buffer, graphics or drawer were not set.
        try
        {
          flush();
          if (BdXlet.scene == null)
          {
            mOfflineBuffer = MainWindow.newImage(width, height);
          }
          else
          {
              mOfflineBuffer = BdXlet.createImage2(width, height);
          }
          mBufferDC = (Graphics2D)mOfflineBuffer.getGraphics();
          mOfflineDrawer = RenderFactory.create(mOfflineBuffer, mBufferDC, BdXlet.imageGraphics);

        }
        catch(Exception e)
        {
            Logger.error("exception in PrepareBuffer: " +  e.toString());
        }
}

  /**
   * Hook that subclasses override to release buffer resources; PrepareBuffer and
   * DisableMenuBuffering call it first.
   */
  public void flush(){}

  public void SetButtonFonts()
  {

  }

  public void DrawRect(Rectangle r)
  {
    BdXlet.sceneGraphics.drawRect(r.x, r.y, r.width, r.height);
  }

  public void onExit_OnDown(boolean onExit)
  {
      
  }

	/**
	 * Repaints the menu background over every button in the visible window; both values of AO
	 * clear the same rectangles.
	 */
	public void clearMenuButtons(boolean AO)
    {
      if(AO)
      {
          for (int i = this.mFromIndex ; i < this.mFromIndex + mNumberOfShowableButtons ; i++)
            {
              ClearRect(buttonList[i].getRectangle());
            }
      }
      else
      for (int i = this.mFromIndex ; i < this.mFromIndex + mNumberOfShowableButtons ; i++)
        {
          ClearRect(buttonList[i].getRectangle());
        }
    }

    public boolean mbUpArrowShown = false;
    public boolean mbDownArrowShown = false;

    public ImageButton mUpArrow = null;
    public ImageButton mDownArrow = null;

    public int mFirstButtonAnimationIndex;
    public ImageRegion[] FlorishSet = null;
    public boolean FirstTear = false;
    public float HIGHLIGHTED_SCALE;
    public float NORMAL_SCALE;
    public int Num_Of_Btns_Before_Selecttion = 1;
    public int Num_Of_Btns_After_Selecttion = 1;
    public Rectangle mMenuRectangle = null;
    public Hashtable mMenuTextTable;

    /**
     * Only arrows flagged as shown are cleared, and each flag is reset afterwards, so a second
     * call clears nothing until an arrow is drawn again.
     */
    public void ClearArrows(boolean AO)
    {
      if(AO)
      {
            if(mbUpArrowShown)
            {
                ClearRect(mUpArrow.getDrawnRect());
                mbUpArrowShown = false;
            }


            if(mbDownArrowShown)
            {
                ClearRect(mDownArrow.getDrawnRect());
                mbDownArrowShown = false;
            }
      }
      else
      {
            if(mbUpArrowShown)
            {
                ClearRect(mUpArrow.getDrawnRect());
                mbUpArrowShown = false;
            }


            if(mbDownArrowShown)
            {
                ClearRect(mDownArrow.getDrawnRect());
                mbDownArrowShown = false;
            }
      }
    }

    /**
     * The caption takes precedence over the title; when both are null nothing is cleared.
     */
    public void ClearTitle(boolean AO)
    {
        if(AO)
        {
            if(mMenuCaption!=null){
                ClearRect(mMenuCaption.getRectangle());
            }
            else if(mMenuTitle != null)
            {
                ClearRect(mMenuTitle.getRectangle());
            }
        }
        else
        {
            if(mMenuCaption!=null){
                ClearRect(mMenuCaption.getRectangle());
            }
            else if(mMenuTitle != null)
            {
                ClearRect(mMenuTitle.getRectangle());
            }
        }
    }

    public void DrawSelection(boolean animate)
    {

    }

    public void DrawSelection(boolean animate , boolean drawLastStep)
    {

    }

    public void StopSelectionAnimation()
    {

    }

    public void DrawLastFlorishStep()
    {

    }

    public void DrawUpperArrow()
    {

    }

    public void DrawDownArrow()
    {

    }

    public void ClearMenu()
    {
      ClearMenu(false);
    }

    /**
     * Title, buttons and arrows are cleared inside a single beginDraw/endDraw pair, so the drawer
     * handles them as one batch.
     */
    public void ClearMenu(boolean AO)
    {
      mDrawer.beginDraw();
      ClearTitle(AO);
      clearMenuButtons(AO);
      ClearArrows(AO);
      mDrawer.endDraw();
    }

    public BaseMenu()
    {
        // Defaults: the menu starts at x = -600, left of its original position (208, 200), and
        // button anchors sit at the horizontal centre and the top edge.
        mMenuZoomLevel = 20;
        mMenuPosition = new Point(-600, 50);
        mOriginalButtonAnchorX = 0.5f;
        mOriginalButtonAnchorY = 0.0f;
        mMenuOriginalPosition = new Point(208 , 200);
        mPreviousSelectedButton = -1;
        MenuButtonsAlign = 0;

        mBGImage = MenuAssets.tier1Underlay;
        mIsMenuBgAvailableAO = true;
        mIsMenuBgAvailablePU = true;
    }

    public void DrawAOTitle()
    {
    }

    /**
     * Acts only while the popup timer exists. The timer is stopped first so its task cannot call
     * ExitPU again during teardown. The method then unregisters the current menu, cancels a
     * pending disc jump, and closes any active popup menu by calling its onExit. Finally it
     * restores mMenuBeforePU as the current menu and dispatches the exit notification. When no
     * timer exists, it only clears the active popup index.
     */
    public synchronized void ExitPU()
    {
      if (mPUTimer != null)
      {
            StopPUTimer();
            NotificationController.getInstance().unregister(MenuProperties.mCurrentMenuInstance);
            mBGDrawn = false;

            StopAnimationInsideButton(mSelectedButton);
            if (MenuProperties.InsertDiscButtonActive)
            {
                PlaybackProject.getInstance().CancelJumpDisc();
                MenuProperties.InsertDiscButtonActive = false;
            }
            if (MenuProperties.mCurrentMenuInstance != null)
            {
              // The menu at registry slot 6 is cast to BookMark, so its bookmark legend is redrawn
              // as the popup closes.
              if (MenuProperties.mCurrentMenuInstance == MenuRegistry.menus[6])
              {
                ((BookMark)MenuProperties.mCurrentMenuInstance).DrawBookMarkLegend(true);
              }
            }

            if (PlaybackProject.getInstance().IsProfileHasBdLive())
            {
              BDLiveService.getInstance().hideMessage();
            }

            MenuProperties.getInstance().setParent_SFMenus(MenuRegistry.menus[3]);

            ScreenUtil.renderFullScreen();

        if(MenuProperties.getMenuTemplate() == 2)
                NotificationController.getInstance().dispatchNoData(6003);

        if (MenuProperties.mCurrentActivePopup != -1)
        {
        // The popup's own onExit runs first, and the current menu is then set to -1; when
        // mMenuBeforePU is set, the step below replaces that -1 with the menu saved before the
        // popup.
        MenuRegistry.menus[MenuProperties.mCurrentActivePopup].onExit();
            AppStateStore.getInstance().setCurrentMenu(-1);
        }

          MenuProperties.SetIsInPUMode(false);
        if (MenuProperties.mMenuBeforePU != -1)
        {
          AppStateStore.getInstance().setCurrentMenu(MenuProperties.mMenuBeforePU);
        }
            MenuProperties.mCurrentActivePopup = -1;
            NotificationController.getInstance().dispatchNoData(1205);
            try
            {
                // With PiP streams present, the code waits 250 ms before dispatching 2100. Any
                // exception from this step is swallowed, so the exit itself still completes.
                if (MenuUtils.hasPiPStreams())
                {
                    ScreenUtil.sleepMillis(250L);
                    NotificationController.getInstance().dispatchNoData(2100);
                }
            }
            catch(Exception e)
            {
                // ignored
            }
      }
        else
        {
            MenuProperties.mCurrentActivePopup = -1;
        }
  }

    /**
     * The task first runs at once, then every 2000 ms, and it closes the popup when nothing has
     * been drawn for the timeout. Example: with a 15 s timeout and the last draw 16000 ms ago,
     * 16000 > 15000, so ExitPU is called on the current menu, or on menus[0] when the current menu
     * is -1.
     */
    public void StartPUTimer()
    {
        if (mPUTimer == null)
        {
            mPUTimer = new Timer();
            mPUTimerTask = new TimerTask()
            {
              public void run()
              {
                // close the popup once nothing has been drawn for the timeout period
                if ((System.currentTimeMillis() - DirtyRegionRenderer.lastDrawTime) > (PUTimeOutSecnds * 1000))
                {
                  int currentMenu = AppStateStore.getInstance().getCurrentMenu();
                  if (currentMenu == -1)
                  {
                    MenuRegistry.menus[0].ExitPU();
                  }
                  else
                  {
                    MenuRegistry.menus[currentMenu].ExitPU();
                  }
                }

              }
            };

            mPUTimer.scheduleAtFixedRate(mPUTimerTask, new Date(), mTimerRate);
        }

    }

    /**
     * Cancelling the timer and clearing both fields lets a later StartPUTimer create a fresh timer
     * and task.
     */
    public static void StopPUTimer()
    {
        if (mPUTimer != null)
        {
            mPUTimer.cancel();
            mPUTimer = null;
            mPUTimerTask = null;
        }
    }

  /**
   * Skips the 250 ms sleep only when menu transitions are on and mAnimationMeter is at least 0.25.
   * Example: a meter of 0.5 with transitions on returns at once, while a meter of 0.1, or
   * transitions off, sleeps.
   */
  public void SleepOnCategory()
  {
    if ((MenuProperties.Menu_Transition) && !(MenuProperties.mAnimationMeter < 0.25))
    {
      return;
    }
  try {
    Thread.sleep(250);
  }
  catch (InterruptedException e) {
    e.printStackTrace();
    }
  }

    /**
     * Always returns true, whatever the code; codes not listed are ignored. Code 39 triggers OnOK
     * only when the selected button's target type is 1. Codes 4000 and 4001 cast data to Point, so
     * any other payload type throws ClassCastException.
     */
    public boolean receive(int notificationCode, Object data)
    {
      switch (notificationCode)
       {
         case 37:
           StopAnimationInsideButton(mSelectedButton);
           onExit();
           break;

         case 10:
           OnOK();
           break;

         case 38:
           GoLeftOrRight(true);
           break;

         case 40:
           GoLeftOrRight(false);
           break;

         case 39:
           if (this.buttonList[this.mSelectedButton].getTargetType() == 1) {
             OnOK();
        }
          break;
        case 4000:
            Point pxy = (Point)data;
             OnMouseMove(pxy);
             break;
        case 4001:
            Point pkl = (Point)data;
             onMouseClick(pkl);
             break;

        case 1101:
            ExitPU();
            break;
       }
      return true;
    }

  /**
   * Does nothing unless both Menu_Transition and ButtonProperties.BufferEnabled are set. It
   * switches buffering on or off for the visible buttons and for the caption, or for the title
   * when there is no caption, so mMenuTitle must be non-null in that case. Disabling also requests
   * garbage collection.
   */
  public void EnableButtonBuffering(boolean enable)
  {
    if (!MenuProperties.Menu_Transition)
    {
      return;
    }
    if (ButtonProperties.BufferEnabled)
    {
      for (int i = 0; i < this.mNumberOfShowableButtons; i++) {
        if (enable)
        {
          buttonList[this.mFromIndex + i].EnableBuffering();
        }
        else
        {
          buttonList[this.mFromIndex + i].DisableBuffering();
        }
      }
      if (!enable)
      {
        if (this.mMenuCaption != null)
        {
            this.mMenuCaption.DisableBuffering();
        }
        else
        {
            this.mMenuTitle.DisableBuffering();
        }
        System.gc();
      }
      else
      {
        if (this.mMenuCaption != null)
        {
            this.mMenuCaption.EnableBuffering();
        }
        else
        {
            this.mMenuTitle.EnableBuffering();
        }
      }
    }
  }

  /**
   * Outlines in blue the first mNumberOfShowableButtons buttons, counted from index 0 rather than
   * from mFromIndex, and also the background button when one exists.
   */
  public void TestLines()
  {
    BdXlet.sceneGraphics.setColor(Color.blue);
    for (int i = 0; i < this.mNumberOfShowableButtons; i++)
    {
      BdXlet.sceneGraphics.drawRect(this.buttonList[i].getX(), this.buttonList[i].getY(), this.buttonList[i].getWidth(), this.buttonList[i].getHeight());
    }
    if (this.mMenuBG != null)
    {
      BdXlet.sceneGraphics.drawRect(this.mMenuBG.getX(), this.mMenuBG.getY(), this.mMenuBG.getWidth(), this.mMenuBG.getHeight());
    }
  }

  /**
   * Registers for notifications before anything is drawn. Start types -1 and 3 reset both arrow
   * flags first; a type not listed only registers and starts the selected button's animation. The
   * red frame is drawn unless the app is in development mode.
   */
  public void OnStart(StartState startState)
  {
    NotificationController.getInstance().register(this);
    switch (startState.type)
    {
      case -1:
        mbDownArrowShown = false;
        mbUpArrowShown = false;
        OnStartFromParent(startState);
        break;
      case 0:
        OnStartFromChild(startState);
        break;
      case 5:
        OnStartWithoutDraw(startState);
        break;
      case 3:
        mbDownArrowShown = false;
        mbUpArrowShown = false;
        OnStartDraw(startState);
        break;
    }
    StartAnimationInsideSelectedButton();
    if(!MenuUtils.isDevelopmentMode())
        ScreenUtil.drawRedFrame();

    }

  public void OnStartFromParent(StartState startState)
  {
    // A start from a parent plays the intro with sound (true); a return from a child
    // (OnStartFromChild) passes false.
    setSelectedBtnByID(startState.buttonId);
    buttonsIntroAnimation(true);
  }

  public void OnStartFromChild(StartState startState)
  {
    setSelectedBtnByID(startState.buttonId);
    buttonsIntroAnimation(false);
  }

  public void OnStartDraw(StartState startState)
  {
    // A buttonId of -1 keeps the current selected index and resets every other button to state 0.
    if (startState.buttonId != -1)
    {
      setSelectedBtnByID(startState.buttonId);
    }
    else
    {
      setSelectedBtnByIndex(this.mSelectedButton, true);
    }
    mDrawer.beginDraw();
    DrawWithoutAnimation();
    mDrawer.endDraw();

  }
  public void OnStartWithoutDraw(StartState startState)
  {
    // Sets the selection only; nothing is drawn and no intro animation plays.
    setSelectedBtnByID(startState.buttonId);

  }

  public void onExit()
  {
    onExit(true); //play exit sound
  }

  /**
   * Unregisters, plays the exit animation, then posts an event to the parent carrying
   * mParentButtonID so the parent can reselect the button that opened this menu; mParentMenu must
   * be non-null here.
   */
  public void onExit(boolean playSound)
  {
    if (playSound)
    {
      PlayExitSound();
    }
    NotificationController.getInstance().unregister(this);
    buttonsExitAnimation(true);
    MenuUtils.postMenuEvent(this.mParentMenu.mMenuID, 0, this.mParentButtonID);
  }

  public void PlayExitSound()
  {
    MenuUtils.PlayExitSound();
  }

  /**
   * The OK sound plays for every target type, including types with no case below, which do nothing
   * else.
   */
  public void OnOK()
  {
    Logger.debug("buttonList[mSelectedButton].getTargetType()_______ "+ this.buttonList[this.mSelectedButton].getTargetType());
    MenuUtils.PlayOkSound();

    switch (this.buttonList[this.mSelectedButton].getTargetType())
    {
      case 1:
        OnOkTargetMenu();
        break;
      case 4:
        OnOkTargetClose();
        break;
      case 5:
        OnOkTargetJumpTitle();
        break;
      case 0:
        OnOkTargetPL();
        break;
      case 2:
        OnOkToggleTarget();
        break;
      case 3:
        OnOkRadioTarget();
        break;
    }
  }

  /**
   * Unregisters before the child animation runs, so input arriving during the transition does not
   * reach this menu. The selected button must implement TargetMenuProvider.
   */
  public void OnOkTargetMenu()
  {
    NotificationController.getInstance().unregister(this);
    StopAnimationInsideButton(mSelectedButton);
    if (MenuProperties.Button_Transition)
    {
      DrawButtonState((byte)2);
    }
    GoToChildAnimation();
    NotificationController.getInstance().dispatchMessage(((TargetMenuProvider)this.buttonList[this.mSelectedButton]).getTargetMenuNotification());
  }

  public void OnOkTargetPL()
  {
    OnOkTargetPL(((PlaylistTarget)this.buttonList[this.mSelectedButton]).getTargetPlaylist());
  }

  /**
   * ExitPU runs before mMenuBeforePU is set, so the exit restores the menu saved earlier, and this
   * menu becomes the one restored after the next popup. The playback rate is reset to 1.0 before
   * the playlist notification is dispatched with its name.
   */
  public void OnOkTargetPL(String targetPL)
  {
    StopAnimationInsideButton(mSelectedButton);
    ExitPU();

    MenuProperties.mMenuBeforePU = mMenuID;
    mbDownArrowShown = false;
    mbUpArrowShown = false;
    NotificationController.getInstance().unregister(this);
    AppStateStore.playbackRate = 1.0F;

    if (!mIsOnPlayer)
    {
      ScreenUtil.renderFullScreen();
    }
    NotificationController.getInstance().dispatch(2009, targetPL);
  }

  /**
   * The old button area is cleared and the toggled button is redrawn in one draw batch, and only
   * then is the toggle notification sent.
   */
  public void OnOkToggleTarget()
  {
    Toggleable targetBtn = (Toggleable)this.buttonList[this.mSelectedButton];
    mDrawer.beginDraw();
    ClearRect(buttonList[mSelectedButton].getDrawnRect());
    targetBtn.ToggleIsOn(true, mDrawer);
    mDrawer.endDraw();
    NotificationController.getInstance().dispatchMessage(targetBtn.getToggleNotificationStruct());
  }

  public void OnOkRadioTarget()
  {
    OnOkRadioTarget((BaseRadioButton)this.buttonList[this.mSelectedButton]);
  }

  /**
   * An already enabled button only re-sends its notification. Otherwise mToIndex is first
   * recomputed as the last visible index, e.g. mFromIndex 2 with 4 showable gives 5, and that
   * window is passed to the group's selection.
   */
  public void OnOkRadioTarget(BaseRadioButton BtnClicked)
  {
    if (BtnClicked.getIsEnabled())
    {
      NotificationController.getInstance().dispatchMessage(BtnClicked.getTargetNotificationStruct());
      return;
    }
    this.mToIndex = (this.mFromIndex + this.mNumberOfShowableButtons - 1);
    mDrawer.beginDraw();
    BtnClicked.getRadioButtonGroup().selectButtonInRange(BtnClicked, true, this.mFromIndex, this.mToIndex, this.mDrawer);
    this.mDrawer.endDraw();
    NotificationController.getInstance().dispatchMessage(BtnClicked.getTargetNotificationStruct());
  }

  public void OnOkTargetClose()
  {
    mbDownArrowShown = false;
    mbUpArrowShown = false;
    ExitPU();
  }

  public void OnOkTargetJumpTitle()
  {
    OnOkTargetJumpTitle(((TargetTitleProvider)this.buttonList[this.mSelectedButton]).getTargetTitle());
  }

  /**
   * Exits the popup and unregisters, then saves resume settings before the title jump is
   * dispatched. If the dispatch throws, the menu registers again so it keeps receiving input.
   */
  public void OnOkTargetJumpTitle(String newTitle)
  {
    ExitPU();
    NotificationController.getInstance().unregister(this);

    PlaybackProject.getInstance().SaveResumeJarSettings(newTitle);
    try
    {
      NotificationController.getInstance().dispatch(1104, newTitle);
    }
    catch(Exception e)
    {
      Logger.error("Exception in OnOkTargetJumpTitle: " +  e.toString());
      NotificationController.getInstance().register(this);
    }
    return;
  }

  public void PlayOkSound()
  {
    MenuUtils.PlayOkSound();
  }

  public void PlayNavigationSound()
  {
    MenuUtils.PlayNavigationSound();
  }

  /** Redraws the menu background over the given area */
  public void ClearRect(Rectangle Rect)
  {
    MenuUtils.drawMenuBackground(Rect, mDrawer);
  }

  /**
   * With instantMode false, the state is drawn only when menu transitions are on and
   * mAnimationMeter is above 0.25. Example: a meter of 0.2 returns without drawing. The new state
   * is set before the old area is cleared and the button redrawn.
   */
  public void DrawButtonState(byte ButtonState, boolean instantMode)
  {
    if ((!instantMode) && ((!MenuProperties.Menu_Transition) || (!(MenuProperties.mAnimationMeter > 0.25))))
    {
      return;
    }
    mDrawer.beginDraw();
    this.buttonList[this.mSelectedButton].SetButtonState(ButtonState);
    ClearRect(this.getButtonList()[this.mSelectedButton].getDrawnRect());
    this.buttonList[this.mSelectedButton].Redraw(this.mDrawer);
    mDrawer.endDraw();
  }

    public void DrawButtonState(byte ButtonState)
    {
        // The one-argument form always draws, whatever the transition settings.
        DrawButtonState(ButtonState , true);
    }

    public void updateBtnAnchor(boolean StartAnimation){}

    /**
     * Sets every button, not only the visible window.
     */
    public void setButtonsState(byte state)
    {
        for (int j=0;j<mNumberOfButtons;j++)
        {
            buttonList[j].SetButtonState(state);
        }
    }

    public void setButtonIgnoreScaleInState(boolean ignoreScaleIn){}

    /**
     * Keeps the visible window inside the list. Example with 10 buttons and 4 showable: selected 8
     * gives overShoot 8+4-10 = 2, so mFromIndex = 6 and the window is 6..9. Selected 5 gives -1,
     * so mFromIndex = 5. Selected 2 (< 4) gives 0.
     */
    public void AdjustFromIndex()
    {
        if(mSelectedButton >= mNumberOfShowableButtons)
        {
            int overShoot = mSelectedButton + mNumberOfShowableButtons - mNumberOfButtons;

            if(overShoot > 0)
                mFromIndex = mSelectedButton - overShoot;
            else
                mFromIndex = mSelectedButton;
        }
        else
        {
            mFromIndex = 0;
        }
    }

    public void SetPreviousAndCurrentBtnStates()
    {
        buttonList[mPreviousSelectedButton ].SetButtonState((byte) 0);

        buttonList[mSelectedButton ].SetButtonState((byte) 1);
    }

    public void ResetButtonsAnchor()
    {
        for (int i = 0 ; i < mNumberOfButtons ; i++)
        {
            buttonList[i].SetAnchor(mOriginalButtonAnchorX , mOriginalButtonAnchorY);
        }
    }

    /**
     * Moves every button to x = -1000, well left of the screen, without changing y.
     */
    public void ResetButtonsPos()
    {
        for (int i = 0 ; i < mNumberOfButtons ; i++)
        {
            buttonList[i].SetX(-1000);
        }
    }

    /**
     * Returns 0 when there are no buttons or all widths are 0; getLargestButtonHeight works the
     * same way.
     */
    public int getLargestButtonWidth()
    {
        int max = 0;

        for (int i = 0 ; i < mNumberOfButtons; i++)
        {
            if(buttonList[i].getWidth() > max)
            {
                max = buttonList[i].getWidth();
            }
        }
        return max;
    }

    public int getLargestButtonHeight()
    {
        int max = 0;

        for (int i = 0 ; i < mNumberOfButtons; i++)
        {
            if(buttonList[i].getHeight() > max)
            {
                max = buttonList[i].getHeight();
            }
        }
        return max;
    }

    public Button[] getButtonList()
    {
        return buttonList;
    }

    public int getSelectedButton()
    {
        return mSelectedButton;
    }

    public int getSelectedButtonID()
    {
        // Returns -1 for a null or empty list instead of indexing it.
        if((buttonList == null) || (buttonList.length == 0))
            return -1;
        return buttonList[mSelectedButton].getID();
    }

    public void setSelectedButton(int selectedButton)
    {
        mSelectedButton = selectedButton;
    }

    public void ResetButtonSrcFlag(){}

    public int getNumberOfShowableButtons()
    {
        return mNumberOfShowableButtons;
    }
    public int getNumberOfButtons()
    {
        return mNumberOfButtons;
    }

    public Button getBtnByTag(Object Tag)
    {
        return getBtnByTag(buttonList , Tag);
    }

    /**
     * Returns the first button whose Tag equals the given value, comparing with equals so string
     * tags match by content. Buttons with a null Tag are skipped, and null is returned when
     * nothing matches.
     */
    public Button getBtnByTag(Button array[] , Object Tag)
    {
        for (int j=0;j < array.length;j++)
            {
                if((array[j].Tag != null) && array[j].Tag.equals(Tag))
                {
                    return array[j];
                }
            }
        return null;
    }

    public Button getBtnByID(int id)
    {
        return getBtnByID(buttonList , id);
    }

    public Button getBtnByID(Button array[] , int id)
    {
    // An id of -1 returns null without scanning the array.
    if(id != -1)
        {
        for (int j=0;j < array.length;j++)
            {
        if (array[j].getID() == id)
                {
                    return array[j];
                }
            }
        }
        return null;
    }

    //When a parent triggers the starting of a new menu
    public  void setSelectedBtnByID(int id)
    {
        boolean buttonFound = false;
        if(id != -1)
        {
            for(int j = 0 ; j < mNumberOfButtons ; j++)
            {
                if(buttonList[j].getID() == id)
                {
                    buttonFound = true;
                    setSelectedBtnByIndex(j , false);
                }
                else
                {
                    buttonList[j].SetButtonState((byte) 0);
                }
            }
            if(!buttonFound)
            {
                setSelectedBtnByIndex(0 , false);
            }
        }
        else
        {
            setSelectedBtnByIndex(0 , true);
        }
    }

    //When we want to Select a button from inside the menu by using the remote
    public  void setSelectedBtnByIndex(int j , boolean clearOthers)
    {
    // An out-of-range index falls back to 0; for example, 7 with 5 buttons selects button 0, not
    // the last button.
    if((j >= mNumberOfButtons) || (j < 0))
    {
      setSelectedBtnByIndex(0 , clearOthers);
    }
    else
    {
        setSelectedButton(j);
        buttonList[j].SetButtonState((byte) 1);

        if(clearOthers)
        {
            for(int i = 0 ; i < mNumberOfButtons ; i++)
            {
                if(i != j)
                {
                    buttonList[i].SetButtonState((byte) 0);
                }
            }
        }
    }
    }

    /**
     * Wraps an index into 0..count-1. Example with 5 buttons: -1 % 5 = -1, plus 5 gives 4; 6 gives
     * 1. With zero buttons the remainder throws ArithmeticException.
     */
    public int IndexHelper(int j)
    {
        int totalButtons = getNumberOfButtons();
        int newIndex = j%totalButtons;
        if(newIndex<0)
        {
            newIndex += totalButtons;
        }
        return newIndex;
    }

    public Button RefreshAudioStreamGroup(RadioButtonGroup group)
    {
        return RefreshAudioStreamGroup(group , false);
    }

    /**
     * Finds the button tagged with the current audio stream ID from the profile for
     * mStreamSettingsID, falling back to the button tagged "STR_NO_ID". If neither exists, every
     * button in the group is disabled and the first is returned. A null mStreamSettingsID returns
     * the first button without touching the group.
     */
    public Button RefreshAudioStreamGroup(RadioButtonGroup group, boolean instantStateSet)
    {
        Button array[] = group.getButtonArray();
        //Refresh group to current config
        if (mStreamSettingsID == null)
        {
          Logger.error("Error due to Sam's fix");
          return array[0];
        }
        BaseRadioButton selectedAudioBtn = (BaseRadioButton)getBtnByTag(array , StreamMatcher.getPLStreamProfile(this.mStreamSettingsID).getCurrentAudioStreamID());
        if(selectedAudioBtn == null)
        {
            selectedAudioBtn = (BaseRadioButton)getBtnByTag(array , "STR_NO_ID");
        }

        if(selectedAudioBtn == null)
        {
            group.disableAll(instantStateSet , mDrawer);
            return array[0];
        }
        else
        {
            selectedAudioBtn.SetIsEnabled(true , instantStateSet , mDrawer);
            return selectedAudioBtn;
        }
    }

    //sets the StartState object to the first item of the pre-updated group
    public void SetStartingAudioStreamButton(StartState startState , RadioButtonGroup group)
    {
        // Stores the ID of the button RefreshAudioStreamGroup returns, which may be the first
        // button in the group when no stream matches.
        startState.buttonId = RefreshAudioStreamGroup(group).getID();
    }

    public void SetStartingSubStreamButton(StartState startState , RadioButtonGroup group)
    {
        startState.buttonId = SetStartingSubStreamButton(group);
    }

    /**
     * With the subtitle flag off, the button tagged "STR_NO_ID" is chosen; otherwise the button
     * tagged with the current subtitle stream ID is chosen. If no button matches, the group is
     * disabled and the "STR_NO_ID" button's ID is returned, so the group must contain that tag. A
     * null mStreamSettingsID returns -1, which setSelectedBtnByID treats as selecting index 0.
     */
    public int SetStartingSubStreamButton(RadioButtonGroup group)
    {
        Button array[] = group.getButtonArray();
        //Refresh group to current config
        if (mStreamSettingsID == null)
        {
          Logger.error("Error due to Sam's fix");
          return -1;
        }
        PlaylistStreamSettings pls = StreamMatcher.getPLStreamProfile(this.mStreamSettingsID);
        BaseRadioButton selectedSubtitleBtn;
        if (!pls.getCurrentSubtitlesFlag()) //it is off disk default config
        {
          selectedSubtitleBtn = (BaseRadioButton)getBtnByTag(array , "STR_NO_ID");
        }
        else
        {
          selectedSubtitleBtn = (BaseRadioButton)getBtnByTag(array , pls.getCurrentSubtitlesStreamID());
        }
        if(selectedSubtitleBtn == null)
        {
            group.disableAll(false , mDrawer);
            return getBtnByTag(array , "STR_NO_ID").getID();
        }
        else
        {
            selectedSubtitleBtn.SetIsEnabled(true , mDrawer);
            return selectedSubtitleBtn.getID();
        }
    }

    public String getItemText(int btnID){
        // Text is looked up by both the button ID and this menu's mMenuID.
        return MenuProperties.getInstance().getItemText(btnID, mMenuID);
    }


    public static String getItemText(BaseMenu menu, int btnID)
    {
      return menu.getItemText(btnID);
    }

    public void SelectionAnimation(){}

    /**
     * OnStart calls this after the selection is set, so the animation runs in the newly selected
     * button.
     */
    public void StartAnimationInsideSelectedButton()
    {
        buttonList[mSelectedButton].StartAnimation();
    }

    public void StopAnimationInsideButton(int index)
    {
            buttonList[index].StopAnimation();
    }

    public void StopAnimation()
    {
        this.StopAnimationInsideButton(mSelectedButton);
    }

    public void updateMenuBounds(boolean checking){}

    public Point getBGPosition() {
        return mBGPosition;
    }

    public Point getMenuPosition() {
		return mMenuPosition;
	}

	public void setMenuPosition(Point mMenuPosition) {
		// Stores a copy of the given point; setMenuOriginalPosition below keeps the caller's point
		// itself.
		this.mMenuPosition = new Point(mMenuPosition);
	}

	public Point getMenuOriginalPosition() {
		return mMenuOriginalPosition;
	}

	public void setMenuOriginalPosition(Point mMenuOriginalPosition) {
		this.mMenuOriginalPosition = mMenuOriginalPosition;
	}

    /**
     * Changes the existing point in place, so a Point returned earlier by getMenuPosition sees the
     * new coordinates.
     */
    public void setMenuPosition(int X , int Y){
        mMenuPosition.x = X;
        mMenuPosition.y = Y;
    }

    public void setMenuZoomLevel(int MenuZoomLevel) {
        this.mMenuZoomLevel = MenuZoomLevel;
    }

	public int getMenuZoomLevel() {
		return mMenuZoomLevel;
	}

    public int getNumberOfAnimationPoints() {
        return mNumberOfAnimationPoints;
    }

  public abstract void init();

  public abstract void GoToChildAnimation();

  /**
   * The argument is true when starting from a parent and false when returning from a child.
   */
  public abstract void buttonsIntroAnimation(boolean playSound);

  /**
   * onExit passes true.
   */
  public abstract void buttonsExitAnimation(boolean drawFirst);

  public abstract void DrawWithoutAnimation();

  public abstract void DrawWithoutAnimation(boolean includeBG, boolean includeButton);

  public abstract void onMouseClick(Point p);

  public abstract int OnMouseMove(Point p);

  /**
   * receive passes true for code 38 and false for code 40.
   */
  public abstract void GoLeftOrRight(boolean isUP);

  public void CalculatePosition()
  {

  }

  public void SetSelectedOnDefault()
  {

  }

  public void setParent(BaseMenu newParent)
  {
    this.mParentMenu = newParent;
  }

  public BaseMenu getParent()
  {
    return this.mParentMenu;
  }

    public abstract int[] listeningOn();


  public void AfterLoad() {}

    public void SetTopMenuButtonList(int numberOfAudio){}

  public void DrawSkin() {}

  public ImageRegion getBG() {
    return null;
  }

  public boolean CanAddButton(byte buttonType)
  {
    return true;
  }

  /**
   * Chooses the popup flag while in PU mode and the AO flag otherwise; the constructor sets both
   * to true.
   */
  public boolean IsMenuBgAvailableForCurrentAoPu()
  {
    if (MenuProperties.GetIsInPUMode()) {
      return mIsMenuBgAvailablePU;
    }
    return mIsMenuBgAvailableAO;
  }

}
