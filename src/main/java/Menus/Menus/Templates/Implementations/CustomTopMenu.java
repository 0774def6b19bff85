package Menus.Menus.Templates.Implementations;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.ProjectMenus.BDLiveErrorMenu;
import Menus.Menus.Templates.CustomTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.AnimationListener;
import unnamed.AppStateStore;
import unnamed.BDLiveManager;
import unnamed.BDLiveService;
import unnamed.BdLiveUpdater;
import unnamed.BdXlet;
import unnamed.BlurayConstants;
import unnamed.BookmarkMenuListener;
import unnamed.ClickTarget;
import unnamed.ImageRegion;
import unnamed.ImageRepository;
import unnamed.ImageSequence;
import unnamed.ImageSequenceAnimation;
import unnamed.LinkEntry;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.MenusAudioManager;
import unnamed.NotificationController;
import unnamed.MenuUtils;
import unnamed.PathAnimation;
import unnamed.PlaybackProject;
import unnamed.ScreenUtil;
import unnamed.SharedState;
import unnamed.TextSelection;

/**
 * Keeps separate button arrays for the normal top menu and the pop-up menu; SetButtonsList points
 * the inherited buttonList at one of them, and most drawing and navigation code then works only
 * through buttonList and mSelectedButton.
 */
public class CustomTopMenu extends CustomTemplateMenu implements AnimationListener, BookmarkMenuListener {
	/**
	 * Active when not in the pop-up menu; SetButtonsList looks up ID -7 in it and casts the result
	 * to ImageButton, so it must be filled before that call.
	 */
	public Button[] buttonList1 = null;
	/**
	 * Active in the pop-up menu; it must also hold an ImageButton with ID -7 before SetButtonsList
	 * runs.
	 */
	public Button[] buttonList2 = null;
	private Button[] mAnimatedBtns = null;
	private int overshootDistance = 25;
	public int selectedButtonPosition;
	/**
	 * Per-frame budget in milliseconds, passed to ScreenUtil.sleepRemaining after each
	 * ScreenUtil.markTime in the slide and vertical-offset loops, so each animation frame takes
	 * about this long.
	 */
	private int sleepTime = 25;
	public ImageButton mSecondBG = null;
	/**
	 * Offset added to mMenuPosition when mSecondBG is drawn; calculateBGPosition resets it so
	 * mSecondBG sits vertically centred on mMenuBG.
	 */
	public Point mSecondBGPostion = null;
	/**
	 * Gates StartRingAnimation through StartAnimationInsideSelectedButton; bRepeatAnimation is
	 * handed to the ImageSequence built in Animate, and bSelectorAnimateInNavigation picks the
	 * sliding-selector path in GoLeftOrRightRendering.
	 */
	public boolean bSelectorAniamte;
	public boolean bRepeatAnimation;
	public boolean bSelectorAnimateInNavigation;
	public TextButton mDownloadedContentBtn = null;
	/**
	 * Picks the gray BD-Live images when true; InitializeBDLiveStatus and UpdateButtonFont set it
	 * from BdLiveUpdater state by different rules.
	 */
	private boolean mGrayStatus = false;
	/**
	 * Holds the disc-rotation thread between startDiscRotating and stopDiscRotating, which joins
	 * it and sets it back to null.
	 */
	private Thread DownloadingGraphicThread = null;
	public ImageRegion[] DownloadingDiscGraphics;
	/**
	 * Volatile because the disc-rotation thread reads it as its loop condition while another
	 * thread clears it; the loop exits only after finishing its current iteration.
	 */
	private volatile boolean mIsBdLiveAnimating = false;
	public ImageRegion mMessageBoxBG = MenuAssets.messageBoxBackground;
	/**
	 * When true, drawing, positioning and fading fill slot i with the button IndexHelper(i +
	 * mSelectedButton) returns, so the selected button takes the first slot; several methods
	 * switch it off briefly to get the natural order.
	 */
	public boolean isSelectorConstantInY = false;
	public boolean isSelectedBtnFirst = true;
	/**
	 * When true, BD-Live errors open menu registry entry 26 instead of an overlay message, and
	 * getBdLiveMsgPosition returns (0, 0).
	 */
	public boolean BDliveErrorIsMenu;
	/**
	 * Scratch array built by addCloseButtonToButtonList: the current buttons plus one extra at the
	 * end.
	 */
	public Button closeButtonList[] = null;
	/**
	 * Image the BD-Live button had before disc rotation began; endDiscRotating puts it back.
	 */
	public ImageRegion OriginalRegion = null;
	public int pAnimationFrameIndex = 0;


	/**
	 * Positions the tier so its vertical centre sits at 839 plus half the underlay's big height,
	 * because the underlay is anchored at Y 0.5; a big height of 100 gives 889. The second
	 * background sits 20 pixels above it.
	 */
	public CustomTopMenu (BaseMenu mParentMenu) {
		EnableMenuLooping = true;
		mMenuBG = new ImageButton(MenuAssets.tier1Underlay, 0.0f, 0.5f);
		mTierPosition = 839 + (int) (mMenuBG.getBigHeight() * mMenuBG.getAnchorY());


		mDeltaButtonPositionInY = -30;
		bSelectorAniamte = false;
		bRepeatAnimation = false;
		bSelectorAnimateInNavigation = false;
		BDliveErrorIsMenu = false;
		mSecondBGPostion = new Point(0, mTierPosition - 20);
		mMenuOriginalPosition = new Point(0, mTierPosition);
		this.mParentMenu = mParentMenu;

		// Focus starts on the first button; OnStart later replaces it with the caller's or the
		// last selected button.
		setSelectedButton(0);
		FirstTear = true;
		menuLevel = 0;
		HIGHLIGHTED_SCALE = 1.0f;
		NORMAL_SCALE = 0.61f;
		mSelectedButtonPosition = 0;
		mSpaceBetweenButtons = 80;

		// The menu needs MenuAssets.menuImagesF here: the selector is built from its first frame,
		// and its width sets SelectorPositionDelta just below.
		if (MenuAssets.menuImagesF != null) {
			selectorButton = new ImageButton(MenuAssets.menuImagesF[0],0.0f,0.5f);
		}

		DownloadingDiscGraphics = ImageRepository.getInstance().getRegionArray("imagegroup4");
		// Puts the selector's left edge one selector width plus 10 pixels left of a button's left
		// edge; a 40-pixel-wide selector gives an x offset of -50.
		SelectorPositionDelta = new Point(-selectorButton.getWidth()-10, 0);

		// The shuffle setting alone decides whether drawing starts from the selected button.
		if (CustomTemplateMenu.EnableTopMenuShuffle){
			isSelectedBtnFirst = true;
		}else {
			isSelectedBtnFirst = false;
		}
	}

	/**
	 * No arrows are drawn in this horizontal strip, so both arrow hooks are empty.
	 */
	@Override
	public void DrawDownArrow(float fadeLevel) {
	}

	@Override
	public void DrawUpperArrow(float fadeLevel) {
	}

	/**
	 * Rebuilds the selector frame buttons, gives the button at index 4 of buttonList1 the normal
	 * BD-Live images, then lets SetButtonsList pick the active list before init lays it out.
	 */
	public void InitializeButtons() {
		mMenuID = 0;
		mAnimatedBtns = new Button[12];
		for(int i=0; i<MenuAssets.menuImagesF.length ; i++) {
			mAnimatedBtns[i] = new ImageButton(MenuAssets.menuImagesF[i]);
		}
		((ImageButton)buttonList1[4]).setImages(MenuAssets.bdLiveNormalImage,MenuAssets.bdLiveFocusedImage,MenuAssets.bdLivePressedImage);
		selectedButtonPosition = 0;
		SetButtonsList();

		init();
	}

	/**
	 * Clears the state of every currently showable button before switching lists, so no focused or
	 * pressed look carries over; the loop must run while buttonList and mNumberOfShowableButtons
	 * still describe the old list.
	 */
	public void SetTopMenuButtonList (int selectedBtn) {
		for (int i=0; i<mNumberOfShowableButtons; i++) {
			buttonList[i].SetButtonState((byte)0);
		}
		mIsAPopupMenu = false;
		mNumberOfButtons = buttonList1.length;
		buttonList = buttonList1;
		mNumberOfShowableButtons = mNumberOfButtons;
		setSelectedBtnByID(selectedBtn);
	}

	/**
	 * Does nothing when the profile has no BD-Live. Otherwise only states 2 and 7 leave the button
	 * un-grayed; state 3 and every other state gray it.
	 */
	private void InitializeBDLiveStatus() {
		if (!PlaybackProject.getInstance().IsProfileHasBdLive()) {
			return;
		}

		mGrayStatus = false;
		int bdlivestate = BdLiveUpdater.getInstance().getState();
		switch (bdlivestate) {
			case 3:
				mGrayStatus = true;
				break;

			case 2:
			case 7:
				mGrayStatus = false;
				break;

			default:
				mGrayStatus = true;
				break;
		}
	}

	/**
	 * Applies the BD-Live images to ID -7 in both lists using the gray flag as it stood on entry,
	 * then refreshes the flag through InitializeBDLiveStatus, so a later SetButtonFonts call is
	 * what shows a state change.
	 */
	public void SetButtonsList() {
		mMenuID = 0;
		if (MenuAssets.menuImagesF != null) {
			mAnimatedBtns = new Button[MenuAssets.menuImagesF.length];
			for (int i = 0; i < MenuAssets.menuImagesF.length; i++) {
				mAnimatedBtns[i] = new ImageButton(MenuAssets.menuImagesF[i]);
			}
		}

		if (mGrayStatus==false) {
			((ImageButton)getBtnByID(buttonList1, -7)).setImages(MenuAssets.bdLiveNormalImage,MenuAssets.bdLiveFocusedImage,MenuAssets.bdLivePressedImage);
			((ImageButton)getBtnByID(buttonList2, -7)).setImages(MenuAssets.bdLiveNormalImage,MenuAssets.bdLiveFocusedImage,MenuAssets.bdLivePressedImage);
		} else {
			((ImageButton)getBtnByID(buttonList1, -7)).setImages(MenuAssets.bdLiveGrayNormalImage,MenuAssets.bdLiveFocusedImage,MenuAssets.bdLivePressedImage);
			((ImageButton)getBtnByID(buttonList2, -7)).setImages(MenuAssets.bdLiveGrayNormalImage,MenuAssets.bdLiveFocusedImage,MenuAssets.bdLivePressedImage);
		}
		selectedButtonPosition = 0;
		InitializeBDLiveStatus();
		// Resets the old list's buttons before buttonList is replaced below, while the old count
		// still applies.
		for (int i=0; i<mNumberOfShowableButtons; i++) {
			buttonList[i].SetButtonState((byte)0);
		}
		ResetSoundButton();
		ResetCloseButton();
		if (MenuProperties.GetIsInPUMenu()) {
			mIsAPopupMenu = true;
			buttonList = buttonList2;
			mNumberOfButtons = buttonList2.length;
		} else {
			mIsAPopupMenu = false;
			mNumberOfButtons = buttonList1.length;
			buttonList = buttonList1;
		}
		// Every button in the chosen list is shown; there is no scrolling window.
		mNumberOfShowableButtons = mNumberOfButtons;
		// Left align buttons
		for (int i=0; i<buttonList.length; i++) {
			buttonList[i].SetAnchor(0.0f, 0.5f);
		}
	}

