package Menus.Menus.Templates.Implementations;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.ProjectMenus.BDLiveErrorMenu;
import Menus.Menus.Templates.WarTemplateMenu;

import com.belrirex.lib.notifications.Notifications;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.AnimationListener;
import unnamed.AnimationUtils;
import unnamed.BDLiveManager;
import unnamed.BdLiveUpdater;
import unnamed.ImageRegion;
import unnamed.ImageRepository;
import unnamed.LinkEntry;
import unnamed.MenuNotification;
import unnamed.MenuRegistry;
import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.BytePair;
import unnamed.FadeAnimation;
import unnamed.FloatPoint;
import unnamed.MenuAssets;
import unnamed.MenuUtils;
import unnamed.NotificationController;
import unnamed.PathAnimation;
import unnamed.PlaybackProject;
import unnamed.ScreenUtil;
import unnamed.TextSelection;
import unnamed.ToggleButtonHandler;
import unnamed.AppStateStore;

public class WarTopMenu extends WarTemplateMenu implements BookmarkMenuListener, AnimationListener {

	public Button[] buttonList1 = null;

	public Button[] buttonList2 = null;

	public ImageButton mSelectorButton;

	public WarTopMenu(BaseMenu mParentMenu) {

		// The menu starts centred on the vertical bar at y 950. CalculateButtonsScaleAndPosition
		// later replaces x with the start of the centred row.
		mMenuOriginalPosition = new Point(VerticalBarRectangle.x
				+ VerticalBarRectangle.width / 2, 950);

		// selector button drawn around the selected button
		this.mSelectorButton = new ImageButton(MenuAssets.mainMenuButtonBg);
		mMenuID = 0;
		this.mParentMenu = mParentMenu;
		setSelectedButton(0);
		FirstTear = true;
		mNormalFadeLevel = 0.6f;
		// Both scales are 1.0, so the selected button is not enlarged.
		HIGHLIGHTED_SCALE = 1.0f;
		NORMAL_SCALE = 1.0f;
		mSelectedButtonPosition = 0;
		mSpaceBetweenButtons = 0;
		// Without the tier1Underlay asset there is no background. Positions then fall back to the
		// fixed values in CalculateBGPosition and CalculateButtonsScaleAndPosition.
		if (MenuAssets.tier1Underlay != null) {
			mMenuBG = new ImageButton(MenuAssets.tier1Underlay, 0, 0);
		} else {
			mMenuBG = null;
		}
		mIsMenuBgAvailablePU = true;
		mbDrawHorizontalDivider = false;
		mbUseScrollCtrl = false;
	}


	// 01. Call when you need to Init the menu.
	public void init() {
		// init Menu buttons
		if (buttonList == null) {
			SetButtonsList();
		}

		super.init();
		// Both lists are set up, not just the active one, so a later SetButtonsList switch shows
		// buttons that are already anchored and faded.
		if (buttonList1 != null) {
			for (int i = 0; i < buttonList1.length; i++) {
				buttonList1[i].SetAnchor(0, 0.5f);
				buttonList1[i].setFade(mNormalFadeLevel, 1.0f, 1.0f);
				if (buttonList1[i] instanceof TextButton) {
					((TextButton) buttonList1[i]).setTextHorizAlignment(2);
					((TextButton) buttonList1[i]).setTextLinesAlignment(2);
					((TextButton) buttonList1[i]).setTextVertCompensation(-15);
				}
			}
		}
		if (buttonList2 != null) {
			for (int i = 0; i < buttonList2.length; i++) {
				buttonList2[i].SetAnchor(0, 0.5f);
				buttonList2[i].setFade(mNormalFadeLevel, 1.0f, 1.0f);
				if (buttonList2[i] instanceof TextButton) {
					((TextButton) buttonList2[i]).setTextHorizAlignment(2);
					((TextButton) buttonList2[i]).setTextLinesAlignment(2);
					((TextButton) buttonList2[i]).setTextVertCompensation(-15);
				}
			}
		}
	}


	/**
	 * Resets the shown buttons and always points buttonList to buttonList1,
	 * then selects the button with the given ID.
	 */
	public void SetTopMenuButtonList(int buttonId) {
		// The old list is reset using the old mNumberOfShowableButtons, so this must run before
		// that count is replaced. buttonList1 must be set, since its length is read without a
		// check.
		if (buttonList != null) {
			for (int i = 0; i < mNumberOfShowableButtons; i++) {
				buttonList[i].SetButtonState((byte) 0);
			}
		}
		mIsAPopupMenu = false;
		mNumberOfButtons = buttonList1.length;

		buttonList = buttonList1;
		mNumberOfShowableButtons = mNumberOfButtons;
		setSelectedBtnByID(buttonId);
	}


	/**
	 * When MenuProperties.GetIsInPUMenu is true, buttonList is set to point to
	 * buttonList2, else it points to buttonList1.
	 */
	public void SetButtonsList() {
		// This must run before the list switch, because it resets the states of the list being
		// left using that list's showable count.
		if (buttonList != null) {
			for (int i = 0; i < mNumberOfShowableButtons; i++) {
				buttonList[i].SetButtonState((byte) 0);
			}
		}
		if (MenuProperties.GetIsInPUMenu()) {
			mIsAPopupMenu = true;
			// Set the PU configs buttons
			if (buttonList2 != null) {
				buttonList = buttonList2;
				mNumberOfButtons = buttonList2.length;
			}
			mSpaceBetweenButtons = 200;
		} else {
			mIsAPopupMenu = false;
			// Set for the normal top menu
			if (buttonList1 != null) {
				buttonList = buttonList1;
				mNumberOfButtons = buttonList.length;
			}
			mSpaceBetweenButtons = 200;
		}
		mNumberOfShowableButtons = mNumberOfButtons;
		// This runs after the switch so the BD-Live button of the list now shown gets its images.
		SetBDLiveButtonImages();
	}