	/**
	 * These five codes must stay in step with IsUserActionNotification; while a BD-Live message is
	 * shown, receive consumes any of them only to dismiss it.
	 */
	public int[] listeningOn() {
		// up, down, select, left, right
		return new int[] {38, 40, 10, 37, 39};
	}

	/** Whether the code is a user navigation or select action */
	public boolean IsUserActionNotification(int notificaitonType) {
		switch (notificaitonType) {
			case 38:
			case 40:
			case 10:
			case 37:
			case 39:
				return true;
		}
		return false;
	}

	/**
	 * ClearBdliveMessage is evaluated first for every code, so even a non-key notification such as
	 * 1108 dismisses a shown message; only the five key codes are then dropped. Handled codes
	 * return true, and anything else returns super.receive's result.
	 */
	public boolean receive(int code, Object data) {
		if (ClearBdliveMessage() && IsUserActionNotification(code)) // First, clear BD live message if exist.
			return true; // and ignore user action
		switch (code) {
			case 1108: // BD-Live download ended
				OnBdLiveDownloadEnd((LinkEntry) data);
				break;
			// Down is consumed with no action in this menu.
			case 40: // down
				break;
			case 38: // up
				if (CustomTemplateMenu.mSoundButtonHasFocus)// ignore up while the sound button has focus
					break;
				OnUp();
				break;
			case 37: // left
				GoLeftOrRight(true);
				break;
			case 39: // right
				GoLeftOrRight(false);
				break;
			// Select goes to whichever extra button holds focus, and to OnOK only when neither
			// does.
			case 10: // select
				if (CustomTemplateMenu.mSoundButtonHasFocus)
					HandleSoundButton(code);
				else if (CustomTemplateMenu.mCloseButtonHasFocus)
					HandleCloseButton(code);
				else
					OnOK();
				break;
			default:
				return super.receive(code, data);
		}
		return true;
	}