	public int[] listeningOn() {
		// 1108 is not listed here; it is registered only while a BD-Live download runs. Events
		// 4000 and 4001 have no case of their own and reach super.receive.
		return new int[] { 38, 40, 10, 37, 39, 4000, 4001, Notifications.BLUE_BUTTON_PRESSED,
				Notifications.YELLOW_BUTTON_PRESSED, 74, 75 };
	}


	public boolean receive(int event, Object data) {
		switch (event) {
		case 10:
			OnOK();
			break;
		case 38:
			// Event 38 confirms only buttons whose target type is 1; for any other button it is
			// ignored.
			if (buttonList[mSelectedButton].getTargetType() == 1) {
				OnOK();
			}
			break;
		case 39:
			GoLeftOrRight(false);
			break;
		case 37:
			GoLeftOrRight(true);
			break;
		case 40:
			// Event 40 only leaves PU mode; outside PU mode it does nothing.
			if (MenuProperties.GetIsInPUMode()) {
				ExitPU();
			}
			break;
		case 74:
		case 75:
			handleEasterEgg();
			break;
		case 1108: // BD-Live download ended
			OnBdLiveDownloadEnd((LinkEntry) data);
			break;
		default:
			// Blue and yellow are tested here rather than as cases, and they return before
			// super.receive. Every path of receive reports the event as handled.
			if (event == Notifications.BLUE_BUTTON_PRESSED || event == Notifications.YELLOW_BUTTON_PRESSED) {
				handleEasterEgg();
				return true;
			}
			super.receive(event, data);
			break;
		}
		return true;
	}


	/**
	 * Plays the easter egg playlist; does nothing when in PU mode.
	 */
	private void handleEasterEgg() {
		if (!MenuProperties.GetIsInPUMode()) {
			OnOkTargetPL("Atkins_EasterEgg");
		}
	}


	/**
	 * renders a Menu in the animation sequence for Java menus
	 */
	private void IntroEffect() {
		mDrawer.beginDraw();
		DrawMenuBG(false);
		mDrawer.endDraw();
		for (int i = 0; i < buttonList.length; i++) {
			buttonList[i].resetClearRect();
		}

		// 15 frames, 20 ms apart
		int AnimationFullLength = (int) Math.max(1.0, (15.0 * MenuProperties.mAnimationMeter));
		PathAnimation[] pathAnimation = new PathAnimation[buttonList.length];

		int startFrom = 0;
		int AnimationIndexesRepetition = AnimationFullLength - 1;
		// Each path gets at least 4 frames, even when mAnimationMeter makes the intro shorter.
		// With 0.2 the length is 3 and repetition 2, which is raised to 4, and the interval
		// becomes 1.
		if (AnimationIndexesRepetition < 4) {
			AnimationIndexesRepetition = 4;
		}
		// This is the start offset between successive buttons, 40% of one button's path length.
		// With mAnimationMeter 1.0 there are 15 frames, repetition 14 and interval 14 * 40 / 100 =
		// 5, so slot 3 moves during frames 10 to 24.
		int interval = AnimationIndexesRepetition * 40 / 100;

		mStartPosition = new Point();
		mAnimator.reset();
		mStartPosition.x = mButtonPosition[0].x;
		mStartPosition.y = mButtonPosition[0].y - (buttonList[mSelectedButton].getHeight() / 2);
		buttonList[mSelectedButton].SetX(mStartPosition.x);
		buttonList[mSelectedButton].SetY(mStartPosition.y);
		FadeAnimation fadeAnimation = new FadeAnimation(buttonList[mSelectedButton], startFrom, AnimationIndexesRepetition, true,
				new FloatPoint(0.1f, 1.0f));
		mAnimator.add(fadeAnimation);
		// Slot 0 holds the selected button, which only fades in. Slots from 1 onward use the same
		// IndexHelper(slot + mSelectedButton) mapping as DrawMenuButtons. They start at the right
		// screen edge and slide to their positions one after another.
		for (int i = 1; i < buttonList.length; i++) {
			int ind = IndexHelper(i + mSelectedButton);
			mStartPosition.x = BdXlet.getWidth();
			mStartPosition.y = mButtonPosition[i].y;
			buttonList[ind].SetX(mStartPosition.x);
			buttonList[ind].SetY(mStartPosition.y);
			AnimationUtils.animatePath(buttonList[ind], mStartPosition, mButtonPosition[i], startFrom
					+ (interval * (i - 1)), AnimationIndexesRepetition + (interval * (i - 1)), true);
		}

		// add BG to animator
		MenuProperties.getInstance().UpdateBGOnJava();
		if (IsMenuBgAvailableForCurrentAoPu()) {
			AnimationUtils.AddButtonAsBG(mMenuBG, false);
		}
		mAnimator.setFrameDelay(20L);
		mAnimator.end();
	}


	/**
	 * renders a menu scrolling sequence for java menus
	 * 
	 * @param direction
	 *            the scroll direction
	 */
	private void ScrollEffect(boolean direction) {
		int AnimationFullLength;
		if (MenuProperties.GetIsInPUMenu()) // In case of pop-up menu - working
											// faster
		{
			AnimationFullLength = (int) Math.max(1.0, (6.0 * MenuProperties.mAnimationMeter));
		} else {
			AnimationFullLength = (int) Math.max(1.0, (10.0 * MenuProperties.mAnimationMeter));
		}
		int count;
		int startFrom = 0;
		// There is one slot per button plus one extra. The edge button needs two paths: it leaves
		// through one screen side in the first half and comes back through the other in the
		// second. The extra slot at index buttonList.length holds that second half.
		PathAnimation[] pathAnimation = new PathAnimation[buttonList.length + 1];
		// The length is kept at 2 or more so AnimationFullLength / 2 is at least 1 and each half
		// gets a frame. With mAnimationMeter 1.0 a normal menu gets 10 frames and the edge button
		// switches sides at frame 5. A pop-up gets 6 frames and switches at 3.
		if (AnimationFullLength < 2) {
			AnimationFullLength = 2;
		}
		// draw current focus as oposed to highlighted
		buttonList[mPreviousSelectedButton].SetButtonState((byte) 0);
		buttonList[mSelectedButton].SetButtonState((byte) 0);
		// save current button position to verify animation result
		Point[] currentButtonPositionSave = new Point[mButtonPosition.length];
		for (int i = 0; i < mButtonPosition.length; i++) {
			currentButtonPositionSave[i] = new Point(mButtonPosition[i]);
		}

		// index of the button that leaves one screen edge and re-enters from the other
		int edgeIndex = 0;
		if (direction) {
			edgeIndex = buttonList.length - 1;
		}
		CalculatePosition();
		mAnimator.reset();
		// In a forward scroll, the newly selected button leaves the last slot to the right edge.
		// It then enters from one button width off the left edge into slot 0, while every other
		// button moves one slot right.
		if (direction) {
			pathAnimation[edgeIndex] = new PathAnimation(buttonList[mSelectedButton], startFrom,
					AnimationFullLength / 2, true, new TextSelection(new Point(
							currentButtonPositionSave[edgeIndex].x,
							currentButtonPositionSave[edgeIndex].y), new Point(BdXlet.getWidth(),
							mButtonPosition[edgeIndex].y)));
			mAnimator.add(pathAnimation[edgeIndex]);
			pathAnimation[buttonList.length] = new PathAnimation(buttonList[mSelectedButton], AnimationFullLength / 2,
					AnimationFullLength, true, new TextSelection(new Point(-buttonList[mSelectedButton].getWidth(),
							mButtonPosition[edgeIndex].y), new Point(mButtonPosition[0].x,
							mButtonPosition[0].y)));
			mAnimator.add(pathAnimation[buttonList.length]);
			for (count = buttonList.length - 2; count >= 0; count--) {
				int ind = IndexHelper(count + mPreviousSelectedButton);
				if (ind == mPreviousSelectedButton) {
					pathAnimation[count] = new PathAnimation(buttonList[ind], startFrom, AnimationFullLength, true,
							new TextSelection(new Point(currentButtonPositionSave[count].x,
									currentButtonPositionSave[count].y), new Point(mButtonPosition[count + 1].x,
									mButtonPosition[count + 1].y)));
				} else {
					pathAnimation[count] = new PathAnimation(buttonList[ind], startFrom, AnimationFullLength, true,
							new TextSelection(new Point(currentButtonPositionSave[count].x,
									currentButtonPositionSave[count].y), new Point(mButtonPosition[count + 1].x,
									mButtonPosition[count + 1].y)));
				}
				mAnimator.add(pathAnimation[count]);
			}
		} else {
			// In a backward scroll, the previously selected button leaves slot 0 past the left
			// edge and returns from the right edge into the last slot. The others move one slot
			// left.
			pathAnimation[edgeIndex] = new PathAnimation(buttonList[mPreviousSelectedButton], startFrom,
					AnimationFullLength / 2, true, new TextSelection(new Point(
							currentButtonPositionSave[edgeIndex].x,
							currentButtonPositionSave[edgeIndex].y), new Point(
							-buttonList[mPreviousSelectedButton].getWidth(), mButtonPosition[edgeIndex].y)));
			mAnimator.add(pathAnimation[edgeIndex]);
			pathAnimation[buttonList.length] = new PathAnimation(buttonList[mPreviousSelectedButton],
					AnimationFullLength / 2, AnimationFullLength, true, new TextSelection(new Point(
							BdXlet.getWidth(), mButtonPosition[edgeIndex].y), new Point(
							mButtonPosition[buttonList.length - 1].x, mButtonPosition[buttonList.length - 1].y)));
			mAnimator.add(pathAnimation[buttonList.length]);
			for (count = 1; count < buttonList.length; count++) {
				int ind = IndexHelper(count + mPreviousSelectedButton);
				if (count == 1) {
					pathAnimation[count] = new PathAnimation(buttonList[ind], startFrom, AnimationFullLength, true,
							new TextSelection(new Point(currentButtonPositionSave[count].x,
									currentButtonPositionSave[count].y), new Point(mButtonPosition[count - 1].x,
									mButtonPosition[count - 1].y)));
				} else {
					pathAnimation[count] = new PathAnimation(buttonList[ind], startFrom, AnimationFullLength, true,
							new TextSelection(new Point(currentButtonPositionSave[count].x,
									currentButtonPositionSave[count].y), new Point(mButtonPosition[count - 1].x,
									mButtonPosition[count - 1].y)));
				}
				mAnimator.add(pathAnimation[count]);
			}
		}

		ToggleButtonHandler toggleUnfocused = new ToggleButtonHandler(buttonList[mPreviousSelectedButton], startFrom,
				AnimationFullLength, true, new BytePair((byte) 1, (byte) 0));
		mAnimator.add(toggleUnfocused);
		ToggleButtonHandler toggleFocused = new ToggleButtonHandler(buttonList[mSelectedButton], startFrom,
				AnimationFullLength, true, new BytePair((byte) 0, (byte) 1));
		mAnimator.add(toggleFocused);

		MenuProperties.getInstance().UpdateBGOnJava();
		if (IsMenuBgAvailableForCurrentAoPu()) {
			AnimationUtils.AddButtonAsBG(mMenuBG, false);
		}

		mAnimator.setFrameDelay(20L);
		mAnimator.end();
	}