	/**
	 * Appends the sound or close button so modular arithmetic wraps through it: with 5 buttons
	 * plus the extra one, left from index 0 gives (0 - 1 + 6) % 6 = 5, the extra button. After
	 * rendering the extra button is stripped again and, if it ended up focused, its static focus
	 * flag is set.
	 */
	public synchronized void GoLeftOrRight(boolean left) {

		// The focused ID is captured first because init and CalculatePosition below can change
		// which index holds which button.
		byte btnNotFocusedID = buttonList[mSelectedButton].getID();
		Button buttonListTemp1[] = addCloseButtonToButtonList();

		if ( buttonListTemp1 != null) {
			buttonList = buttonListTemp1;
			mNumberOfButtons = buttonList.length;
			mNumberOfShowableButtons = mNumberOfButtons;
			init();
			CalculatePosition();

			// While the close or sound button has focus, mSelectedButton does not point at it, so
			// focus is moved to it by its ID (-9 or -16) and the flag cleared, letting the step
			// below start from the extra button's index.
			if(CustomTemplateMenu.mCloseButtonHasFocus){
				btnNotFocusedID = -9;
				CustomTemplateMenu.mCloseButtonHasFocus = false;
				if (selectorButton != null) selectorButton.resetClearRect();

			}
			else if(CustomTemplateMenu.mSoundButtonHasFocus){
				btnNotFocusedID = -16;
				CustomTemplateMenu.mSoundButtonHasFocus = false;
				if (selectorButton != null) selectorButton.resetClearRect();
			}
			setSelectedBtnByID(btnNotFocusedID);
		}

		// Kept for the renderer and for stopping the animation inside the button being left.
		mPreviousSelectedButton = mSelectedButton;
		if (left) {
			selectedButtonPosition = (mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons;
			setSelectedButton((mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons);
		} else {
			selectedButtonPosition = (mSelectedButton + 1) % mNumberOfButtons;
			setSelectedButton((mSelectedButton + 1) % mNumberOfButtons);
		}

		// The navigation sound plays before rendering when Button_Transition is set and after the
		// selection animation starts otherwise.
		if (MenuProperties.Button_Transition) PlayNavigationSound();
		StopSelectionAnimation();
		StopAnimationInsideButton(mPreviousSelectedButton);
		SetPreviousAndCurrentBtnStates();
		EnableButtonBuffering(true);
		GoLeftOrRightRendering(left);
		EnableButtonBuffering(false);
		SelectionAnimation();
		if (!MenuProperties.Button_Transition) PlayNavigationSound();

		// Captures the focused ID before the extra button is removed, rebuilds the layout, then
		// reselects by ID and restores the matching focus flag when the extra button was the
		// target.
		if( buttonListTemp1 != null){
			byte btnFocusedID = buttonList[mSelectedButton].getID();
			buttonList = RemvoeCloseButtonFromButtonList();
			mNumberOfButtons = buttonList.length;
			mNumberOfShowableButtons = mNumberOfButtons;
			init();
			CalculatePosition();
			setSelectedBtnByID(btnFocusedID);
			if(btnFocusedID == -9 )
			{
				CustomTemplateMenu.mCloseButtonHasFocus = true;
			}else if(btnFocusedID == -16)
			{
				CustomTemplateMenu.mSoundButtonHasFocus = true;
			}
		}
	}

	public void SelectionAnimation() {
		StartAnimationInsideSelectedButton();
	}


	/**
	 * The selector slides only when bSelectorAnimateInNavigation is set and the move is to an
	 * adjacent ordinary button; wrapping from last to first gives an index distance of n - 1, so
	 * it is redrawn in place instead. Moves onto -9 or -16, or away from -9, also redraw in place.
	 */
	public void GoLeftOrRightRendering(boolean left) {
		boolean visible = true;

		if (buttonList[mSelectedButton].getID() !=  -9 && buttonList[mSelectedButton].getID() !=  -16
				&& buttonList[mPreviousSelectedButton].getID() != -9
				&& Math.abs(mSelectedButton - mPreviousSelectedButton) <= 1) {
			visible = false;
		}
		if (bSelectorAnimateInNavigation && !visible) {
			mAnimator.reset();
			int steps = 9;

			Point oldPoint = calculateSelectorPosition(mPreviousSelectedButton);
			Point newPoint = calculateSelectorPosition();
			// Adjust for the selector's anchor
			oldPoint.y -= (int) (selectorButton.getHeight()*selectorButton.getAnchorY());
			newPoint.y -= (int) (selectorButton.getHeight()*selectorButton.getAnchorY());
			// The selector is kept out of the captured background so it can move over it, then
			// re-enabled for the 9-step slide.
			mDrawSelector = false;
			MenuProperties.getInstance().UpdateBGOnJava();
			AddSkinAsBG();
			AddButtonAsBG(mMenuBG, false);
			AddMenuButtonsAsBG(false);
			mDrawSelector = true;
			MoveButton(selectorButton, oldPoint, newPoint, 0, steps);
			mAnimator.play(SharedState.counterA);

		} else {
			// First pass hides the selector and repaints the previous button, its left neighbour
			// and the new button; the second pass draws the selector at its new place.
			mDrawer.beginDraw();
			DrawSelection(true, true);
			ClearRect(buttonList[mPreviousSelectedButton].getDrawnRect());
			buttonList[mPreviousSelectedButton].Redraw(mDrawer);
			// The selector sits left of its button, so its old rectangle can overlap the button
			// before the previously focused one.
			if (mPreviousSelectedButton!=0) {
				ClearRect(buttonList[mPreviousSelectedButton-1].getDrawnRect());
				buttonList[mPreviousSelectedButton-1].Redraw(mDrawer);
			}
			ClearRect(buttonList[mSelectedButton].getDrawnRect());
			buttonList[mSelectedButton].Redraw(mDrawer);
			mDrawer.endDraw();
			mDrawer.beginDraw();
			DrawSelection(false, true);
			mDrawer.endDraw();
		}
	}

	public void setFadesOnStates() {
	}

	private void DrawDiscIndicator(boolean draw) {
	}

	/**
	 * Returns 0 when no button has the ID, which cannot be told apart from the first button;
	 * OnStart relies on that to fall back to LastSelectedBtnID.
	 */
	private int getBtnIndexInList(int btnId){
		for (int i=0; i<buttonList.length; i++) {
			if (buttonList[i].getID() == btnId)
				return i;
		}
		return 0;
	}

	/**
	 * Order matters: focus flags and the sound toggle are reset, BD-Live is marked inactive, the
	 * list is rebuilt, and only then is the start position resolved. An unknown parent button ID
	 * resolves to 0, which triggers the fallback to LastSelectedBtnID unless that is -1.
	 */
	public void OnStart(StartState parentInfo){
		CustomTemplateMenu.mCloseButtonHadFocusBeforeSound = false;
		ResetCloseButton();
		ResetSoundButton();
		CustomTemplateMenu.mSoundButton.SetIsOn(MenusAudioManager.shouldPlayMenuAudio());

		BDLiveManager.setActive(false);
		SetButtonsList();
		selectedButtonPosition = getBtnIndexInList(parentInfo.buttonId);
		if(selectedButtonPosition == 0 && LastSelectedBtnID != -1) {
			selectedButtonPosition = getBtnIndexInList(LastSelectedBtnID);
		}

		UpdateButtonFont(false);
		mIsBdLiveAnimating = false;
		BDLiveService.getInstance().hideMessage();
		// The superclass runs last so it sees the rebuilt list and the resolved position.
		super.OnStart(parentInfo);
	}

	/**
	 * The first draw uses the natural button order; the selected-first order returns afterwards
	 * only when shuffle is enabled.
	 */
	public void OnStartDraw(StartState parentInfo){
		isSelectedBtnFirst = false;
		super.OnStartDraw(parentInfo);
		if (CustomTemplateMenu.EnableTopMenuShuffle){
			isSelectedBtnFirst = true;
		}
	}

	/**
	 * With Studio 1 in pop-up mode, focus goes to the close button and the selector is hidden;
	 * otherwise the caller's button ID is selected. mDrawSelector is set true again at the end on
	 * every path.
	 */
	public void OnStartFromParent(StartState info)
	{
		DrawSoundButton();
		init();
		selectedButtonPosition = 0; // reset the selected button position
		if (PlaybackProject.getInstance().Studio == 1 ) {
			if (mIsAPopupMenu){
				if (selectorButton != null) selectorButton.resetClearRect();
				SetCloseButton();
				mSelectedButton = 0;
				mDrawSelector = false;
			} else {
				setSelectedBtnByID(info.buttonId);
			}
		}
		drawLegendArrow = false;
		buttonsIntroAnimation(false);
		DrawDiscIndicator(false);
		mDrawSelector = true;
	}

	/**
	 * Gray state and fonts are refreshed before the superclass draws; the selector is drawn only
	 * when the selected button is not in state 2, the state DrawButtonState gives it.
	 */
	public void DrawWithoutAnimation() {
		InitializeBDLiveStatus();
		UpdateButtonFont(false);
		super.DrawWithoutAnimation();
		DrawCloseButton();
		if ( mDrawSelector && buttonList[mSelectedButton].GetButtonState() != 2) {
			DrawSelection(false, true);
		}
	}

	/**
	 * mSecondBG is drawn over the underlay at its offset plus the current menu position.
	 */
	public void DrawMenuBG(boolean bAnimate) {
		super.DrawMenuBG(bAnimate);
		if (mSecondBG != null)
			mSecondBG.Draw(mSecondBGPostion.x + mMenuPosition.x, mSecondBGPostion.y + mMenuPosition.y, mDrawer);
	}

	/** Re-draw the menu */
	public void redrawMenu() {
		super.redrawMenu();
		DrawCloseButton();
		if(mDrawSelector){
			DrawSelection(false);
		}
	}

	/**
	 * Shuffling is possible only when it is enabled and a button other than the first is selected.
	 */
	public boolean CanShuffle() {
		if (CustomTemplateMenu.EnableTopMenuShuffle && mSelectedButton != 0 )
			return true;
		else
			return false;

	}


	/** OnStartFromChild */
	public void OnStartFromChild(StartState info) {

		EnableButtonBuffering(true);
		setSelectedBtnByID(info.buttonId);
		if (CanShuffle()) {
			// Restore mButtonPosition List before moving
			isSelectedBtnFirst = false;
			CalculatePosition();
			isSelectedBtnFirst = true;
			int[] buttonsToMoveLeft = buttonsToReturnLeft();
			int[] buttonsToMoveRight = buttonsToReturnRight(buttonsToMoveLeft.length);
			int neededPositions[] = new int[mNumberOfButtons];
			for (int i = 0; i < neededPositions.length; i++) {
				neededPositions[i] = i;
			}
			moveButtons(neededPositions, buttonsToMoveLeft, buttonsToMoveRight);
		}

		selectedButtonPosition = mSelectedButton;
		EnableButtonBuffering(false);
		mDrawer.beginDraw();
		DrawSelection(false, true);
		// The selected button is redrawn in state 1 with the selector hidden.
		ClearRect(getButtonList()[mSelectedButton].getDrawnRect());
		buttonList[mSelectedButton].SetButtonState((byte)1);
		buttonList[mSelectedButton].Redraw(mDrawer);
		mDrawer.endDraw();
	}

	/**
	 * The close button stays pinned at mCloseButtonPoint whatever the menu offset, with Y raised
	 * by half the button's width.
	 */
	public void MoveMenuRelativeToOriginal(int dx, int dy, int anchorX, int anchorY, int numerator, int denominator) {
		super.MoveMenuRelativeToOriginal(dx, dy, anchorX, anchorY, numerator, denominator);
		mCloseButton.SetX(mCloseButtonPoint.x);
		mCloseButton.SetY(mCloseButtonPoint.y-mCloseButton.getWidth()/2);
	}

	/**
	 * Get indexes of button which will move to the right.
	 * @param pos	index of the first button to move right
	 */
	private int[] buttonsToReturnRight(int pos) {
		// Returns every index from pos onward; with 5 buttons and pos 2 it gives [2, 3, 4], and
		// pos 0 gives all of them.
		int num = mNumberOfButtons - pos;
		int rightRet[] = new int[num];
		for (int i = 0; i < num; i++) {
			rightRet[i] = i + pos;
		}
		return rightRet;
	}

	/**
	 * Get indexes of button which will move to the left.
	 * returns		 Button indexes need to shuffle to the left
	 */
	private int[] buttonsToReturnLeft() {
		int selected = mSelectedButton; // Store because selected may change on shuffle
		// Empty when the first button is selected.
		int[] leftRet = new int[selected];
		for (int i = 0; i < selected; i++) {
			leftRet[i] = i; // Add buttons before the selected
		}
		return leftRet;
	}

	/** Slides the selector in from the right edge */
	private void IntroEffect() {
		int duration = 0;
		mDrawSelector = false;
		mAnimator.reset();
		// Target is the selector's computed position raised by its anchor offset; the start shares
		// that Y at x 1920.
		Point toPoint = new Point(calculateSelectorPosition());
		toPoint.y -= (int) (selectorButton.getHeight()*selectorButton.getAnchorY());
		Point fromPoint = new Point(1920 , toPoint.y );
		MoveButton(selectorButton, fromPoint, toPoint, 0, duration);
		MenuProperties.getInstance().UpdateBGOnJava();
		// The background is captured while mDrawSelector is false so the selector is not baked
		// into it.
		AddMenuAsBG(false);
		mAnimator.end();
		mDrawSelector = true;
	}

	/**
	 * Each button whose rectangle meets rect is redrawn clipped to just the overlap, and the
	 * previous clip is restored after each one.
	 */
	public void checkRedrawButton(Rectangle rect) {
		int num = buttonList.length;
		for (int i = 0; i < num; i++) {
			Rectangle brc = buttonList[i].getRectangle();
			if (brc.intersects(rect)) {
				Rectangle old = mDrawer.getClip();
				mDrawer.setClip(brc.intersection(rect));
				buttonList[i].Redraw(mDrawer);
				mDrawer.setClip(old);
			}
		}
	}

	/** In effect when entering menu, out effect when leaving menu.  */
	public void buttonsInOutEffect(boolean in, boolean animate) {
		if (in) {
			CalculatePosition();
			if (MenuProperties.Menu_Transition) {
				mDrawSelector = false;
				MoveMenuRelativeToOriginal(0, 0, 0, 0, 0, 0);
				mDrawer.beginDraw();
				DrawWithoutAnimation();
				mDrawer.endDraw();
				mDrawSelector = true;
				if (!MenuProperties.GetIsInPUMode() )
					IntroEffect();
			} else {
				DrawWithoutAnimation();
			}
		} else { // out effect
			if (MenuProperties.Menu_Transition) {
				outEffect();
				// Reset after outEffect, which only reorders while this value is non-zero.
				selectedButtonPosition = 0;
			} else {
				mDrawer.beginDraw();
				clearMenuButtons (false);
				DrawSelection(true);
				DrawMenuButtons(true);
				DrawSelection(false);
				mDrawer.endDraw();
			}
		}
	}

	/**
	 * The animation inside the selected button is stopped before buffered exit drawing starts.
	 */
	public void buttonsExitAnimation(boolean animate) {
		StopAnimationInsideButton(mSelectedButton);
		EnableButtonBuffering(true);
		buttonsInOutEffect(false, animate);
		EnableButtonBuffering(false);
	}

	public void GoToChildAnimation(){
		if (CanShuffle()) {
			buttonsExitAnimation(true);
		}
	}

	/**
	 * Focuses button -5, shows it in state 2, and animates the exit only when shuffle is enabled.
	 */
	public void TopMenu_OutEffect_SS() {
		setSelectedBtnByID(-5);
		selectedButtonPosition = mSelectedButton;
		DrawButtonState((byte) 2);
		if (CustomTemplateMenu.EnableTopMenuShuffle)
			buttonsExitAnimation(true);
	}

	/** Draw menu buttons, starting with the selected one when it is drawn first */
	public void DrawMenuButtons(boolean bMenuItem, float fadeLevel) {
		if (!CustomTemplateMenu.EnableTopMenuShuffle) {
			isSelectedBtnFirst = false;
		}
		int index =0;
		for (int i=0; i<mNumberOfShowableButtons; i++) {
			if (isSelectedBtnFirst){
				index = IndexHelper(i+mSelectedButton);
			}else {
				index = i;
			}
			//Draw the shuffled buttons in new order
			getButtonList()[index].Draw(mButtonPosition[i].x, mButtonPosition[i].y, mDrawer);
		}
	}

	/**
	 * The visible range is the whole list.
	 */
	public void CalculateFromToIndex() {
		mFromIndex = 0;
		mToIndex = mNumberOfButtons -1 ;
	}

	public void CalculateArrowsPosition() {
		return;
	}

	/**
	 * X is the button's left edge (x minus width times anchorX) plus the delta; Y comes from the
	 * layout slot, not the button. A button at x 400 with anchor 0 and a 40-pixel selector gives x
	 * 350.
	 */
	public Point calculateSelectorPosition(int buttonIdx) {
		return new Point(buttonList[buttonIdx].getX() - (int) (buttonList[buttonIdx].getWidth() * buttonList[buttonIdx].getAnchorX()) + SelectorPositionDelta.x,
				mButtonPosition[buttonIdx].y + SelectorPositionDelta.y);
	}

	/** Calculate the width of the top menu */
	public int calculateMenuWidth1() {
		// A fixed 302 pixels per button plus gaps: 5 buttons with 80-pixel gaps give 1510 + 320 =
		// 1830; the pop-up variant adds one gap and the close button width.
		int length = 302 * mNumberOfButtons + mSpaceBetweenButtons * (mNumberOfButtons - 1);
		if (MenuProperties.GetIsInPUMenu()) {
			length += mSpaceBetweenButtons;
			length += mCloseButton.getWidth();
		}
		return length;
	}
	/**
	 * The live width comes from the superclass; calculateButtonsPosition centres the strip with
	 * it.
	 */
	public int calculateMenuWidth() {
		return super.calculateMenuWidth();
	}

	public void calculateBGPosition() {
		mBGPosition.x = 0;
		mBGPosition.y = mMenuOriginalPosition.y;

		if (mSecondBG != null) {
			mSecondBGPostion.x = 0;
			// Centres mSecondBG on the underlay: heights 100 and 60 give an offset of 20.
			mSecondBGPostion.y = mBGPosition.y + (mMenuBG.getHeight()-mSecondBG.getHeight())/2;
		}
	}

	/**
	 * Centres the strip horizontally, so a 1920-wide screen and an 1830-wide menu start at 45.
	 * Each slot's x is the previous slot's x plus the width of the button drawn before it plus the
	 * gap; in selected-first order an index of 0 is mapped to the list length so index - 1 names
	 * the last button.
	 */
	public void calculateButtonsPosition() {
		int menuWidth = calculateMenuWidth();
		mMenuOriginalPosition.x = (BdXlet.getWidth() - menuWidth)/2;
		mButtonPosition[mFromIndex].x = mMenuOriginalPosition.x;
		mButtonPosition[mFromIndex].y = mMenuOriginalPosition.y + mDeltaButtonPositionInY;
		int index =0;
		for(int i = mFromIndex+1;i<=mToIndex; i++) {
			if (isSelectedBtnFirst){
				index = IndexHelper(i + mSelectedButton);
			}else {
				index = i;
			}
			if (index == 0) {
				index = buttonList.length;
			}
			mButtonPosition[i].x = mButtonPosition[i-1].x +  buttonList[index-1].getWidth() + mSpaceBetweenButtons;
			mButtonPosition[i].y = mButtonPosition[mFromIndex].y;
		}

		mFirstButtonPosition.x = mButtonPosition[0].x;
		mFirstButtonPosition.y = mButtonPosition[0].y;

		mLastButtonPosition.x = mButtonPosition[mToIndex].x;
		mLastButtonPosition.y = mButtonPosition[mToIndex].y;

		// The close button point is fixed, independent of the computed layout.
		mCloseButtonPoint.x = 1694;
		mCloseButtonPoint.y = 825;
	}

	/**
	 * Clears pop-up mode and stops listening for event 1101.
	 */
	@Override
	public void onExit() {
		mIsAPopupMenu = false;
		NotificationController.getInstance().unregisterEvent(1101, this);
	}

	public void onUpdateButtonIntro() {
	}

	/**
	 * Skipped for the BD-Live button. The sound button (normal mode) or close button (pop-up mode)
	 * is reset first, then the selector is hidden and the selected button redrawn in state 2.
	 */
	public void DrawButtonState(byte state) {
		if (buttonList[mSelectedButton].getID()!= -7) {// the BD-Live button is not drawn pressed here
			mDrawer.beginDraw();
			if (!MenuProperties.GetIsInPUMode() ) {
				CustomTemplateMenu.mSoundButton.SetButtonState( (byte) 0);
				ClearRect(CustomTemplateMenu.mSoundButton.getDrawnRect());
				CustomTemplateMenu.mSoundButton.Redraw(mDrawer);
			} else {
				mCloseButton.SetButtonState((byte) 0);
				ClearRect(mCloseButton.getDrawnRect());
				mCloseButton.Draw(mCloseButtonPoint.x , mCloseButtonPoint.y  , mDrawer);
			}
			mDrawer.endDraw();

			mDrawer.beginDraw();
			DrawSelection(true, true);
			ClearRect(getButtonList()[mSelectedButton].getDrawnRect());
			buttonList[mSelectedButton].SetButtonState((byte) 2);
			buttonList[mSelectedButton].Redraw(mDrawer);
			mDrawer.endDraw();
		}
	}

	/**
	 * Up acts as select for any button whose target type is 1, except the BD-Live button.
	 */
	public void OnUp(){
		if (this.buttonList[this.mSelectedButton].getID() != -7 && this.buttonList[this.mSelectedButton].getTargetType() == 1)
			this.OnOK();
	}

	public void OnOK() {
		switch (buttonList[mSelectedButton].getID()) {
			case -5: // Scene Selection
				// The flag is cleared before the superclass performs the navigation.
				MenuProperties.SS_Opened_From_Outside = false;
				super.OnOK();
				break;

			case -7: // BDLive Menu
				PlayOkSound();
				StopAnimationInsideButton(mSelectedButton);
				DrawButtonState((byte) 2);
				onBDLivePress();
				break;

			case -9: // Close button
				OnOkTargetClose();
				break;

			case -8: // Plays the top menu playlist
				// After the superclass action, pop-up mode is exited, the current menu is set to
				// -1 and the disc's top-menu playlist ID is dispatched as 2009; the menu event is
				// posted only when not on the player.
				super.OnOK();
				ExitPU();
				AppStateStore.getInstance().setCurrentMenu(-1);
				NotificationController.getInstance().dispatch(2009, PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID);
				if (!BaseMenu.mIsOnPlayer) {
					MenuUtils.postMenuEvent(0, -1);
				}
				break;

			default: // Any normal button
				DrawDiscIndicator(true);
				super.OnOK();
				break;

		}
	}

	/**
	 * Pop-up and normal modes differ only in the first animation index, 25 versus 20.
	 */
	public void initCrankTemplateMenuSpecificVars() {
		if (MenuProperties.GetIsInPUMenu()) {
			mFirstButtonAnimationIndex = 25;
			mOriginalButtonAnchorX = 0.4f;
			mOriginalButtonAnchorY = 0.1f;
			mNumberOfAnimationPoints = 12;
		} else {
			mFirstButtonAnimationIndex = 20;
			mOriginalButtonAnchorX = 0.4f;
			mOriginalButtonAnchorY = 0.1f;
			mNumberOfAnimationPoints = 12;
		}
	}

	public void ReInitializeCrankMenu() {
		init();
	}

	/**
	 * Shifts every button's anchor X by 0.015 in the chosen direction, so 0.0 becomes 0.015 or
	 * -0.015.
	 */
	public void updateBtnAnchor(boolean increase) {
		float anchorDelta = 0.015f;
		for (int i=0; i<buttonList.length; i++) {
			float anchorX = buttonList[i].getAnchorX();
			if (increase) {
				anchorX += anchorDelta;
			} else {
				anchorX -= anchorDelta;
			}
			buttonList[i].SetAnchorX(anchorX);
		}
	}

	/**
	 * Returns the buttons to their default order when leaving the menu.
	 */
	private void outEffect() {
		// Return to index 0 using S&S
		if (selectedButtonPosition!=0) {
			int selected = mSelectedButton; // Store because selected may change on shuffle
			if (CustomTemplateMenu.EnableTopMenuShuffle) {
				CalculatePosition();
				shuffleButtons(selected);
			}else {
				mDrawer.beginDraw();
				// First clear the buttons and they will come back on there default sitting.
				clearMenuButtons(true);
				// Call the calculate position and get the default sitting.
				CalculatePosition();
				DrawMenuButtons(true);
				mDrawer.endDraw();
			}
		}
	}

	/**
	 * Sort and Shuffle Top Menu buttons
	 * @param selected	index of selected button
	 */
	private void shuffleButtons(int selected) {
		// Return to index 0 using S&S
		int buttonToMoveLeft[] = buildButtonsToMoveLeftArray(selected);
		// The right-moving run starts just after the last left-moving index. With 5 buttons and
		// selection 2 at position 2, left is [2, 3, 4] and right wraps from 5 to [0, 1]; final
		// slots are 2→0, 3→1, 4→2, 0→3, 1→4. The left array must be non-empty for this indexing.
		int buttonsToMoveRight[] = buildButtonsToMoveRightArray(buttonToMoveLeft[buttonToMoveLeft.length-1] + 1);
		moveButtons(calculateFinalPositions(buttonToMoveLeft, buttonsToMoveRight),
				buttonToMoveLeft, buttonsToMoveRight);
	}

	/**
	 * Sort and Shuffle Top Menu buttons
	 * @param newPositions    Values to hold button new drawing order/postion
	 * @param buttonToMoveLeft    Button Index which we want to move to the left
	 * @param buttonsToMoveRight  Button Index which we want to move to the Right
	 */
	private void moveButtons(int newPositions[], int[] buttonToMoveLeft, int[] buttonsToMoveRight) {
		float speed;
		int borderFrames;

		speed = 20;
		borderFrames = 3;

		int START_STEPS = calculateNumOfSteps(speed, borderFrames);
		int moveDownDistance;
		int moveRightDistance;
		int moveLeftDistance;
		if (AppStateStore.graphicsLevel != 16) {
			moveDownDistance = START_STEPS / borderFrames;
		} else {
			moveDownDistance = START_STEPS;
		}

		if (AppStateStore.graphicsLevel == 1) {
			moveRightDistance = moveDownDistance * borderFrames;
			moveLeftDistance = moveDownDistance * borderFrames;
		} else if(AppStateStore.graphicsLevel == 16) {
			moveRightDistance = moveDownDistance * 2;
			moveLeftDistance = moveDownDistance * 2;
		} else {
			moveRightDistance = moveDownDistance * borderFrames;
			moveLeftDistance = moveDownDistance * borderFrames;
			moveDownDistance = 1;
		}

		// Move buttons down
		adjustButtonPositions(buttonToMoveLeft, buttonsToMoveRight, moveDownDistance, true);
		slideButtonsLeftAndRight(buttonToMoveLeft, buttonsToMoveRight, newPositions, moveLeftDistance, moveRightDistance);

		// Move buttons up
		adjustButtonPositions(buttonToMoveLeft, buttonsToMoveRight, moveDownDistance, false);
	}

	/**
	 * Calculate Distance of buttons to the new position and animated them to the new positions.
	 * @param moveRightDistance		required steps to the Right
	 * @param buttonToMoveLeft		Button Index which we want to move to the left
	 * @param buttonsToMoveRight	Button Index which we want to move to the Right
	 * @param newPositions	Values to hold button new drawing order/postion
	 * @param moveLeftDistance		required steps to the Left
	 */
	private void slideButtonsLeftAndRight(int[] buttonToMoveLeft, int[] buttonsToMoveRight, int[] newPositions,  int moveLeftDistance, int moveRightDistance) {
		Rectangle drawnRect;
		float leftTravels[] = new float[buttonToMoveLeft.length];
		for (int i = 0; i < buttonToMoveLeft.length; i++) {
			int btn = buttonToMoveLeft[i];
			int ret = newPositions[btn];
			int dist = getTravelDistance(btn, ret);
			leftTravels[i] = dist;
		}
		float rightTravels[] = new float[buttonsToMoveRight.length];
		for (int i = 0; i < buttonsToMoveRight.length; i++) {
			int btn = buttonsToMoveRight[i];
			int ret = newPositions[btn];
			int dist = getTravelDistance(btn, ret);
			rightTravels[i] = dist;
		}


		// Shorten distances to animate
		for (int i = 0; i < leftTravels.length; i++) {
			leftTravels[i] /= moveLeftDistance;
		}

		for (int i = 0; i < rightTravels.length; i++) {
			rightTravels[i] /= moveRightDistance;
		}

		int leftPos[] = new int[buttonToMoveLeft.length];
		for (int i = 0; i < buttonToMoveLeft.length; i++) {
			int btn = buttonToMoveLeft[i];
			int pos = buttonList[btn].getX();
			leftPos[i] = pos;
		}
		int rightPos[] = new int[buttonsToMoveRight.length];
		for (int i = 0; i < buttonsToMoveRight.length; i++) {
			int btn = buttonsToMoveRight[i];
			int pos = buttonList[btn].getX();
			rightPos[i] = pos;
		}
		// Move btns
		for (int i = 0; i < moveLeftDistance; i++) {
			// markTime and sleepRemaining pace each frame to sleepTime; no sleep follows the final
			// frame.
			ScreenUtil.markTime();
			// The right group moves only while i is below its own frame count; moveButtons passes
			// equal counts for both groups.
			if (i < moveRightDistance) {
				for (int j = rightTravels.length-1; j >=0; j--) {
					mDrawer.beginDraw();
					int button = buttonsToMoveRight[j];
					// Clear drawn rect
					drawnRect = buttonList[button].getDrawnRect();
					ClearRect(drawnRect);
					// Move right
					if (i == moveRightDistance-1) {
						int setX = mButtonPosition[newPositions[button]].x;
						buttonList[button].SetX(setX);
					} else {
						int newX = (int) (rightPos[j] + rightTravels[j]*i);
						buttonList[button].SetX(newX);
					}
					buttonList[button].Redraw(mDrawer);
					if (button==mSelectedButton) {
						moveSelectorToSelectedButton();
					}
					// Restores any part of the selector that the clear just erased.
					DrawPartOfSelector(drawnRect);
					mDrawer.endDraw();
				}
			}
			for (int j = 0; j < leftTravels.length; j++) {
				mDrawer.beginDraw();
				int button = buttonToMoveLeft[j];
				// Clear drawn rect
				drawnRect = buttonList[button].getDrawnRect();
				ClearRect(drawnRect);
				// Move left
				if (i == moveLeftDistance-1) {
					int setX = mButtonPosition[newPositions[button]].x;
					buttonList[button].SetX(setX);
				} else {
					int newX = (int) (leftPos[j] - leftTravels[j]*i);
					buttonList[button].SetX(newX);
				}
				buttonList[button].Redraw(mDrawer);
				if (button==mSelectedButton) {
					moveSelectorToSelectedButton();
				}
				DrawPartOfSelector(drawnRect);
				mDrawer.endDraw();
			}

			if (i < moveLeftDistance-1)
				ScreenUtil.sleepRemaining(sleepTime);
		}
	}

	/**
	 * Redraws only the part of the selection inside rect, then puts the previous clip back.
	 */
	public void DrawPartOfSelector(Rectangle rect) {
		Rectangle old = mDrawer.getClip();
		mDrawer.setClip(rect);
		DrawSelection(false,false);
		mDrawer.setClip(old);
	}

	/**
	 * Get distance given button to travel.
	 * @param button	index of the button
	 * @param ret		index of the target position
	 */
	private int getTravelDistance(int button, int ret) {
		int max = 0;
		int travel = Math.abs(buttonList[button].getX() - mButtonPosition[ret].x);
		return travel;
	}


	/** Move buttons up or down */
	private void adjustButtonPositions(int buttonLeft[], int[] buttonRight, int delta, boolean down) {

		int speed = 100;
		switch(AppStateStore.graphicsLevel) {
			case 1:
				speed = 2;
				break;
			case 16:
				speed = 1;
				break;
			case 256:
				speed = 0;
				break;
			default:
				speed = 1;
				break;
		}

		int downDelta = 0;
		int upDelta = 0;
		int upToTime = 0;
		int downToTime = 0;
		if (buttonLeft.length >= buttonRight.length) {
			// Down
			downDelta = speed;
			upToTime = downDelta*(buttonLeft.length-1);
			// Calculate up speed
			if (buttonRight.length!=1) {
				upDelta = upToTime / (buttonRight.length-1);
			}
		} else {
			// Up
			upDelta = speed;
			downToTime = upDelta*(buttonRight.length-1);
			// Calculate down speed
			if (buttonLeft.length!=1) {
				downDelta = downToTime / (buttonLeft.length-1);
			}
		}

		// Only one of the two spans is non-zero
		int totalTime = delta+upToTime+downToTime;
		int downMoveSteps;
		int upMoveSteps;
		// With no stagger, every button moves on every frame of totalTime, so the step shrinks to
		// 100 / totalTime to keep roughly the same total shift.
		if (downDelta == 0) { // One button so no sorting
			downMoveSteps = 100 / totalTime;
		} else {
			downMoveSteps = 100 / delta;
		}

		if (upDelta == 0) {
			upMoveSteps = 100 / totalTime;
		} else {
			upMoveSteps = 100 / delta;
		}
		// Create translate animations
		for (double i = 0; i<totalTime; i++) {
			ScreenUtil.markTime();
			// Check if we need to move down
			if (downDelta != 0) {
				for (int j = 0; j<buttonLeft.length; j++) {
					mDrawer.beginDraw();
					// Button j moves only in frames j·downDelta up to j·downDelta + delta; on the
					// outward pass it then drifts left each frame until the loop ends.
					boolean startedMoving = i >= j*downDelta;
					boolean atPosition = i <  j*downDelta+delta;
					if (startedMoving == false) {
						// Don't move if not started animating
					} else if (atPosition) {
						int button = buttonLeft[j];
						ClearRect(buttonList[button].getDrawnRect());
						// With down set the left group's Y decreases and the right group's Y
						// increases; the return pass reverses both.
						int newY = buttonList[button].getY() + (down ? -downMoveSteps : downMoveSteps);
						buttonList[button].SetY(newY);
						buttonList[button].Redraw(mDrawer);
						if (button==mSelectedButton) {
							moveSelectorToSelectedButton();
						}
					} else if (down) {
						int button = buttonLeft[j];
						ClearRect(buttonList[button].getDrawnRect());
						int newX =buttonList[button].getX()-downMoveSteps;
						buttonList[button].SetX(newX);
						buttonList[button].Redraw(mDrawer);
						if (button==mSelectedButton) {
							moveSelectorToSelectedButton();
						}
					}
					mDrawer.endDraw();
				}
			} else { // Just move down, no special rules but movement must be aligned (equal distances between)
				for (int j = 0; j<buttonLeft.length; j++) {
					mDrawer.beginDraw();
					int button = buttonLeft[j];
					ClearRect(buttonList[button].getDrawnRect());
					int newY = buttonList[button].getY() + (down ? -downMoveSteps : downMoveSteps);
					buttonList[button].SetY(newY);
					buttonList[button].Redraw(mDrawer);
					if (button==mSelectedButton) {
						moveSelectorToSelectedButton();
					}
					mDrawer.endDraw();
				}
			}

			// Now check if up
			if (upDelta != 0) {
				for (int j = buttonRight.length-1; j >= 0; j--) {
					// Move last first, then before etc until reach the first item.
					mDrawer.beginDraw();
					boolean startedMoving = i >= (j*upDelta);
					boolean atPosition = i <  (j*upDelta)+delta;
					if (startedMoving == false) {
						// Don't move if not started animating
					} else if (atPosition) {
						// Right buttons are taken in reverse, so the first one in the array gets
						// the latest start: right [3, 4] with upDelta 4 starts button 4 at frame 0
						// and button 3 at frame 4.
						int button = buttonRight[buttonRight.length-(j+1)];
						ClearRect(buttonList[button].getDrawnRect());
						int newY = buttonList[button].getY() + (down ? upMoveSteps : -upMoveSteps);
						buttonList[button].SetY(newY);
						buttonList[button].Redraw(mDrawer);
						if (button==mSelectedButton) {
							moveSelectorToSelectedButton();
						}
					} else if (down) {
						int button = buttonRight[buttonRight.length-(j+1)];
						ClearRect(buttonList[button].getDrawnRect());
						int newX = buttonList[button].getX() + upMoveSteps;
						buttonList[button].SetX(newX);
						buttonList[button].Redraw(mDrawer);
						if (button==mSelectedButton) {
							moveSelectorToSelectedButton();
						}
					}
					mDrawer.endDraw();
				}
			} else { // Just move up, no special rules but movement must be aligned (equal distances between)
				for (int j = 0; j<buttonRight.length; j++) {
					mDrawer.beginDraw();
					int button = buttonRight[j];
					ClearRect(buttonList[button].getDrawnRect());
					int newY = buttonList[button].getY() + (down ? upMoveSteps : -upMoveSteps);
					buttonList[button].SetY(newY);
					buttonList[button].Redraw(mDrawer);
					if (button==mSelectedButton) {
						moveSelectorToSelectedButton();
					}
					mDrawer.endDraw();
				}
			}
			ScreenUtil.sleepRemaining(sleepTime);
		}
	}
	/**
	 * Empty body, so the calls after moving the selected button leave the selector where it is.
	 */
	private void moveSelectorToSelectedButton() {
	}


	/**
	 * Length is the showable count minus selectedButtonPosition, filled from selected and wrapping
	 * to 0; with the right array it covers every showable button exactly once.
	 */
	private int[] buildButtonsToMoveLeftArray(int selected) {
		int moveLeft[] = new int[mNumberOfShowableButtons - selectedButtonPosition];
		int btn = selected;
		for (int i = 0; i < moveLeft.length; i++) {
			moveLeft[i] = btn;
			btn++;
			if (btn >= mNumberOfShowableButtons) {
				btn = 0;
			}
		}
		return moveLeft;
	}

	private int[] buildButtonsToMoveRightArray(int moveRightStartingPosition) {
		// Holds selectedButtonPosition entries, starting at the given index and wrapping to 0 when
		// it passes the last button.
		int moveRight[] = new int[selectedButtonPosition];
		int btn = moveRightStartingPosition;
		for (int i = 0; i < moveRight.length; i++) {
			if (btn >= mNumberOfShowableButtons) {
				btn = 0;
			}
			moveRight[i] = btn;
			btn++;
		}
		return moveRight;
	}

	/**
	 * Calculate new drawing order of the buttons.
	 * @param moveLeft		Button Index which we want to move to the left
	 * @param moveRight		Button Index which we want to move to the Right
	 */
	private int[] calculateFinalPositions(int[] moveLeft, int[] moveRight) {
		// Maps each button index to a target slot: left movers take slots from 0 upward in array
		// order, right movers take the slots after them.
		int posToGo[] = new int[mNumberOfShowableButtons];
		int dst = 0;
		// Left-moving buttons take the first positions
		for (int i = 0; i < moveLeft.length; i++) {
			posToGo[moveLeft[i]] = dst;
			dst++;
		}
		// Right-moving buttons take the remaining positions
		for (int i = 0; i < moveRight.length; i++) {
			posToGo[moveRight[i]] = dst;
			dst++;
		}
		return posToGo;
	}

	/**
	 * In pop-up mode the close button is added as an extra click target after the superclass's.
	 */
	public void AddMenuButtonsAsBG(boolean deactivated) {
		super.AddMenuButtonsAsBG(deactivated);
		if (MenuProperties.GetIsInPUMode() ) {
			ClickTarget oClickTarget = new ClickTarget(mCloseButton, mCloseButton.getDrawnRect().x,
					mCloseButton.getDrawnRect().y);
			if (deactivated) oClickTarget.deactivate();
			mAnimator.add(oClickTarget);
		}
	}

	/**
	 * Background targets are added back to front: skin, underlay, second background, the visible
	 * buttons, the close button in pop-up mode, and the selector when it is drawn; each is
	 * deactivated when requested.
	 */
	public void AddMenuAsBG1(boolean deactivated) {
		AddSkinAsBG();

		if (mMenuBG != null){
			ClickTarget oClickTarget = new ClickTarget(mMenuBG, mMenuBG.getX() , mMenuBG.getY());
			if (deactivated) oClickTarget.deactivate();
			mAnimator.add(oClickTarget);

			if (mSecondBG != null){
				oClickTarget = new ClickTarget(mSecondBG, mSecondBG.getX() , mSecondBG.getY());
				if (deactivated) oClickTarget.deactivate();
				mAnimator.add(oClickTarget);
			}
		}
		for (int i=mFromIndex; i<=mToIndex; i++){
			Button currentButton = getButtonList()[i];
			ClickTarget oClickTarget = new ClickTarget(currentButton, currentButton.getDrawnRect().x,
					currentButton.getDrawnRect().y);
			if (deactivated) oClickTarget.deactivate();
			mAnimator.add(oClickTarget);
		}

		if (MenuProperties.GetIsInPUMode() ) {
			ClickTarget oClickTarget = new ClickTarget(mCloseButton, mCloseButton.getDrawnRect().x,
					mCloseButton.getDrawnRect().y);
			if (deactivated) oClickTarget.deactivate();
			mAnimator.add(oClickTarget);
		}

		if (mDrawSelector && selectorButton != null) {
			ClickTarget oClickTarget = new ClickTarget(selectorButton, selectorButton.getDrawnRect().x,
					selectorButton.getDrawnRect().y);
			if (deactivated) oClickTarget.deactivate();
			mAnimator.add(oClickTarget);
		}
	}

	/**
	 * Without shuffle the menu just fades out. Otherwise buttons are ordered from the selected
	 * one, the close button is appended in pop-up mode or menu 7, and each drops below the screen
	 * bottom; the last entry starts at once and each earlier one waits 5 more frames, so with 6
	 * entries the selected button waits 25.
	 */
	public void dropMenuAnimation() {
		if (!CustomTemplateMenu.EnableTopMenuShuffle) {
			fadeInOutMenu(false);
			return;
		}

		Point endPosition;
		Button menuButtons[] = null;
		Point menuButtonsPositions[] = null;
		if (MenuProperties.GetIsInPUMenu() || mMenuID == 7) {
			menuButtons = new Button[buttonList.length + 1];
			menuButtonsPositions = new Point[mButtonPosition.length + 1];
		}
		else {
			menuButtons = new Button[buttonList.length];
			menuButtonsPositions = new Point[mButtonPosition.length];
		}
		for (int i = 0; i < menuButtons.length; i++) {
			menuButtons[i] = buttonList[(mSelectedButton + i) % mNumberOfButtons];
		}

		if (MenuProperties.GetIsInPUMenu() || mMenuID == 7) {
			menuButtons[menuButtons.length - 1] = mCloseButton;
			// Raised only for the length of this animation and lowered again at the end.
			mNumberOfButtons ++;
		}

		int waitFrames = 0;
		int speed = 20;
		int numOfSteps = calculateNumOfSteps(speed, 3);
		int delta = 5; // Delay between buttons
		int movedAll = 0;

		// The drop target lies past the screen bottom by the selector's height so nothing stays
		// visible.
		if (selectorButton != null)
			endPosition = new Point(0, BdXlet.getHeight() + selectorButton.getHeight());
		else
			endPosition = new Point(0, BdXlet.getHeight());
		Point startPosition;

		mAnimator.reset();

		// Move the background down off the screen
		if (mMenuBG != null){
			startPosition = new Point(mMenuBG.getX(), mMenuBG.getY());
			Point destPosition = new Point(mMenuBG.getX(), endPosition.y);
			PathAnimation oTranslate = new PathAnimation(
					mMenuBG,
					waitFrames,
					numOfSteps,
					true,
					new TextSelection(startPosition, destPosition));
			mAnimator.add(oTranslate);

			if (mSecondBG != null){
				startPosition = new Point(mSecondBG.getX(), mSecondBG.getY());
				destPosition = new Point(mSecondBG.getX(), endPosition.y);
				oTranslate = new PathAnimation(
						mSecondBG,
						waitFrames,
						numOfSteps,
						true,
						new TextSelection(startPosition, destPosition));
				mAnimator.add(oTranslate);
			}

		}

		// Drop the buttons one after another
		int btnIndex = -1;
		for (int j = menuButtons.length-1; j >= 0; j--) {
			btnIndex ++;
			startPosition = new Point(menuButtons[j].getX(), menuButtons[j].getY());
			Point destPosition = new Point(menuButtons[j].getX(), endPosition.y);
			PathAnimation oTranslate = new PathAnimation(
					menuButtons[j],
					waitFrames + delta*btnIndex,
					numOfSteps + delta*btnIndex,
					true,
					new TextSelection(
							startPosition,
							destPosition));
			mAnimator.add(oTranslate);
		}

		if (selectorButton != null) {
			// The selector uses the same delay and duration as the last button scheduled, the
			// selected one, so they fall together.
			PathAnimation oTranslate = new PathAnimation(
					selectorButton,
					waitFrames + delta*btnIndex,
					numOfSteps + delta*(btnIndex),
					true,
					new TextSelection(
							new Point(selectorButton.getX(), selectorButton.getY()),
							new Point(selectorButton.getX(), endPosition.y)));
			mAnimator.add(oTranslate);
		}

		MenuProperties.getInstance();
		((CustomTemplateMenu)MenuProperties.mCurrentMenuInstance).AddMenuAsBG(true);
		mAnimator.setFrameDelay(20L);
		mAnimator.play(SharedState.counterA);

		if (MenuProperties.GetIsInPUMenu() || mMenuID == 7) {
			mNumberOfButtons --;
		}
	}

	/**
	 * Converts the computed selector point into a top-left position by subtracting width·anchorX
	 * and height·anchorY; a 60-pixel-high selector anchored at Y 0.5 is raised by 30.
	 */
	public void resetSelectorPosition() {
		if (selectorButton == null)
			return;
		Point selectorPoint = calculateSelectorPosition();
		selectorButton.SetX(selectorPoint.x - (int)(selectorButton.getWidth()*selectorButton.getAnchorX()));
		selectorButton.SetY(selectorPoint.y - (int)(selectorButton.getHeight()*selectorButton.getAnchorY()));
	}

	/**
	 * Each button is placed at its slot, using the same order as DrawMenuButtons, before its fade
	 * is scheduled; Y is raised by height·anchorY so the slot marks the button's anchor.
	 */
	public void FadeMenuButtons(float startValue, float endValue, int fadeDurationStartFrame, int fadeDurationNumOfFrames) {
		int index = 0;
		for (int i=0; i<mNumberOfShowableButtons; i++) {
			if (CustomTemplateMenu.EnableTopMenuShuffle && isSelectedBtnFirst) {
				index = IndexHelper(i + mSelectedButton);
			}else{
				index =i;
			}
			getButtonList()[index].SetX(mButtonPosition[i].x);
			getButtonList()[index].SetY(mButtonPosition[i].y - (int)(getButtonList()[index].getHeight()*getButtonList()[index].getAnchorY()));
			FadeButton(buttonList[index], startValue, endValue, fadeDurationStartFrame, fadeDurationNumOfFrames);
		}
	}

	/**
	 * Recomputes the layout, resets the menu offset to (0, 0), and schedules fades from frame 0
	 * over numOfSteps - 1 frames for the menu, the repositioned selector when drawn, and the sound
	 * button outside pop-up mode. The background comes from templateMenu when given, otherwise
	 * just the skin.
	 */
	public void fadeInOutMenu(boolean isIn, BaseMenu templateMenu, boolean deactivated) {
		CalculatePosition();
		setMenuPosition(new Point(0, 0));
		int waitFrames = 0;
		int loop = 20;
		int speed = 10;
		int numOfSteps = calculateNumOfSteps(speed, 1);
		mAnimator.reset();

		int i = waitFrames;

		if (isIn) {
			FadeMenu(0f, 1f, i, numOfSteps-1);
			if ( mDrawSelector && selectorButton != null) {
				resetSelectorPosition();
				FadeButton(selectorButton, 0f, 1f, i, numOfSteps-1);
			}
			if (!mIsAPopupMenu && CustomTemplateMenu.mSoundButton != null)
				FadeButton(CustomTemplateMenu.mSoundButton,0f,1f, i, numOfSteps-1);
		} else {
			FadeMenu(1f, 0f, i, numOfSteps-1);
			if (mDrawSelector && selectorButton != null) {
				resetSelectorPosition();
				FadeButton(selectorButton, 1f, 0f, i, numOfSteps-1);
			}
			if (!mIsAPopupMenu && CustomTemplateMenu.mSoundButton != null)
				FadeButton(CustomTemplateMenu.mSoundButton,1f,0f, i, numOfSteps-1);
		}

		MenuProperties.getInstance().UpdateBGOnJava();
		if (templateMenu != null)
			((CustomTemplateMenu)templateMenu).AddMenuAsBG(deactivated);
		else
			AddSkinAsBG();
		mAnimator.setFrameDelay(loop);
		mAnimator.play(SharedState.counterA);
	}

	public void fadeInOutMenu(boolean isIn) {
		fadeInOutMenu(isIn, null, false);
	}

	/**
	 * Select runs the close action and returns before the final redraw. Left or right while the
	 * close button has focus moves focus to the last or first button and shows the selector;
	 * otherwise focus moves to the close button and the selector is hidden. For every code except
	 * select, the close button is redrawn at the end.
	 */
	private synchronized void HandleCloseButton(int code) {
		switch (code) {
			case 10: // select
				PlayOkSound();
				OnOkTargetClose();
				return;
			case 37: // left
				PlayNavigationSound();
				if (CustomTemplateMenu.mCloseButtonHasFocus) {
					ResetCloseButton();
					mSelectedButton = buttonList.length - 1;
					selectedButtonPosition = mSelectedButton;
					buttonList[mSelectedButton].SetButtonState((byte) 1);
					if (selectorButton != null)
						fadeInOutSelector(false);
					else {
						mDrawer.beginDraw();
						ClearRect(buttonList[mSelectedButton].getRectangle());
						buttonList[mSelectedButton].SetButtonState((byte) 1);
						buttonList[mSelectedButton].Redraw(mDrawer);
						DrawSelection(false);
						mDrawer.endDraw();
					}
				} else {
					StopAnimationInsideButton(mSelectedButton);
					SetCloseButton();
					mDrawer.beginDraw();
					ClearRect(buttonList[mSelectedButton].getRectangle());
					buttonList[mSelectedButton].SetButtonState((byte) 0);
					buttonList[mSelectedButton].Redraw(mDrawer);
					mDrawer.endDraw();
					if (selectorButton != null)
						fadeInOutSelector(true);
				}
				break;

			case 39: // right
				PlayNavigationSound();
				if (CustomTemplateMenu.mCloseButtonHasFocus) {
					ResetCloseButton();
					mSelectedButton = 0;
					selectedButtonPosition = mSelectedButton;
					buttonList[mSelectedButton].SetButtonState((byte) 1);
					if (selectorButton != null)
						fadeInOutSelector(false);
					else {
						mDrawer.beginDraw();
						ClearRect(buttonList[mSelectedButton].getRectangle());
						buttonList[mSelectedButton].SetButtonState((byte) 1);
						buttonList[mSelectedButton].Redraw(mDrawer);
						DrawSelection(false);
						mDrawer.endDraw();
					}
				} else {
					StopAnimationInsideButton(mSelectedButton);
					SetCloseButton();
					mDrawer.beginDraw();
					ClearRect(buttonList[mSelectedButton].getRectangle());
					buttonList[mSelectedButton].SetButtonState((byte) 0);
					buttonList[mSelectedButton].Redraw(mDrawer);
					mDrawer.endDraw();
					if (selectorButton != null)
						fadeInOutSelector(true);
					else {
						mDrawer.beginDraw();
						ClearRect(buttonList[mSelectedButton].getRectangle());
						buttonList[mSelectedButton].SetButtonState((byte) 0);
						buttonList[mSelectedButton].Redraw(mDrawer);
						mDrawer.endDraw();
					}
				}
			break;
		}

		mDrawer.beginDraw();
		ClearRect(mCloseButton.getRectangle());
		mCloseButton.Redraw(mDrawer);
		mDrawer.endDraw();
	}

	/**
	 * Select is ignored unless the sound button has focus; it is shown in state 2, held for 250 ms
	 * so the press is visible, toggled, its notification dispatched, then redrawn in state 1. Left
	 * and right move focus as in HandleCloseButton.
	 */
	private synchronized void HandleSoundButton(int code){
		switch(code) {
			case 10: // select

				if (!CustomTemplateMenu.mSoundButtonHasFocus)
					return;

				CustomTemplateMenu.mSoundButton.SetButtonState((byte)2);
				mDrawer.beginDraw();
				ClearRect(CustomTemplateMenu.mSoundButton.getDrawnRect());
				CustomTemplateMenu.mSoundButton.Redraw(mDrawer);
				mDrawer.endDraw();
				ScreenUtil.sleepMillis(250L);
				CustomTemplateMenu.mSoundButton.ToggleIsOn();
				NotificationController.getInstance().dispatchMessage(CustomTemplateMenu.mSoundButton.getToggleNotificationStruct());
				mDrawer.beginDraw();
				ClearRect(CustomTemplateMenu.mSoundButton.getRectangle());
				CustomTemplateMenu.mSoundButton.SetButtonState((byte) 1);
				CustomTemplateMenu.mSoundButton.Redraw(mDrawer);
				mDrawer.endDraw();
				return;
			case 37: // left
				PlayNavigationSound();
				if (CustomTemplateMenu.mSoundButtonHasFocus) {
					ResetSoundButton();
					mSelectedButton = buttonList.length - 1;
					selectedButtonPosition = mSelectedButton;
					buttonList[mSelectedButton].SetButtonState((byte) 1);
					if (selectorButton != null)
						fadeInOutSelector(false);
					else {
						mDrawer.beginDraw();
						ClearRect(buttonList[mSelectedButton].getRectangle());
						buttonList[mSelectedButton].SetButtonState((byte) 1);
						buttonList[mSelectedButton].Redraw(mDrawer);
						DrawSelection(false);
						mDrawer.endDraw();
					}
				} else {
					StopAnimationInsideButton(mSelectedButton);
					SetSoundButton();
					mDrawer.beginDraw();
					ClearRect(buttonList[mSelectedButton].getRectangle());
					buttonList[mSelectedButton].SetButtonState((byte) 0);
					buttonList[mSelectedButton].Redraw(mDrawer);
					mDrawer.endDraw();
					if (selectorButton != null)
						fadeInOutSelector(true);
				}
				break;

			case 39: // right
				PlayNavigationSound();
				if (CustomTemplateMenu.mSoundButtonHasFocus) {
					ResetSoundButton();
					mSelectedButton = 0;
					selectedButtonPosition = mSelectedButton;
					buttonList[mSelectedButton].SetButtonState((byte) 1);
					if (selectorButton != null)
						fadeInOutSelector(false);
					else {
						mDrawer.beginDraw();
						ClearRect(buttonList[mSelectedButton].getRectangle());
						buttonList[mSelectedButton].SetButtonState((byte) 1);
						buttonList[mSelectedButton].Redraw(mDrawer);
						DrawSelection(false);
						mDrawer.endDraw();
					}
				} else {
					StopAnimationInsideButton(mSelectedButton);
					SetSoundButton();
					mDrawer.beginDraw();
					ClearRect(buttonList[mSelectedButton].getRectangle());
					buttonList[mSelectedButton].SetButtonState((byte) 0);
					buttonList[mSelectedButton].Redraw(mDrawer);
					mDrawer.endDraw();
					if (selectorButton != null)
						fadeInOutSelector(true);
					else {
						mDrawer.beginDraw();
						ClearRect(buttonList[mSelectedButton].getRectangle());
						buttonList[mSelectedButton].SetButtonState((byte) 0);
						buttonList[mSelectedButton].Redraw(mDrawer);
						mDrawer.endDraw();
					}
				}
				break;
		}
		mDrawer.beginDraw();
		ClearRect(CustomTemplateMenu.mSoundButton.getRectangle());
		CustomTemplateMenu.mSoundButton.Redraw(mDrawer);
		mDrawer.endDraw();
	}

	/**
	 * Clears clip, then repaints it with only the menu background when drawBG is false, or the
	 * whole menu when it is true.
	 */
	public void ClearRect1(Rectangle clip, boolean drawBG) {
		mDrawer.clearRect(clip);
		Rectangle old = mDrawer.getClip();
		mDrawer.setClip(clip);
		if (!drawBG)
			DrawMenuBG(false);
		else
			DrawWithoutAnimation();
		mDrawer.setClip(old);
	}

	/**
	 * With isOff, the selector's rectangle is repainted from skin, underlay and buttons; otherwise
	 * the selected button is redrawn and the selector drawn at its computed place. Natural order
	 * is forced while drawing and selected-first order comes back only when shuffle is enabled.
	 */
	private void fadeInOutSelector(boolean isOff) {
		if (selectorButton == null)
			return;
		StopAnimationInsideButton(mSelectedButton);
		isSelectedBtnFirst = false;
		if (isOff) {
			mDrawer.beginDraw();
			mDrawer.clearRect(selectorButton.getDrawnRect());
			Rectangle old = mDrawer.getClip();
			mDrawer.setClip(selectorButton.getDrawnRect());
			DrawSkin();
			DrawMenuBG(false);
			DrawMenuButtons(true);
			mDrawer.setClip(old);
			mDrawer.endDraw();
		} else {
			mDrawer.beginDraw();
			ClearRect(buttonList[mSelectedButton].getDrawnRect());
			buttonList[mSelectedButton].Redraw(mDrawer);
			selectorButton.Draw(calculateSelectorPosition(), mDrawer);
			mDrawer.endDraw();
		}

		if (CustomTemplateMenu.EnableTopMenuShuffle) {
			isSelectedBtnFirst = true;
		}
	}

	/**
	 * Also brings the close button, second background and selector back to full opacity.
	 */
	public void resetButtonsFade() {
		super.resetButtonsFade();
		mCloseButton.setFadeLevel(1f);
		if (mSecondBG != null)
			mSecondBG.setFadeLevel(1f);
		if (selectorButton != null)
			selectorButton.setFadeLevel(1f);
	}

	public void FadeBG(float startValue, float endValue, int fadeDurationStartFrame, int fadeDurationNumOfFrames) {
		FadeButton(mMenuBG, startValue, endValue, fadeDurationStartFrame, fadeDurationNumOfFrames);
		if (mSecondBG != null)
			FadeButton(mSecondBG, startValue, endValue, fadeDurationStartFrame, fadeDurationNumOfFrames);
		// In pop-up mode the close button fades along with the background.
		if (MenuProperties.GetIsInPUMode())
			FadeButton(mCloseButton, startValue, endValue, fadeDurationStartFrame, fadeDurationNumOfFrames);
	}

	/**
	 * States 4, 5, 6, 8, 9 and 10 gray the BD-Live button and 7 restores it; unlike
	 * InitializeBDLiveStatus, any other state keeps the current value. With bRedraw only the
	 * BD-Live button is repainted.
	 */
	public void UpdateButtonFont(boolean bRedraw) {
		int bdlivestate = BdLiveUpdater.getInstance().getState();
		switch (bdlivestate) {
			case 4:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
				mGrayStatus = true;
				break;
			case 7:
				mGrayStatus = false;
				break;
		}
		SetButtonFonts();
		if (bRedraw) {
			mDrawer.beginDraw();
			ClearRect(getBtnByID(-7).getRectangle());
			getBtnByID(-7).Redraw(mDrawer);
			mDrawer.endDraw();
		}
	}

	/**
	 * Returns before any list is set; the BD-Live images are swapped only when the profile has
	 * BD-Live and the list holds button -7.
	 */
	public void SetButtonFonts() {
		if (buttonList == null)
			return;

		super.SetButtonFonts();
		if (PlaybackProject.getInstance().IsProfileHasBdLive()) {
			ImageButton button = (ImageButton) getBtnByID(-7);
			if (button == null)
				return;
			if (mGrayStatus) {
				button.setImages(MenuAssets.bdLiveGrayNormalImage,MenuAssets.bdLiveGrayFocusedImage,MenuAssets.bdLiveGrayPressedImage);
			} else {
				button.setImages(MenuAssets.bdLiveNormalImage,MenuAssets.bdLiveFocusedImage,MenuAssets.bdLivePressedImage);
			}
		}
	}

	/**
	 * The menu route hands the message ID to registry entry 26 and navigates there; the overlay
	 * route registers this menu with NotificationController and shows the message at (x, y).
	 */
	private void ShowBDLiveErrorMessage(int errMsg, int x, int y) {
		if ( BDliveErrorIsMenu ) {
			((BDLiveErrorMenu) MenuRegistry.menus[26]).setMessageID(errMsg);
			OnOkTargetMenu();
		} else {
			NotificationController.getInstance().register(this);
			BDLiveService.getInstance().showMessage(errMsg, x, y);
		}
	}

	/**
	 * BD-Live is marked active for this call only. Link mark 1 shows the entry's error kind, 5
	 * starts a download, 4 re-checks, 2 launches content; any other mark or a null entry does
	 * nothing. A selected entry refreshes the button images first.
	 */
	private void onBDLivePress() {
		NotificationController.getInstance().unregister(this);
		BDLiveManager.setActive(true);
		Point position = getBdLiveMsgPosition();
		LinkEntry le = BDLiveManager.getRunningEntry();
		if (le!=null) {
			if (le.selected) {
				UpdateButtonFont(true);
			}
			switch (le.linkMark) {
				case 1:
					ShowBDLiveErrorMessage(le.kind, position.x, position.y);
					break;
				case 5:
					startDownloading();

					break;
				case 4:
					reCheckBDLive(position.x, position.y);
					break;
				case 2:
					NotificationController.getInstance().unregister(this);
					BDLiveManager.launchContent();
					break;
			}
		}

		BDLiveManager.setActive(false);
	}

	@Override
	public void ExitPU() {
		super.ExitPU();
		// Re-enabled on leaving pop-up mode, as ClearBdliveMessage also does when dismissing a
		// message.
		BlurayConstants.setEnabled(true);
	}

	/**
	 * State 4 shows message 2; any other state runs onBDLivePress again, which reads the running
	 * entry afresh.
	 */
	private void reCheckBDLive(int x, int y) {
		int state = BdLiveUpdater.getInstance().getState();

		state = BdLiveUpdater.getInstance().getState();
		if (state == 4)
			ShowBDLiveErrorMessage(2, x, y);
		else
			onBDLivePress();
	}

	/**
	 * The menu route needs no position; the overlay message is centred on a 1920-wide screen at y
	 * 450.
	 */
	public Point getBdLiveMsgPosition() {
		if ( BDliveErrorIsMenu ) {
			return new Point(0, 0);
		}
		// Center of the screen
		return new Point(960, 450);
	}

	/**
	 * Returns true only when the profile has BD-Live and BDLiveService.hasPressedButton() is true;
	 * it then hides the message, re-enables BlurayConstants and restarts the selector animation,
	 * and receive drops the key.
	 */
	private boolean ClearBdliveMessage() {
		if (PlaybackProject.getInstance().IsProfileHasBdLive()&&BDLiveService.getInstance().hasPressedButton()) {
			// Dismiss the shown BD-Live message
			BDLiveService.getInstance().hideMessage();
			BlurayConstants.setEnabled(true);
			StartAnimationInsideSelectedButton();
			return true;
		}

		return false;
	}

	/**
	 * Stops listening for 1108 first, then repaints the selected button and its left neighbour
	 * with the selector. Link mark 6 launches content; otherwise the entry's kind is shown as a
	 * message. The downloading flag is cleared on every path.
	 */
	private void OnBdLiveDownloadEnd(LinkEntry le) {
		NotificationController.getInstance().unregisterEvent(1108, this);
		Point position = getBdLiveMsgPosition();

		mDrawer.beginDraw();
		DrawSelection(true,true);
		if (mSelectedButton != 0)
			ClearRect(buttonList[mSelectedButton - 1].getDrawnRect());
		ClearRect(buttonList[mSelectedButton].getDrawnRect());
		if (mSelectedButton != 0)
			buttonList[mSelectedButton - 1].Redraw(mDrawer);
		buttonList[mSelectedButton].Redraw(mDrawer);
		DrawSelection(false,true);
		mDrawer.endDraw();

		if (le!=null && le.linkMark == 6) {
			NotificationController.getInstance().unregister(this);
			BDLiveManager.launchContent();
			BDLiveService.getInstance().setDownloading(false);
			return;
		}
		// Show message
		BDLiveService.getInstance().setDownloading(false);
		if (le!=null) {
			ShowBDLiveErrorMessage(le.kind, position.x, position.y);
		}
	}

	/**
	 * Swaps the general registration for event 1108 alone, so the download end reaches
	 * OnBdLiveDownloadEnd through receive.
	 */
	private void startDownloading() {
		NotificationController.getInstance().unregister(this);
		NotificationController.getInstance().registerEvent(1108, this);
		BDLiveManager.startDownload(this);
	}

	/**
	 * Each iteration rebuilds the animator: the disc frames on the BD-Live button over the skin
	 * (outside pop-up mode), the underlay and the selector, looping at 100 ms. The flag is checked
	 * again only when end returns.
	 */
	private Thread getGraphicsThread() {
		Thread t = new Thread() {
			public void run() {
				while(mIsBdLiveAnimating) {
					ImageButton button = (ImageButton)CustomTopMenu.this.getBtnByID(-7);
					button.SetX(CustomTopMenu.this.getBtnByID(-7).getX());
					button.SetY(CustomTopMenu.this.getBtnByID(-7).getY());
					mAnimator.reset();
					ImageSequenceAnimation imageSequenceAnimation = new ImageSequenceAnimation(
							button,
							0,
							DownloadingDiscGraphics.length,
							true,
							new ImageSequence(DownloadingDiscGraphics, 0, true, false));
					mAnimator.add(imageSequenceAnimation);
					if (!MenuProperties.GetIsInPUMode())
						AddButtonAsBG(MenuProperties.getMenuSkin(), false);
					AddButtonAsBG(mMenuBG, false);
					AddButtonAsBG(selectorButton, true);
					mAnimator.setLooping(true);
					mAnimator.setFrameDelay(100L);
					mAnimator.end();
				}
			}
		};
		return t;
	}

	/**
	 * The button's current image is saved for endDiscRotating, any running rotation is stopped
	 * first, and the pop-up timer is paused while the disc turns.
	 */
	private void startDiscRotating() {
		ImageButton infoButton = (ImageButton) getBtnByID(-7);
		OriginalRegion = infoButton.getImage();
		if (DownloadingGraphicThread!=null)
			stopDiscRotating();
		mIsBdLiveAnimating = true;
		if (MenuProperties.GetIsInPUMenu())
			BaseMenu.StopPUTimer();
		DownloadingGraphicThread = new Thread(getGraphicsThread());
		DownloadingGraphicThread.start();
	}

	/**
	 * Joins the rotation thread, restores the saved image, and repaints the button only when it
	 * has a drawn rectangle.
	 */
	public void endDiscRotating() {
		int x = (1920-DownloadingDiscGraphics[0].getWidth())/2;
		int y = 400;
		stopDiscRotating();
		ImageButton button = (ImageButton)getBtnByID(-7);
		if (OriginalRegion!=null)
			button.setImage(OriginalRegion);
		mDrawer.beginDraw();
		Rectangle drawnRect = button.getDrawnRect();
		if (drawnRect != null) {
			ClearRect(button.getDrawnRect());
			button.Redraw(mDrawer);
		}
		mDrawer.endDraw();
	}

	/**
	 * Clearing the flag lets the loop finish; join waits for that before the pop-up timer
	 * restarts. The thread field must be set on entry, and it is cleared even when the join is
	 * interrupted.
	 */
	private void stopDiscRotating() {
		mIsBdLiveAnimating = false;
		try {
			DownloadingGraphicThread.join();
			if (MenuProperties.GetIsInPUMenu())
				StartPUTimer();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		DownloadingGraphicThread = null;
	}

	/**
	 * Centres the selector vertically on its computed point and plays the frames from index 1, up
	 * to the last frame at graphicsLevel 1 or to 5 otherwise, over the underlay, the selected
	 * button and its left neighbour.
	 */
	private void AnimateSelector1(boolean animate) {
		// Set position
		Point newPosition = calculateSelectorPosition();
		selectorButton.SetX(newPosition.x);
		selectorButton.SetY(newPosition.y - selectorButton.getHeight()/2);
		selectorButton.setFadeLevel(1f);

		int rewindTo = MenuAssets.menuImagesF.length-1;

		if (AppStateStore.graphicsLevel != 1)
			rewindTo = 5;

		// Set animation
		mAnimator.reset();
		ImageSequenceAnimation imageSequenceAnimation = new ImageSequenceAnimation(
				selectorButton,
				0,
				rewindTo,
				animate,
				new ImageSequence(MenuAssets.menuImagesF, 1, false, false));
		mAnimator.add(imageSequenceAnimation);
		mAnimator.add(new ClickTarget(mMenuBG, mMenuBG.getX(), mMenuBG.getY()));
		mAnimator.add(new ClickTarget(buttonList[mSelectedButton], buttonList[mSelectedButton].getX(),
				buttonList[mSelectedButton].getY()));
		if(mSelectedButton!=0)
			mAnimator.add(new ClickTarget(buttonList[mSelectedButton-1], buttonList[mSelectedButton-1].getX(),
					buttonList[mSelectedButton-1].getY()));
		mAnimator.setFrameDelay(20L);
		mAnimator.end();
	}

	public void setMenuFade(float fadeLevel) {
		super.setMenuFade(fadeLevel);
		// The selector follows the menu's fade level.
		if (selectorButton != null)
			selectorButton.setFadeLevel(fadeLevel);
	}

	/**
	 * Runs only while the selector is drawn, the close button lacks focus and the selected button
	 * is not -9. The previous inner animation is stopped, then Animate runs on a new thread stored
	 * in the shared mAnimationThread.
	 */
	public void StartRingAnimation() {
		if (mDrawSelector && !CustomTemplateMenu.mCloseButtonHasFocus && selectorButton != null) {
			if (buttonList[mSelectedButton].getID() == -9) return;	// quick return
			StopAnimationInsideButton(mSelectedButton);
			CustomTemplateMenu.mDoAnimate = true;
			CustomTemplateMenu.mAnimationThread = new Thread(){
				public void run() {
					Animate();
				}
			};
			CustomTemplateMenu.mAnimationThread.start();
		}
	}

	/**
	 * The extra button is the close button in pop-up mode and the sound button otherwise; it
	 * always goes last so the removal below can drop it.
	 */
	private Button[] addCloseButtonToButtonList(){
		closeButtonList = new Button[buttonList.length + 1];
		for(int i =0;i<buttonList.length;i++) {
			closeButtonList[i] = buttonList[i];
		}
		if (MenuProperties.GetIsInPUMode()) {
			closeButtonList[buttonList.length] = mCloseButton;
		} else
			closeButtonList[buttonList.length] = CustomTemplateMenu.mSoundButton;

		return closeButtonList;
	}

	private Button[] RemvoeCloseButtonFromButtonList(){
		// Drops the last element, where addCloseButtonToButtonList put the extra button.
		Button buttonListext[] = new Button[buttonList.length-1];
		for(int i =0;i<buttonListext.length;i++){
			buttonListext[i] = buttonList[i];
		}
		return buttonListext;
	}

	public void StartAnimationInsideSelectedButton() {
		if (bSelectorAniamte)
			StartRingAnimation();
	}

	/**
	 * Plays the selector frames from 0 for up to SharedState.MAX_VALUE frames at 70 ms, repeating
	 * per bRepeatAnimation, over the skin, underlay, selected button and its left neighbour;
	 * mDrawSelector stays false while the background is captured.
	 */
	private void Animate() {
		if (selectorButton == null)
			return;
		mDrawSelector = false;
		mAnimator.reset();
		ImageSequenceAnimation imageSequenceAnimation = new ImageSequenceAnimation(
				selectorButton,
				0,
				SharedState.MAX_VALUE,
				true,
				new ImageSequence(MenuAssets.menuImagesF, 0, bRepeatAnimation, false));
		mAnimator.add(imageSequenceAnimation);
		MenuProperties.getInstance().UpdateBGOnJava();
		AddSkinAsBG();
		AddButtonAsBG(mMenuBG, false);
		if( mSelectedButton -1 > -1)
			AddButtonAsBG(buttonList[mSelectedButton-1], false);
		AddButtonAsBG(buttonList[mSelectedButton], false);
		mAnimator.setLooping(false);
		mAnimator.setFrameDelay(70L);
		mAnimator.end();
		mDrawSelector = true;
	}
	public void EndBDLiveAnimation() {
		endDiscRotating();
	}

	public void StartBDLiveAnimation() {
		startDiscRotating();

	}
}