	/**
	 * renders a menu scrolling sequence for java menus, frame by frame
	 * 
	 * @param direction
	 *            the scroll direction
	 */
	private void ScrollEffect1(boolean direction) {
		int count = 0;
		float AnimationFullLength;
		if (MenuProperties.GetIsInPUMenu()) // In case of pop-up menu - working
											// faster
		{
			AnimationFullLength = (int) Math.max(1.0, (6.0 * MenuProperties.mAnimationMeter));
		} else {
			AnimationFullLength = (int) Math.max(1.0, (10.0 * MenuProperties.mAnimationMeter));
		}
		// The length is rounded up to an even count so the edge button's halfway switch falls on a
		// whole frame. With mAnimationMeter 0.5 the length 5 becomes 6 and the switch happens at
		// count 2.
		if ((AnimationFullLength % 2) != 0) {
			AnimationFullLength++;
		}
		// save current button position to verify animation result
		Point[] currentButtonPositionSave = new Point[mButtonPosition.length];
		for (count = 0; count < mButtonPosition.length; count++) {
			currentButtonPositionSave[count] = new Point(mButtonPosition[count]);
		}
		// clear old selected button from the surface
		mDrawer.clearRect(buttonList[mPreviousSelectedButton].getRectangle());
		Rectangle rectangles1 = new Rectangle(buttonList[mPreviousSelectedButton].getRectangle());
		buttonList[mPreviousSelectedButton].SetButtonState((byte) 0);
		buttonList[mSelectedButton].SetButtonState((byte) 1);
		// The layout is computed with the end states, previous normal and new focused. The states
		// are then swapped back so frames before the halfway point still show the old focus until
		// SetPreviousAndCurrentBtnStates runs.
		CalculatePosition();
		buttonList[mPreviousSelectedButton].SetButtonState((byte) 1);
		buttonList[mSelectedButton].SetButtonState((byte) 0);
		double[] Newsteps = new double[mNumberOfButtons];
		double stepSize3 = 0;
		double stepSizeStart = 0;
		double stepSizeEnd = 0;
		int endStep = 0;
		int startStep = 0;
		// the button that leaves one screen edge and re-enters from the other
		int edgeBtn = 0;
		// Calculate step size(double)
		if (direction) {
			for (count = 0; count < mNumberOfButtons - 1; count++) {
				Newsteps[count] = Math.abs((mButtonPosition[count + 1].x - currentButtonPositionSave[count].x)
						/ AnimationFullLength);
				Newsteps[count] = Math.floor(Newsteps[count]);
			}
			startStep = BdXlet.getWidth();
			endStep = 0;
			edgeBtn = mNumberOfButtons - 1;
			stepSizeStart = (startStep - currentButtonPositionSave[edgeBtn].x) / (AnimationFullLength / 2);
			stepSizeEnd = (endStep - mButtonPosition[0].x) / (AnimationFullLength / 2);
		} else {
			for (count = 1; count < mNumberOfButtons; count++) {
				Newsteps[count] = Math.abs((mButtonPosition[count - 1].x - currentButtonPositionSave[count].x)
						/ AnimationFullLength);
			}
			startStep = 30;
			endStep = BdXlet.getWidth();
			edgeBtn = 0;
			stepSizeStart = (startStep - currentButtonPositionSave[0].x) / (AnimationFullLength / 2);
			stepSizeEnd = (endStep - mButtonPosition[mNumberOfButtons - 1].x) / (AnimationFullLength / 2);
		}
		stepSize3 = stepSizeStart;
		// Each pass draws one frame, and markTime with sleepRemaining(20L) paces the frames about
		// 20 ms apart. The loop draws AnimationFullLength - 1 frames; the final layout is drawn
		// after it.
		for (count = 0; count < AnimationFullLength - 1; count++) {
			ScreenUtil.markTime();
			if (direction) {
				// Move on the buttons in step
				for (int CurrentBtn = mNumberOfButtons - 1; CurrentBtn >= 0; CurrentBtn--) {
					int BtnInd = IndexHelper(CurrentBtn + mPreviousSelectedButton);
					mDrawer.beginDraw();
					mDrawer.clearRect(buttonList[BtnInd].getRectangle());
					// Move the button
					if (CurrentBtn == edgeBtn) {
						if (count < AnimationFullLength / 2) {
							currentButtonPositionSave[CurrentBtn].x += stepSize3;
							buttonList[BtnInd].Draw(currentButtonPositionSave[CurrentBtn].x,
									currentButtonPositionSave[CurrentBtn].y, mDrawer);
						} else {
							currentButtonPositionSave[CurrentBtn].x -= stepSize3;
							buttonList[BtnInd].Draw(currentButtonPositionSave[CurrentBtn].x,
									currentButtonPositionSave[CurrentBtn].y, mDrawer);
						}
					} else {
						if (direction) {
							currentButtonPositionSave[CurrentBtn].x += Newsteps[CurrentBtn];
							buttonList[BtnInd].Draw(currentButtonPositionSave[CurrentBtn].x,
									currentButtonPositionSave[CurrentBtn].y, mDrawer);
						} else {
							currentButtonPositionSave[CurrentBtn].x -= Newsteps[CurrentBtn];
							buttonList[BtnInd].Draw(currentButtonPositionSave[CurrentBtn].x,
									currentButtonPositionSave[CurrentBtn].y, mDrawer);
						}
					}
					mDrawer.endDraw();
					// At the halfway frame the edge button jumps to endStep and uses the
					// second-half step size from then on, and the focus states change.
					if (count == (AnimationFullLength / 2) - 1 && CurrentBtn == edgeBtn) // end
																							// of
																							// the
																							// first
																							// animation
					{
						currentButtonPositionSave[CurrentBtn].x = endStep;
						stepSize3 = stepSizeEnd;
						SetPreviousAndCurrentBtnStates();
					}
				}// end of loop of button
			}
			else {
				// Move on the buttons in step
				for (int CurrentBtn = 0; CurrentBtn < mNumberOfButtons; CurrentBtn++) {
					int BtnInd = IndexHelper(CurrentBtn + mPreviousSelectedButton);
					mDrawer.beginDraw();
					mDrawer.clearRect(buttonList[BtnInd].getRectangle());
					if (count == 0) {
						// set active area to the same as the old selected
						// button.
						mDrawer.invalidate(rectangles1);
					}
					// Move the button
					if (CurrentBtn == edgeBtn) {
						if (count < AnimationFullLength / 2) {
							currentButtonPositionSave[CurrentBtn].x += stepSize3;
							buttonList[BtnInd].Draw(currentButtonPositionSave[CurrentBtn].x,
									currentButtonPositionSave[CurrentBtn].y, mDrawer);
						} else {
							currentButtonPositionSave[CurrentBtn].x -= stepSize3;
							buttonList[BtnInd].Draw(currentButtonPositionSave[CurrentBtn].x,
									currentButtonPositionSave[CurrentBtn].y, mDrawer);
						}
					} else {
						if (direction) {
							currentButtonPositionSave[CurrentBtn].x += Newsteps[CurrentBtn];
							buttonList[BtnInd].Draw(currentButtonPositionSave[CurrentBtn].x,
									currentButtonPositionSave[CurrentBtn].y, mDrawer);
						} else {
							currentButtonPositionSave[CurrentBtn].x -= Newsteps[CurrentBtn];
							buttonList[BtnInd].Draw(currentButtonPositionSave[CurrentBtn].x,
									currentButtonPositionSave[CurrentBtn].y, mDrawer);
						}
					}
					mDrawer.endDraw();
					if (count == (AnimationFullLength / 2) - 1 && CurrentBtn == edgeBtn) // end
																							// of
																							// the
																							// first
																							// animation
					{
						currentButtonPositionSave[CurrentBtn].x = endStep;
						stepSize3 = stepSizeEnd;
						SetPreviousAndCurrentBtnStates();
					}
				}
			}
			ScreenUtil.sleepRemaining(20L);
		}
		// redraw the menu in its final state
		mDrawer.beginDraw();
		clearMenuButtons();
		DrawMenuButtons(true);
		mDrawer.endDraw();
	}


	/**
	 * clear the old selection rect, set the button scroll effect and draw new
	 * selection
	 * 
	 * @param direction
	 */
	public void UpOrDownRendering(boolean direction) {
		// The selector is erased before the buttons move and drawn again afterwards, at the new
		// selection and on top of the buttons.
		mDrawer.beginDraw();
		DrawSelection(true);
		mDrawer.endDraw();

		if (MenuProperties.Button_Transition) {
			ScrollEffect(direction);
		} else {
			mDrawer.beginDraw();
			clearMenuButtons();
			CalculatePosition();
			DrawMenuButtons(true);
			mDrawer.endDraw();
		}

		mDrawer.beginDraw();
		DrawSelection(false);
		mDrawer.endDraw();
	}


	private void DrawDiscIndicator(boolean draw) {
	}


	/**
	 * performs actions to do when the menu part became the UI.
	 * 
	 * @param newState
	 *            indicates what should be shown from that moment
	 */
	public void OnStart(StartState newState) {
		super.OnStart(newState);
	}


	/**
	 * performs actions to do when drawing a parent menu is requested by a child
	 * menu
	 * 
	 * @param newState
	 *            indicates what should be shown from that moment
	 */
	public void OnStartFromParent(StartState newState) {
		SetButtonsList();
		init();
		super.OnStartFromParent(newState);
		DrawDiscIndicator(false);
	}


	/**
	 * performs actions to do when drawing a child menu is requested by a parent
	 * menu
	 * 
	 * @param newState
	 *            indicates what should be shown from that moment
	 */
	public void OnStartFromChild(StartState newState) {
		this.setSelectedBtnByID(newState.buttonId);
	}


	/**
	 * Display all buttons with repaint. If in PU mode, displays a slightly
	 * different buttons list.
	 * 
	 * @param newState
	 *            indicates what should be shown from that moment
	 */
	public void OnStartDraw(StartState newState) {
		SetButtonsList();
		super.OnStartDraw(newState);
	}


	/**
	 * Display all buttons without a repaint.
	 * 
	 * @param newState
	 *            indicates what should be shown from that moment
	 */
	public void OnStartWithoutDraw(StartState newState) {
		super.OnStartWithoutDraw(newState);
	}


	/**
	 * clear all buttons from the menu
	 */
	public void clearMenuButtons() {
		for (int count = 0; count < mNumberOfShowableButtons; count++) {
			ClearRect(buttonList[count].getDrawnRect());
		}
	}


	/**
	 * calculates the position of background (only for main menu)
	 */
	public void CalculateBGPosition() {
		if (mMenuBG != null) {
			// The background is centred horizontally, with its bottom edge 60 px above the bottom
			// of the screen.
			mBGPosition = new Point((BdXlet.getWidth() - mMenuBG.getWidth()) / 2, BdXlet.getHeight()
					- mMenuBG.getHeight() - 60);
		} else {
			mBGPosition = new Point(0, 940);
		}

	}


	/**
	 * calculates the menu position
	 */
	public void CalculatePosition() {
		CalculateBGPosition();
		CalculateButtonsScaleAndPosition();
	}


	/**
	 * calculates the menu width from the widths of the shown buttons
	 * 
	 * @return the accumulated width of the shown buttons and the spaces
	 *         between them
	 */
	public int calculateMenuWidth() {
		int MenuWidth = 0;
		int ind;

		// This is the last shown index, wrapped. With mFromIndex 0 and 5 shown buttons it is 4.
		// mNumberOfButtons must not be 0, or the modulo throws ArithmeticException.
		mToIndex = (mFromIndex + mNumberOfShowableButtons - 1) % mNumberOfButtons;

		for (int count = mFromIndex; count < mFromIndex + mNumberOfShowableButtons; count++) {
			ind = IndexHelper(count);
			MenuWidth += buttonList[ind].getWidth();
			// No space follows the last shown button, so n buttons get n - 1 gaps. Five buttons
			// 150 wide with mSpaceBetweenButtons 200 give 750 + 800 = 1550.
			if (ind == mToIndex)
				continue;
			MenuWidth += mSpaceBetweenButtons;
		}
		return (MenuWidth);
	}


	/**
	 * calculates the position and scale of all buttons
	 * 
	 * @param selected
	 *            the id of current selected button
	 */
	private void CalculateButtonsScaleAndPosition(int selected) {
		int menuWidth = calculateMenuWidth();
		// This centres the row: on a 1920 wide screen, a 1550 wide menu starts at x = 185.
		mMenuOriginalPosition.x = (BdXlet.getWidth() - menuWidth) / 2;

		mButtonPosition[mFromIndex].x = mMenuOriginalPosition.x;
		if (mMenuBG != null) {
			mButtonPosition[mFromIndex].y = mBGPosition.y + (mMenuBG.getHeight() / 2);
		} else {
			// With no background the row sits 15 px below the BG position. CalculateBGPosition
			// sets that to y = 940 in this case, so the row is at y = 955.
			mButtonPosition[mFromIndex].y = mBGPosition.y + 15;
		}
		int ind = mFromIndex + 1;
		int index;
		for (int count = ind; count <= mToIndex; count++) {
			index = IndexHelper(count + mSelectedButton);
			// Slot count - 1 holds button index - 1. When index wraps to 0, the previous slot
			// holds the last button, so the list length is used instead.
			if (index == 0)
				index = buttonList.length;
			mButtonPosition[count].x = (mButtonPosition[count - 1].x) + (buttonList[index - 1].getWidth())
					+ mSpaceBetweenButtons;
			mButtonPosition[count].y = mButtonPosition[mFromIndex].y = mButtonPosition[0].y;
		}

		// get absolute Y and X (used by Selection)

		mFirstButtonPosition.x = mButtonPosition[0].x;
		mFirstButtonPosition.y = mButtonPosition[0].y;
		mLastButtonPosition.x = mButtonPosition[mToIndex].x;
		mLastButtonPosition.y = mButtonPosition[mToIndex].y;
		return;
	}


	/**
	 * calculates the space between the buttons that follow the second one, up
	 * to x = 1826
	 */
	public int calculateSpaceBetweenButtons() {
		int secondInd = IndexHelper(1 + mSelectedButton);
		// This needs at least two buttons. With one, the count passed is -1 and calculateSpace
		// divides by zero.
		return calculateSpace(mButtonPosition[1].x + buttonList[secondInd].getWidth(), // end of the second button
		1826, // end of the menu area
		IndexHelper(secondInd + 1), // index of the third button
		mNumberOfButtons - 2);// number of buttons after the second
	}


	/**
	 * calculates the idle space between the given buttons
	 * 
	 * @param startX
	 * @param endX
	 * @param firstButtonIndex
	 * @param numOfButtons2Calc
	 * @return the space between two buttons
	 */
	private int calculateSpace(int startX, int endX, int firstButtonIndex, int numOfButtons2Calc) {
		if (buttonList == null) {
			return 0; // no buttons on the menu
		}
		int summ = 0;
		int spaceBetweenButtons = 0;
		for (int count = firstButtonIndex; count < firstButtonIndex + numOfButtons2Calc; count++) {
			int ind = IndexHelper(count);
			summ += buttonList[ind].getWidth();
		}
		// The free space is split into numOfButtons2Calc + 1 gaps, one before each button and one
		// after the last, using integer division. From x 600 to 1826 with three buttons summing
		// 900 wide: (1826 - 600 - 900) / 4 = 81. The result is negative when the buttons do not
		// fit.
		spaceBetweenButtons = (int) ((endX - startX - summ) / (numOfButtons2Calc + 1));
		return spaceBetweenButtons;
	}


	/**
	 * calculates the position and scale of all buttons
	 * 
	 * @param selected
	 *            the id of current selected button
	 */
	private void CalculateButtonsScaleAndPosition1(int selected) {
		int menuWidth = calculateMenuWidth();
		mMenuOriginalPosition.x = (BdXlet.getWidth() - menuWidth) / 2;
		// first button centered on the vertical bar
		mButtonPosition[0].x = VerticalBarRectangle.x + VerticalBarRectangle.width / 2
				- buttonList[selected].getWidth() / 2;
		if (mMenuBG != null) {
			mButtonPosition[0].y = mBGPosition.y + (mMenuBG.getHeight() / 2);
		} else {
			mButtonPosition[0].y = mBGPosition.y + 15;
		}
		// save position of second button
		mButtonPosition[1].x = VerticalBarRectangle.x + VerticalBarRectangle.width + 40;
		mButtonPosition[1].y = mButtonPosition[0].y;
		mSpaceBetweenButtons = calculateSpaceBetweenButtons();
		for (int count = 2, ind = 0; count < mNumberOfShowableButtons; count++) {
			ind = IndexHelper(count + selected);
			mScale_Of_Position[count] = NORMAL_SCALE;
			buttonList[ind].SetScale(NORMAL_SCALE);
			mButtonPosition[count].y = mButtonPosition[0].y;
			if (ind == 0)
				ind = mNumberOfShowableButtons;
			mButtonPosition[count].x = (mButtonPosition[count - 1].x) + (buttonList[ind - 1].getWidth())
					+ mSpaceBetweenButtons;
		}
		// get absolute Y and X (used by Selection)
		mFirstButtonPosition.x = mButtonPosition[0].x;
		mFirstButtonPosition.y = mButtonPosition[0].y;
		mLastButtonPosition.x = mButtonPosition[mNumberOfShowableButtons - 1].x;
		mLastButtonPosition.y = mButtonPosition[mNumberOfShowableButtons - 1].y;
		return;
	}


	/**
	 * Convenience method, equivalent to a call with the current selected
	 * button.
	 */
	public void CalculateButtonsScaleAndPosition() {
		CalculateButtonsScaleAndPosition(mSelectedButton);
	}


	public void GoToChildAnimation() {
	}


	private void IntroEffect1() {
		int count;
		// Determine number of frames for animation effect
		float animLength = (int) Math.max(1.0, (15.0 * MenuProperties.mAnimationMeter));
		if (animLength < 4) {
			animLength = 4;
		}

		double[] stepSize = new double[mNumberOfButtons];
		int screenR = BdXlet.getWidth();
		int startStep = 0;
		int endStep = 0;
		for (int index = 0; index < mNumberOfButtons; index++) {
			stepSize[index] = Math.abs((mButtonPosition[index].x - screenR) / animLength);
		}

		for (count = 0; count < animLength - 1; count++) {
			ScreenUtil.markTime();
			for (int CurrentBtn = 0; CurrentBtn < mNumberOfButtons; CurrentBtn++) {
				mDrawer.beginDraw();
				mDrawer.clearRect(buttonList[CurrentBtn].getRectangle());
				// action buttons
				if (CurrentBtn == mSelectedButton) {
					int Progress = count + 1;
					// Apply transparency data
					int transparencyVal = (int) ((20 * Progress) / animLength);
					if (transparencyVal == 0) {
						transparencyVal = transparencyVal + 1;
					}
					if (count == 0) {
						transparencyVal = 1;
					}
					mDrawer.setAlpha(ScreenUtil.PROGRESS_STEPS[transparencyVal]);
					buttonList[CurrentBtn].Draw(mButtonPosition[CurrentBtn].x,
							mButtonPosition[CurrentBtn].y, mDrawer);
					mDrawer.setAlpha(1.0f);
				} else {
					startStep = 0;
					if (CurrentBtn == 1) {
						startStep = (int) (screenR - (stepSize[CurrentBtn] * (count + 1)));
					} else {
						endStep = (mButtonPosition[CurrentBtn].x - mButtonPosition[CurrentBtn - 1].x);
						startStep = buttonList[CurrentBtn - 1].getX() + endStep;
					}
					buttonList[CurrentBtn].Draw(startStep, mButtonPosition[CurrentBtn].y, mDrawer);
				}
				mDrawer.endDraw();
			}
			ScreenUtil.sleepRemaining(20L);
		}
		// redraw the menu in its final state
		mDrawer.beginDraw();
		clearMenuButtons();
		DrawMenuButtons(true);
		mDrawer.endDraw();
	}


	/**
	 * renders the menu with the intro animation when menu transitions are on,
	 * otherwise draws it without animation.
	 * 
	 * @param intro
	 *            unused
	 * @param destroyBG
	 *            unused
	 */
	public void buttonsInOutEffect(boolean intro, boolean destroyBG) {
		if (MenuProperties.Menu_Transition) {
			// Positions are computed before IntroEffect, which reads mButtonPosition for every
			// slot.
			CalculatePosition();
			IntroEffect();
		} else {
			mDrawer.beginDraw();
			DrawWithoutAnimation();
			mDrawer.endDraw();
		}
	}


	/**
	 * renders a menu without using any animation
	 */
	public void DrawWithoutAnimation(boolean intro, boolean destroyBG) {
		CalculatePosition();
		DrawMenuBG(false);
		DrawMenuButtons(true);
	}


	// briefly draws the selected button in its normal state, then highlighted
	public void DrawButtonState(byte buttonState) {
		buttonList[mSelectedButton].DisableBuffering();

		mDrawer.beginDraw();

		ClearRect(getButtonList()[mSelectedButton].getDrawnRect());
		ClearRect(mSelectorButton.getDrawnRect());

		buttonList[mSelectedButton].SetButtonState((byte) 0);

		buttonList[mSelectedButton].Redraw(mDrawer);

		// draw the selector.
		mSelectorButton.Redraw(mDrawer);

		mDrawer.endDraw();

		// The normal state stays on screen for 250 ms before the highlighted state replaces it.
		ScreenUtil.sleepMillis(250L);

		mDrawer.beginDraw();
		ClearRect(getButtonList()[mSelectedButton].getDrawnRect());
		ClearRect(mSelectorButton.getDrawnRect());

		buttonList[mSelectedButton].SetButtonState((byte) 1);
		buttonList[mSelectedButton].Redraw(mDrawer);

		// draw the selector.
		mSelectorButton.Redraw(mDrawer);
		mDrawer.endDraw();
		// set back the state
		buttonList[mSelectedButton].SetButtonState((byte) 1);
	}


	public void DrawMenuButtons(boolean animate, float zoom) {
		int ind;

		// display menu
		for (int count = 0; count < mNumberOfShowableButtons; count++) {
			// Slot count shows the button that sits count places after the selection, drawn at
			// that slot's position and scale.
			ind = IndexHelper(count + mSelectedButton);
			getButtonList()[ind].Draw(mButtonPosition[count].x, mButtonPosition[count].y,
					mScale_Of_Position[count], mDrawer);
		}
	}


	public void onExit() {
		this.mIsAPopupMenu = false;
		NotificationController.getInstance().queueEvent(1101, this);

	}


	public void onUpdateButtonIntro() {

	}


	public void OnOK() {
		switch (buttonList[mSelectedButton].getID()) {
		case -9:
			OnOkTargetClose();
			break;
		case -8:
			super.OnOK();
			ExitPU();
			// Leaving the top menu sets the current menu to -1, and event 2009 carries the active
			// disc's top menu playlist name. The menu event is posted only when not on the player.
			AppStateStore.getInstance().setCurrentMenu(-1);
			NotificationController.getInstance().dispatch(2009,
					PlaybackProject.getInstance().getActiveDisc().aTopMenuPL.Name);
			if (!BaseMenu.mIsOnPlayer)
				MenuUtils.postMenuEvent(0, -1);
			break;
		case -2:
			super.OnOK();
			break;
		case -7: // BD-Live button
			// The BD-Live button plays the OK sound itself, because super.OnOK is not called for
			// it.
			MenuUtils.PlayOkSound();
			onBDLivePress();
			break;
		default:
			DrawDiscIndicator(true);
			super.OnOK();
			break;
		}
	}


	public void OnOkTargetPL(String target) {
		super.OnOkTargetPL(target);
	}


	public void initCrankTemplateMenuSpecificVars() {

		if (MenuProperties.GetIsInPUMenu()) {
			// Only the first animation index differs between pop-up (25) and normal (20) menus.
			this.mFirstButtonAnimationIndex = 25;
			mOriginalButtonAnchorX = 0.4f;
			mOriginalButtonAnchorY = 0.1f;
			mNumberOfAnimationPoints = 12;

		} else {

			this.mFirstButtonAnimationIndex = 20;
			mOriginalButtonAnchorX = 0.4f;
			mOriginalButtonAnchorY = 0.1f;
			mNumberOfAnimationPoints = 12;

		}
	}


	public void ReInitializeCrankMenu() {
		init();

	}


	@Override
	public void updateBtnAnchor(boolean up) {
		for(int index=0;index<buttonList.length;index++){
			if (up)
				buttonList[index].SetAnchorX(buttonList[index].getAnchorX() + 0.015f);
			else
				buttonList[index].SetAnchorX(buttonList[index].getAnchorX() - 0.015f);
		}
	}


	public void calculateSelectorPosition() {
		
	}


	public void DrawSelection(boolean eraseOnly) {
		if (eraseOnly) {
			// There is nothing to erase before the selector has been drawn once.
			if (this.mSelectorButton.getDrawnRect() != null) {
				ClearRect(this.mSelectorButton.getDrawnRect());
			}
		} else {
			Rectangle selectedRect = buttonList[mSelectedButton].getDrawnRect();
			// This centres the selector on the button: a 300 wide selector around a 200 wide
			// button starts 50 px further left. The same holds for y.
			selectedRect.x = selectedRect.x - (mSelectorButton.getWidth() - selectedRect.width) / 2;
			selectedRect.y = selectedRect.y - (mSelectorButton.getHeight() - selectedRect.height) / 2;
			mSelectorButton.Draw(selectedRect.x, selectedRect.y, mDrawer);
		}
	}


	public void setButtonsBG() {
	}


	/*
	 * BD-Live: the BD-Live button shows the BdLiveUpdater state, and its messages are shown by the
	 * BD-Live error menu (as CustomTopMenu does with BDliveErrorIsMenu).
	 */

	private ImageRegion mBDLiveImage = null;

	/** Gray BD-Live button unless the disc is bound (2) or an update is available (7). */
	private void SetBDLiveButtonImages() {
		// The -7 button must be an ImageButton, or the cast throws ClassCastException. Nothing
		// changes when there is no such button or the profile has no BD-Live.
		ImageButton button = buttonList == null ? null : (ImageButton) getBtnByID(-7);
		if (button == null || !PlaybackProject.getInstance().IsProfileHasBdLive())
			return;
		int state = BdLiveUpdater.getInstance().getState();
		if (state == 2 || state == 7)
			button.setImages(MenuAssets.bdLiveNormalImage, MenuAssets.bdLiveFocusedImage, MenuAssets.bdLivePressedImage);
		else
			button.setImages(MenuAssets.bdLiveGrayNormalImage, MenuAssets.bdLiveGrayFocusedImage, MenuAssets.bdLiveGrayPressedImage);
	}

	private void onBDLivePress() {
		BDLiveManager.setActive(true);
		// The entry is dereferenced without a check, so getRunningEntry must return one here.
		// setActive(true) above and setActive(false) at the end bracket the whole press.
		LinkEntry le = BDLiveManager.getRunningEntry();
		if (le.selected)
			SetBDLiveButtonImages();
		switch (le.linkMark) {
		case 1:
			ShowBDLiveErrorMessage(le.kind);
			break;
		case 5:
			startDownloading();
			break;
		case 4:
			if (BdLiveUpdater.getInstance().getState() == 4)
				ShowBDLiveErrorMessage(2);
			else
				onBDLivePress();
			break;
		case 2:
			NotificationController.getInstance().unregister(this);
			BDLiveManager.launchContent();
			break;
		}
		BDLiveManager.setActive(false);
	}

	private void ShowBDLiveErrorMessage(int msgId) {
		((BDLiveErrorMenu) MenuRegistry.menus[MenuProperties.BDLIVE_ERROR_MENU]).setMessageID(msgId);
		NotificationController.getInstance().unregister(this);
		NotificationController.getInstance().dispatchMessage(new MenuNotification(MenuProperties.BDLIVE_ERROR_MENU, -1, -7));
	}

	private void startDownloading() {
		NotificationController.getInstance().unregister(this);
		// While a download runs, this menu listens only to event 1108. The registration comes
		// after the general unregister.
		NotificationController.getInstance().registerEvent(1108, this);
		BDLiveManager.startDownload(this);
	}

	private void OnBdLiveDownloadEnd(LinkEntry le) {
		// The event is unregistered first so a download end is handled once. Link mark 6 launches
		// the content. Any other non-null entry shows its kind as an error message, and a null
		// entry only unregisters.
		NotificationController.getInstance().unregisterEvent(1108, this);
		if (le != null && le.linkMark == 6) {
			BDLiveManager.launchContent();
			return;
		}
		if (le != null)
			ShowBDLiveErrorMessage(le.kind);
	}

	/** While downloading, the BD-Live button shows the first "bdlive" (downloading) image. */
	public void StartBDLiveAnimation() {
		ImageButton button = (ImageButton) getBtnByID(-7);
		// The current image is saved for EndBDLiveAnimation. A second call before End would save
		// the downloading image instead. The -7 button must exist, because there is no null check
		// here.
		mBDLiveImage = button.getImage();
		button.setImage(ImageRepository.getInstance().getRegion("bdlive"));
		mDrawer.beginDraw();
		button.Redraw(mDrawer);
		mDrawer.endDraw();
	}

	public void EndBDLiveAnimation() {
		ImageButton button = (ImageButton) getBtnByID(-7);
		// This does nothing unless StartBDLiveAnimation ran. Clearing the saved image makes a
		// second call a no-op.
		if (button != null && mBDLiveImage != null) {
			button.setImage(mBDLiveImage);
			mBDLiveImage = null;
		}
	}
}
