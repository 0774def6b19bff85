/*
 * Lays out a menu's buttons along a fixed curved path of screen points and animates them. Buttons
 * rest at evenly spaced path indices and are scaled by a per-index zoom ramp that peaks at the
 * selected slot; each navigation step moves them one slot along the path. init, after the subclass
 * hook supplies the background image, derives the slot indices and the zoom ramp that the drawing
 * methods read. Opening or leaving a child menu shrinks or enlarges the menu and slides it and its
 * parent, and the intro and exit reveal the background in slices and slide the buttons along the
 * path. Animated frames are wrapped in beginDraw/endDraw and paced by ScreenUtil.markTime and
 * sleepRemaining; when the MenuProperties transition flags are off, the same methods draw only the
 * final frame.
 */
package Menus.Menus.Templates;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.ScreenUtil;

/**
 * Subclasses implement initCrankTemplateMenuSpecificVars and run init before drawing; init
 * dereferences mBGImage right after that hook, so the image must be set by then.
 */
public abstract class CrankTemplateMenu extends BaseMenu implements BookmarkMenuListener
{
	/**
	 * Scale for a button at each path index, filled by init: rises linearly from 0 to 1 at the
	 * selected slot, then falls toward zero at the path's end.
	 */
	public float[]	 mButtonZoomValues;

	/**
	 * Path index where each visible slot rests; slot i sits i animation-point spans past
	 * mFirstButtonAnimationIndex, and these are also the stop indices for the intro slide.
	 */
	public int[]  mButtonPosIndexes;
	/**
	 * Unscaled extent, multiplied by the zoom factor to size the region cleared between horizontal
	 * animation frames.
	 */
	public int mMenuWidth;
	public int mMenuHeight;
	/**
	 * Set by init to half the path length plus one, 51 for the 100 path points here.
	 */
	public int scisJoint; 
	public int mRECT_X_SHIFT_INTRO_EXIT_EFFECT = -65;
	public int mRECT_Y_SHIFT_IntroExitEffect = -40;
	/**
	 * Gap, in path indices, between consecutive buttons while they slide in or out.
	 */
	public int mbuttonDistance=30;
	/**
	 * Zoom levels are indices into ScreenUtil.PROGRESS_STEPS; MAX is the level used at rest and
	 * MIN the level reached when the menu moves aside for a child.
	 */
	private static final int MAX_ZOOM_LEVEL = 20;
	/**
	 * A double, so the per-step position and zoom deltas keep their fraction instead of truncating
	 * per step.
	 */
	private final double HORIZ_ANIM_STEPS = 10;
	private static final int MIN_ZOOM_LEVEL = 10;
	/**
	 * Offset applied when the menu moves aside: a left move adds 73,269 to the position and a
	 * right move subtracts it.
	 */
	private static final Dimension		MENU_DISPLACEMENT = new Dimension(73, 269);
	/**
	 * Parent menu's horizontal shift when the move is made without animation.
	 */
	private static final int			PARENT_MENU_X_DISPLACEMENT = 566;

	/**
	 * Sets the fixed path and slice geometry; init later picks the selected slot from the button
	 * count.
	 */
	public CrankTemplateMenu()
	{
		mSelectedButtonPosition = 1;

		// X coordinates of the crank path the buttons travel along
		mAnimationListX = new int[]{
				0, 19, 37, 56, 75, 94, 114, 133, 152, 172,
				191, 210, 229, 248, 267, 286, 304, 323, 341, 359,
				377, 394, 411, 427, 444, 459, 474, 489, 504, 517,
				531, 544, 556, 568, 579, 590, 600, 609, 618, 626,
				633, 639, 645, 650, 654, 658, 660, 662, 664, 664,
				664, 663, 662, 660, 657, 654, 650, 645, 639, 633,
				626, 618, 609, 600, 590, 579, 568, 556, 543, 530,
				517, 503, 489, 474, 459, 444, 428, 411, 394, 377,
				359, 341, 323, 305, 286, 267, 248, 229, 210, 190,
				171, 152, 132, 113, 94, 75, 56, 37, 19, 0 };

		// Y coordinates of the crank path the buttons travel along
		mAnimationListY = new int[]{78, 73, 68, 64, 60, 58, 56, 54, 54, 54, 55, 56, 58, 61, 64, 68, 73, 79, 86, 93, 101,
				110, 119, 129, 140, 151, 163, 176, 189, 202, 216, 230, 245, 260, 276, 292, 308, 325, 342, 360, 378, 396,
				415, 434, 452, 472, 491, 510, 529, 549, 568, 587, 606, 625, 644, 663, 682, 701, 719, 737, 755, 773, 790,
				807, 824, 840, 856, 871, 886, 900, 914, 927, 940, 953, 965, 976, 986, 997, 1006, 1015, 1023, 1030, 1037,
				1042, 1047, 1052, 1055, 1058, 1060, 1061, 1062, 1062, 1061, 1060, 1058, 1056, 1052, 1048, 1043, 1038};

		// Two runs of 25 slices tracing the arc; scissorsEffect pairs slice i of this list with
		// slice 24 - i of the second, so both lists must stay the same length.
		mRectangleList_First_Half = new Rectangle[]{new Rectangle(-70, -6, 37, 141), new Rectangle(-33, -16, 38, 133),
				new Rectangle(5, -24, 39, 129), new Rectangle(44, -28, 38, 129), new Rectangle(82, -30, 39, 127),
				new Rectangle(121, -29, 38, 131), new Rectangle(159, -26, 38, 137), new Rectangle(197, -20, 37, 143),
				new Rectangle(234, -11, 37, 151), new Rectangle(271, 2, 36, 155), new Rectangle(307, 17, 34, 161),
				new Rectangle(341, 35, 33, 167), new Rectangle(374, 56, 30, 171), new Rectangle(404, 79, 30, 177),
				new Rectangle(434, 46, 154, 127), new Rectangle(449, 173, 150, 29), new Rectangle(475, 202, 146, 31),
				new Rectangle(499, 233, 142, 32), new Rectangle(521, 265, 136, 34), new Rectangle(541, 299, 130, 36),
				new Rectangle(557, 335, 124, 37), new Rectangle(571, 372, 118, 37), new Rectangle(581, 409, 112, 39),
				new Rectangle(588, 448, 108, 38), new Rectangle(594, 486, 100, 39)};

		mRectangleList_Second_Half = new Rectangle[]{new Rectangle(594, 525, 100, 39), new Rectangle(592, 563, 108, 38),
				new Rectangle(585, 601, 110, 38), new Rectangle(577, 639, 114, 37), new Rectangle(564, 676, 122, 36),
				new Rectangle(550, 712, 126, 35), new Rectangle(531, 747, 134, 34), new Rectangle(511, 781, 138, 32),
				new Rectangle(487, 813, 144, 30), new Rectangle(461, 843, 150, 28), new Rectangle(447, 871, 152, 126),
				new Rectangle(419, 856, 28, 175), new Rectangle(389, 881, 30, 167), new Rectangle(358, 902, 31, 165),
				new Rectangle(324, 922, 34, 159), new Rectangle(289, 939, 35, 153), new Rectangle(253, 953, 36, 145),
				new Rectangle(216, 963, 37, 141), new Rectangle(178, 971, 38, 135), new Rectangle(140, 976, 38, 129),
				new Rectangle(101, 978, 39, 129), new Rectangle(62, 977, 39, 127), new Rectangle(24, 974, 38, 131),
				new Rectangle(-14, 968, 38, 137), new Rectangle(-51, 959, 37, 143)};
	}

	public void init()
	{
		// Ensures the slot index array below has room for at least the currently showable buttons.
		mMaxNumOfShowableButtons = Math.max(mMaxNumOfShowableButtons, mNumberOfShowableButtons);
		mBGPosition = new Point(-300, 17);
		initCrankTemplateMenuSpecificVars();

		// With the background at x -300, this is the image width plus 160.
		mMenuWidth = (mBGPosition.x+mBGImage.getWidth()+ 460);
		mMenuHeight = mBGPosition.y + mBGImage.getHeight();
		mMenuZoomLevel = MAX_ZOOM_LEVEL;
		mMenuOriginalPosition = new Point(0,0);
		// Fewer than three slots put the selected button in the first slot; otherwise it sits in
		// the second, leaving one slot before it.
		if ( mNumberOfShowableButtons < 3 )
		{
			mSelectedButtonPosition = 0;
		}
		else 
		{
			mSelectedButtonPosition = 1;
		}

		mButtonPosIndexes = new int[mMaxNumOfShowableButtons];
		for( int i = 0 ; i < mMaxNumOfShowableButtons ; i++ )
		{
			mButtonPosIndexes[i] = mFirstButtonAnimationIndex + i * getNumberOfAnimationPoints();
		}

		mButtonZoomValues = new float[mAnimationListX.length];
		mButtonZoomValues[0] = 0;
		// Path index of the selected slot, where the zoom ramp peaks; it must be below the path
		// length or the assignment after the loop goes out of bounds.
		int TemplateScis = mFirstButtonAnimationIndex + mNumberOfAnimationPoints * mSelectedButtonPosition;
		// For example, with first index 25, 20 points per slot and slot 1 selected, the peak is
		// 45, step is 1/45 and index 9 gets 0.2.
		float step = 1f / TemplateScis;
		for (int i = 1; i < TemplateScis; i++) {
			mButtonZoomValues[i] = i * step;
		}
		mButtonZoomValues[TemplateScis] = 1;

		// Falling side: index peak+1 gets (len-peak-1)/(len-peak) and the last index 1/(len-peak);
		// with 100 points and peak 45 that runs from 54/55 down to 1/55.
		float step2 = 1f / (mAnimationListX.length - TemplateScis);
		for (int i = TemplateScis + 1; i < mAnimationListX.length; i++)
			mButtonZoomValues[i] = (mAnimationListX.length - i) * step2;
		{
			scisJoint  = mAnimationListX.length/2+1;
		}
	}

	public void OnStart( StartState oMenuState )
	{
		// Runs the reinitialisation hook before the base start logic.
		ReInitializeCrankMenu();
		super.OnStart( oMenuState );
	}

	public void OnStartFromParent( StartState oMenuState )
	{
		// Restores full zoom and the original position first, so the base start works with the
		// large layout.
		setCrankMenuToLargePosition();
		super.OnStartFromParent( oMenuState );
	}

	public void OnStartFromChild( StartState oMenuState )
	{
		// Coming back from a child: reselect the button that opened it, then grow and slide back
		// to the right.
		setSelectedBtnByID( oMenuState.buttonId );

		MoveMenuRight();
	}

	public void OnStartDraw( StartState oMenuState )
	{
		// A buttonId of -1 names no button, so the current selection is reapplied instead.
		if ( oMenuState.buttonId != -1 )
		{
			setSelectedBtnByID( oMenuState.buttonId );
		}
		else
		{
			setSelectedBtnByIndex( mSelectedButton, true );
		}

		DrawCrankMenuAndParentOnScene();
	}

	public void GoToChildAnimation()
	{
		MoveMenuLeft();
	}

	public abstract void  initCrankTemplateMenuSpecificVars();

	/**
	 * Shrinks and moves the menu aside (left) or restores it (right), shifting the parent the
	 * opposite way, either instantly or over HORIZ_ANIM_STEPS frames.
	 */
	public void MoveMenuLeftOrRight( boolean bLeft )
	{
		int dir;
		int zoomStart, zoomEnd;

		if ( bLeft )
		{
			dir = -1;
			zoomStart = MAX_ZOOM_LEVEL;
			zoomEnd = MIN_ZOOM_LEVEL;
		}
		else
		{
			zoomStart = MIN_ZOOM_LEVEL;
			zoomEnd = MAX_ZOOM_LEVEL;
			dir = 1;
		}

		Point menuPosStart = new Point( mMenuPosition.x, mMenuPosition.y );
		// Left (dir -1) moves by +73,+269 and right subtracts the same, so a left move followed by
		// a right one returns to the start.
		Point menuPosEnd = new Point( mMenuPosition.x - dir * MENU_DISPLACEMENT.width, mMenuPosition.y - dir * MENU_DISPLACEMENT.height );

		updateMenuBounds( false );

		// Without transitions, jump to the end state and return; the parent moves 566 px in the
		// move direction.
		if ( !MenuProperties.Menu_Transition )
		{
			// update the position and Zoom for the current Main Menu
			setMenuPosition(menuPosEnd.x, menuPosEnd.y);
			setMenuZoomLevel(zoomEnd);
			updateMenuBounds( false );

			for ( int i = 0 ; i < 8 ; i++ )
			{
				updateBtnAnchor( bLeft );
			}

			if ( mParentMenu != null )
			{
				mParentMenu.setMenuPosition( mParentMenu.getMenuPosition().x + dir * PARENT_MENU_X_DISPLACEMENT, mParentMenu.getMenuPosition().y );
				mParentMenu.updateMenuBounds( false );
			}

			return;
		}

		// Per-step deltas; for a left move zoom goes from 20 to 10 at -1 per step and x grows by
		// 7.3, so step 3 lands at start + 21 after truncation.
		double zoomDelta = ( zoomEnd - zoomStart) / HORIZ_ANIM_STEPS;
		double xDelta = (menuPosEnd.x - menuPosStart.x) / HORIZ_ANIM_STEPS;
		double yDelta = (menuPosEnd.y - menuPosStart.y) / HORIZ_ANIM_STEPS;

		int nParentX = 0;

		int waitTimePerAnimationStep;

		// Frames are paced at 50 ms when a parent must be redrawn too, 20 ms otherwise.
		if ( mParentMenu != null )
		{
			waitTimePerAnimationStep = 50;
			nParentX = mParentMenu.getMenuPosition().x;
		}
		else
		{
			waitTimePerAnimationStep = 20;
		}

		// area covered by the menu in the previous step
		Rectangle Rec = new Rectangle();
		Rec.x = 0;
		Rec.y = 0;
		// Rec spans from the screen origin to the menu's scaled bottom-right corner as of the
		// previous frame, so clearing it erases that frame's drawing.
		Rec.width  = mMenuPosition.x+  (int)(getMenuWidth()*ScreenUtil.PROGRESS_STEPS[zoomStart]);
		Rec.height = mMenuPosition.y+ (int)(getMenuHeight()*ScreenUtil.PROGRESS_STEPS[zoomStart]);

		for ( int i = 1 ; i <= HORIZ_ANIM_STEPS ; i++ )
		{
			int nCurrentZoom;
			int nCurrentMenuX;
			int nCurrentMenuY;

			// The last step snaps to the exact end values so truncation in the deltas leaves no
			// drift.
			if ( i == HORIZ_ANIM_STEPS  )
			{
				nCurrentZoom = zoomEnd;
				nCurrentMenuX = menuPosEnd.x;
				nCurrentMenuY = menuPosEnd.y;
			}
			else
			{			
				nCurrentZoom = zoomStart + (int)( i * zoomDelta  );
				nCurrentMenuX = menuPosStart.x + (int)( i * xDelta  );
				nCurrentMenuY = menuPosStart.y + (int)( i * yDelta  );
			}

			ScreenUtil.markTime();

			mDrawer.beginDraw();

				if( mParentMenu != null )
				{				
					// The parent slides 72 px per step in the move direction.
					nParentX += dir  * 72 ;
					mParentMenu.setMenuPosition( nParentX, mParentMenu.getMenuPosition().y);
					mParentMenu.updateMenuBounds(false);
				}
	
			// update the position and Zoom for the current Main Menu
			setMenuPosition( nCurrentMenuX, nCurrentMenuY );
			updateMenuBounds( false );
			setMenuZoomLevel( nCurrentZoom );
			updateBtnAnchor(bLeft);//Animating the buttons 

			// The parent is drawn before this menu, so this menu ends up on top where they
			// overlap.
			mDrawer.clearRect( Rec );

			if( mParentMenu != null )
			{
				mParentMenu.DrawWithoutAnimation();
			}



			DrawWithoutAnimation( true, true);
			Rec.x = 0;
			Rec.y = 0;
			// Records this frame's area for the next frame's clear.
			Rec.width  = mMenuPosition.x+ (int)(getMenuWidth()*ScreenUtil.PROGRESS_STEPS[nCurrentZoom]);
			Rec.height = mMenuPosition.y + (int)( getMenuHeight()*ScreenUtil.PROGRESS_STEPS [nCurrentZoom] ) ;
			mDrawer.endDraw();

			ScreenUtil.sleepRemaining( waitTimePerAnimationStep );

		}
	}

	public void MoveMenuLeft()
	{
		MoveMenuLeftOrRight( true );
	}

	public void MoveMenuRight()
	{
		MoveMenuLeftOrRight( false );
		// The instant path of the move draws nothing itself, so the whole 1920x1080 area is
		// repainted here.
		if(!MenuProperties.Menu_Transition)
		{
			ScreenUtil.clearScreen();
			mDrawer.beginDraw();	
			mDrawer.invalidate(new Rectangle(0,0, 1920,1080));
			DrawWithoutAnimation( true, true );

			if ( mParentMenu != null )
			{
				mParentMenu.DrawWithoutAnimation();
			}

			mDrawer.endDraw();
		}
	}

	public void buttonsIntroAnimation( boolean bGoingLeft )
	{
		ResetButtonsAnchor();
		mMenuPosition = new Point( mMenuOriginalPosition );
		// The selected button gets state 1 before any frame is drawn.
		buttonList[mSelectedButton].SetButtonState( (byte) 1 );		

		if( MenuProperties.Menu_Transition )
		{	if(mMenuID!=0){
			scissorsEffect();}
			else {
				mMenuPosition.x =  -600;
			}
			buttonsInEffect();
		}
		else
		{
			// Without transitions, one frame: full clear and invalidate, then this menu at full
			// size with the parent drawn after it.
			mDrawer.beginDraw();			
			ScreenUtil.clearScreen();						
			mDrawer.invalidate(new Rectangle(0,0, BdXlet.getWidth(),BdXlet.getHeight()));		
			setCrankMenuToLargePosition();
			DrawWithoutAnimation();
			if ( mParentMenu != null )
			{
				((CrankTemplateMenu)mParentMenu).DrawWithoutAnimation( true, true );
			}
			mDrawer.endDraw();
		}
	}

	public void buttonsExitAnimation( boolean bLeftLeft)
	{
		StopAnimationInsideButton( mSelectedButton );
		// With button transitions, buttons slide back along the path and then the arc slices are
		// rendered; otherwise only the position is reset.
		if ( MenuProperties.Button_Transition )
		{
			buttonsExitEffect();
			ArcIntroExitEffect( false, true );

		}
		else
		{
			// back to the original menu position
			mMenuPosition = new Point( mMenuOriginalPosition );
		}
	}
	/**
	 * Renders the 50 arc slices in order, first half then second, one per 20 ms frame.
	 */
	private void ArcIntroExitEffect( boolean bLeftSide, boolean bFullExit )
	{
		for (int i=0; i<mRectangleList_First_Half.length; i++) {
			ScreenUtil.markTime();
				ScreenUtil.renderRect(mRectangleList_First_Half[i]);
			ScreenUtil.sleepRemaining(20);
		}

		for (int i=0; i<mRectangleList_Second_Half.length; i++) {
			ScreenUtil.markTime();
			ScreenUtil.renderRect(mRectangleList_Second_Half[i]);
			ScreenUtil.sleepRemaining(20);
		}
	}
	/**
	 * Slides the visible buttons backward toward path index 0; the slot indices act as the upper
	 * bound and the zero array as the lower bound, so each button is drawn only while its index
	 * lies between 0 and its slot.
	 */
	public void buttonsExitEffect()
	{
		int curPos = -1, counter=0;
		int buttonPositionsIndexes_end[]=new int[mMaxNumOfShowableButtons];
		for(int i=mMaxNumOfShowableButtons-1;i>=0;i--){
			buttonPositionsIndexes_end[i] =0;
		}
		do{
			ScreenUtil.markTime();
			
			mDrawer.beginDraw();

			// A negative result means the last button has passed index 0; the open frame is still
			// closed before leaving.
			if( buttonsInOutEffect( curPos, mbuttonDistance, mButtonPosIndexes, buttonPositionsIndexes_end ) < 0 ){
				mDrawer.endDraw();
				break;
			} 
			mDrawer.endDraw();   
			ScreenUtil.sleepRemaining(10);

			// curPos starts at -1 and drops by 2 and 1 alternately (-1, -3, -4, -6, -7), about 1.5
			// path indices per frame.
			counter ++;
			if( counter % 2 == 0 )
				curPos++;
			
			curPos -= 2;
		} while( true );
	}
	/**
	 * Reveals the background from both ends of the arc toward the middle: frame i draws slice i of
	 * the first half and the mirrored slice from the end of the second half, each in its own draw
	 * pass.
	 */
	private void scissorsEffect() {
        int interJump;
		for (int i=0; i< mRectangleList_First_Half.length; i++) {
			ScreenUtil.markTime();
			 
			mDrawer.beginDraw();			
			
			mDrawer.drawBackgroundSlice(mRectangleList_First_Half[i],mBGPosition.x, mBGPosition.y , mBGImage);
			mDrawer.endDraw(); 
			
			mDrawer.beginDraw();
			interJump = mRectangleList_Second_Half.length-i-1;
		 
			mDrawer.drawBackgroundSlice(mRectangleList_Second_Half[interJump],mBGPosition.x, mBGPosition.y , mBGImage);
			mDrawer.endDraw(); 
			
			ScreenUtil.sleepRemaining(20);
		}
	}

	/**
	 * Slides buttons in from the path's end back to their slots; the end bound is the last path
	 * index and the start bounds are the slot indices, the reverse of the exit effect.
	 */
	public void buttonsInEffect()
	{
		int buttonPositionsIndexes_end[]=new int[mMaxNumOfShowableButtons];
		for(int i=mMaxNumOfShowableButtons-1;i>=0;i--){
			buttonPositionsIndexes_end[i] =  mAnimationListX.length-1;
		}
		// This makes button 0 start one past the last index, so the first frame draws nothing;
		// each frame then moves every button back one index.
		int curPos= mAnimationListX.length - mFirstButtonAnimationIndex;

		for ( int j = 0 ; j < mNumberOfButtons ; j++ ){
			buttonList[j].SetX(-1000); // move off screen until drawn
		}
		do{
			ScreenUtil.markTime();						
			mDrawer.beginDraw();			
			
			// Menu 0, placed at x -600 by buttonsIntroAnimation, moves right 10 px per frame while
			// it is left of its original x, redrawing its background each time.
			if( mMenuID == 0 && mMenuPosition.x < mMenuOriginalPosition.x)// slide the main menu in from the left
			{
				mMenuPosition.x  += 10;	
				mDrawer.drawImage( mBGImage, getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage.getWidth(), mBGImage.getHeight() );
			}

			if( buttonsInOutEffect( curPos, mbuttonDistance,  buttonPositionsIndexes_end ,mButtonPosIndexes) < 0 ){
				updateMenuBounds( true );
				mDrawer.endDraw();
				break;
			} 
			updateMenuBounds( true );		
			mDrawer.endDraw();   
			ScreenUtil.sleepRemaining(10);
			curPos --;
		} while( true );
	}

	/**
	 * Draws one frame of a slide: slot i's button goes to path index first + curPos + i*distance,
	 * is skipped past the end bound, and -1 is returned once the last slot falls below its start
	 * bound. That index grows with i, so the last slot is the final one to fall below and -1 means
	 * every button has finished.
	 */
	private int buttonsInOutEffect( int curPos, int eachButtonDistance,  int buttonPositionsIndexes_end[] ,int buttonPositionsIndexes_start[] )
	{
		int buttonIndexToDraw;
		for ( int i = 0 ; i < getNumberOfShowableButtons() ; i++ )
		{	

			int startPos = mFirstButtonAnimationIndex + curPos + i * eachButtonDistance;
			if ( startPos > buttonPositionsIndexes_end[i] )
			{
				continue;
			}

			if ( startPos < buttonPositionsIndexes_start[i] )
			{
				if ( i == getNumberOfShowableButtons() - 1 ) //it gets inside if only after all the buttons have been out of paint 
				{
					return -1;
				}
				continue;
			}

			// Slot i shows the button i - mSelectedButtonPosition places from the selected one,
			// passed through IndexHelper.
			buttonIndexToDraw = IndexHelper( i + getSelectedButton() - mSelectedButtonPosition );
			Rectangle mrect=getButtonList()[buttonIndexToDraw].getRectangle();
			// Restoring the background under the button's current rectangle erases its image from
			// the previous frame before it is redrawn.
			mDrawer.restoreBackground( mrect,  getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage );

			getButtonList()[buttonIndexToDraw].Draw( mAnimationListX[startPos] + mMenuPosition.x, 
					mAnimationListY[startPos] + mMenuPosition.y, mButtonZoomValues[startPos], mDrawer );
		}
		return 0;
	}

	public int getMenuHeight()
	{
		return mMenuHeight;
	}

	public int getMenuWidth() 
	{
		return mMenuWidth;
	}

	public void DrawWithoutAnimation()
	{
		DrawWithoutAnimation( false, true );
	}

	/**
	 * Draws the resting layout at the current zoom: the background offset is scaled by
	 * PROGRESS_STEPS[mMenuZoomLevel] and drawn with drawRegionOver when bZoom is set, drawImage
	 * otherwise.
	 */
	public void DrawWithoutAnimation( boolean bZoom, boolean drawBg )
	{
		if ( drawBg )
		{
			if ( bZoom )
			{	
				mDrawer.drawRegionOver( mBGImage, 
						(int) ( getMenuPosition().x + getBGPosition().x * ScreenUtil.PROGRESS_STEPS[mMenuZoomLevel] ), 
						(int) ( getMenuPosition().y + getBGPosition().y * ScreenUtil.PROGRESS_STEPS[mMenuZoomLevel] ), 
						ScreenUtil.PROGRESS_STEPS[mMenuZoomLevel] );
			}
			else
			{	
				mDrawer.drawImage( mBGImage, 
						(int) ( getMenuPosition().x + getBGPosition().x * ScreenUtil.PROGRESS_STEPS[mMenuZoomLevel] ), 
						(int) ( getMenuPosition().y + getBGPosition().y * ScreenUtil.PROGRESS_STEPS[mMenuZoomLevel] ), 
						ScreenUtil.PROGRESS_STEPS[mMenuZoomLevel] );
			}
		}
		for ( int i = 0 ; i < getNumberOfShowableButtons() ; i++ )
		{	
			int buttonIndexToDraw = IndexHelper( i + getSelectedButton() - mSelectedButtonPosition );
			// Each slot's button goes to its resting path point scaled by the same factor, and its
			// size is the path zoom times that factor.
			int buttonAnimationPositionIndex = i * getNumberOfAnimationPoints() + mFirstButtonAnimationIndex;

			getButtonList()[buttonIndexToDraw].Draw( 
					(int) ( mAnimationListX[buttonAnimationPositionIndex] * 
							ScreenUtil.PROGRESS_STEPS[mMenuZoomLevel] + mMenuPosition.x ), 
					(int) ( mAnimationListY[buttonAnimationPositionIndex] * 
							ScreenUtil.PROGRESS_STEPS[mMenuZoomLevel] + mMenuPosition.y ), 
							mButtonZoomValues[buttonAnimationPositionIndex] * ScreenUtil.PROGRESS_STEPS[mMenuZoomLevel], mDrawer );
		}
	}

	/**
	 * Finds the first button whose rectangle holds the point, brings it to the selection and runs
	 * OnOK on it.
	 */
	public void onMouseClick( Point oMouseLoc )
	{
		int diffCounter2 = 0;
		int diffCounter1 = 0;

		// Loop on all buttons and check where the Mouse Location intersect with them
		for ( int i = 0 ; i < mNumberOfButtons ; i++ )
		{	
			if ( buttonList[i].getRectangle().contains( oMouseLoc ) )
			{
				// With menu transitions, or target types 3 and 2, the selection rotates one step
				// at a time the shorter way round; otherwise it is set directly.
				if (MenuProperties.Menu_Transition || buttonList[i].getTargetType() == 3 || buttonList[i].getTargetType() == 2 )
				{
					if (mSelectedButton != i)
					{
						// diffCounter1 counts left steps and diffCounter2 right steps; with 8
						// buttons, selected 1 and a click on 6, right needs 5 and left 3, so three
						// left steps are taken. Ties go right.
						if ( i > mSelectedButton )
						{
							diffCounter2 = i - mSelectedButton ;
							diffCounter1 = mSelectedButton + mNumberOfButtons - i;
						}
						else
						{
							diffCounter1 = mSelectedButton - i;
							diffCounter2 = i + mNumberOfButtons - mSelectedButton;
						}

						if ( diffCounter1 < diffCounter2 )
						{
							for ( int j = 0 ; j < diffCounter1 ; j++ )
							{
								GoLeftOrRight( true );
							}
						}
						else
						{
							for ( int j = 0 ; j < diffCounter2 ; j++ )
							{
								GoLeftOrRight( false );
							}
						}
					}
				}
				else
				{
					// select this button directly
					setSelectedBtnByIndex( i, true );
				}

				// Process the Selected Button
				OnOK();

				// Stops at the first match, so with overlapping rectangles the lower index wins.
				break;
			}
		}
	}

	public int OnMouseMove( Point oMouseLoc )
	{
		// Always returns -1; hovering changes nothing in this menu.
		return -1;
	}

	public void GoLeftOrRight( boolean bLeft )
	{
		// A single button has nowhere to rotate to.
		if ( mNumberOfButtons == 1 )
			return;

		mPreviousSelectedButton = mSelectedButton;

		// Get the new selected button
		if ( bLeft )
		{
			// Adding the button count before the modulo keeps the result non-negative: from 0 with
			// 5 buttons it gives 4.
			setSelectedButton( ( mSelectedButton - 1 + mNumberOfButtons ) % mNumberOfButtons );
		}
		else
		{
			setSelectedButton( ( mSelectedButton + 1 ) % mNumberOfButtons );
		}
		// The navigation sound plays before the animation when button transitions are on and after
		// it otherwise, once either way.
		if ( MenuProperties.Button_Transition )
		{
			PlayNavigationSound();
		}
		StopAnimationInsideButton( mPreviousSelectedButton );
		SetPreviousAndCurrentBtnStates();
		UpOrDownAnimation( bLeft );
		SelectionAnimation();
		StartAnimationInsideSelectedButton();
		if ( !MenuProperties.Button_Transition )
		{
			PlayNavigationSound();
		}
	}


	/**
	 * Moves every visible slot one slot along the path over getNumberOfAnimationPoints frames,
	 * with c counting frames; left moves buttons forward from slot i-1 to i, right moves them
	 * backward. At the edge slot the leaving button runs at two indices per frame during the first
	 * half, and the incoming one does the same during the second half.
	 */
	public void UpOrDownAnimation( boolean bLeft)
	{
		int nDelay = 20;
		int finish = 0;

		updateMenuBounds( false );
		finish = 0;
		boolean bEraseBg = true;
		// Without transitions, one frame is drawn: every button's rectangle is restored inside an
		// already open draw pass, c starts at the last frame, and the per-button erase is skipped
		// because it is already done.
		if ( !MenuProperties.Button_Transition )
		{
			// without transition only the final animation step is drawn
			mDrawer.beginDraw();	
			bEraseBg = false ;			
			for ( int i = 0 ; i < buttonList.length ; i++ ){				
				int i1 = IndexHelper( i + getSelectedButton() - mSelectedButtonPosition );
				Rectangle rect = getButtonList()[i1].getRectangle();
				mDrawer.restoreBackground(rect, getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage);
			}
			finish = getNumberOfAnimationPoints( ) -1;
		}

		for ( int c = finish ; c < getNumberOfAnimationPoints() ; c++ )
		{
			ScreenUtil.markTime();

			if ( bEraseBg )
			{
				mDrawer.beginDraw();
			}
			for ( int i = 0 ; i < getNumberOfShowableButtons() ; i++ )
			{	
				int i1 = IndexHelper( i + getSelectedButton() - mSelectedButtonPosition );

				// Left, slot 0: before halfway this draws the button leaving the last slot at
				// first + 2c + (showable-1)*points; from halfway it draws the incoming slot-0
				// button, which with first 25 and 20 points runs from index 7 at c = 10 to exactly
				// 25 at c = 19, so first must be at least points - 2.
				if ( i == 0 && bLeft )
				{
					int mandara = getNumberOfAnimationPoints() / 2 ;

					if ( c >= mandara )
					{
						int buttonAnimationPositionIndex =  mFirstButtonAnimationIndex + c * 2 + (i -2) * getNumberOfAnimationPoints();
						buttonAnimationPositionIndex +=2;
						Rectangle mrect=getButtonList()[i1].getRectangle();
						if (bEraseBg == true) {
							mDrawer.restoreBackground( mrect,  getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage );
						}
						getButtonList()[i1].Draw( mAnimationListX[buttonAnimationPositionIndex] + mMenuPosition.x, 
								mAnimationListY[buttonAnimationPositionIndex] + mMenuPosition.y, 
								mButtonZoomValues[buttonAnimationPositionIndex], mDrawer );

						// For the two frames after halfway the leaving button's rectangle is still
						// erased, so its last image is cleared.
						if ( c - mandara < 2 )
						{
							int i2 = IndexHelper( getSelectedButton() + getNumberOfShowableButtons() - mSelectedButtonPosition );
							Rectangle mrect2=getButtonList()[i2].getRectangle();
							if (bEraseBg == true) {
								mDrawer.restoreBackground( mrect2,  getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage );
							}							
						}
					}
					else
					{
						int buttonAnimationPositionIndex = mFirstButtonAnimationIndex
								+ c * 2 + (getNumberOfShowableButtons() - 1) * getNumberOfAnimationPoints();
						int i2 = IndexHelper( getSelectedButton() + getNumberOfShowableButtons() - mSelectedButtonPosition );
						Rectangle mrect2=getButtonList()[i2].getRectangle();
						if (bEraseBg == true) {
							mDrawer.restoreBackground(mrect2, getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage );
						}
						
						getButtonList()[i2].Draw( mAnimationListX[buttonAnimationPositionIndex] + mMenuPosition.x, 
								mAnimationListY[buttonAnimationPositionIndex] + mMenuPosition.y, 
								mButtonZoomValues[buttonAnimationPositionIndex], mDrawer );
					}
				}
				else if ( i == getNumberOfShowableButtons() - 1 && !bLeft )
				{
					int girls = getNumberOfAnimationPoints() / 2 ;
					if ( c >= girls )
					{
						int buttonAnimationPositionIndex = mFirstButtonAnimationIndex
								+ getNumberOfAnimationPoints() - c * 2 - 2 + (i + 1) * getNumberOfAnimationPoints();
						Rectangle mrect=getButtonList()[i1].getRectangle();
						if (bEraseBg == true) {
							mDrawer.restoreBackground( mrect,  getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage );
						}						
						getButtonList()[i1].Draw( mAnimationListX[buttonAnimationPositionIndex] + mMenuPosition.x, 
								mAnimationListY[buttonAnimationPositionIndex] + mMenuPosition.y, 
								mButtonZoomValues[buttonAnimationPositionIndex], mDrawer );

						if ( c - girls < 2 )
						{
							int i2 = IndexHelper( getSelectedButton() - mSelectedButtonPosition - 1 );
							Rectangle mrect2=getButtonList()[i2].getRectangle();

							if (bEraseBg == true )  {

								mDrawer.restoreBackground( mrect2,  getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage );
							}
						}
					}
					else
					{
						int buttonAnimationPositionIndex = mFirstButtonAnimationIndex
								- c * 2 - 1;
						int i2 = IndexHelper( getSelectedButton() - mSelectedButtonPosition - 1 );
						Rectangle mrect2=getButtonList()[i2].getRectangle();
						if (bEraseBg == true) {						
							mDrawer.restoreBackground(mrect2, getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage );
						}							
						getButtonList()[i2].Draw( mAnimationListX[buttonAnimationPositionIndex] + mMenuPosition.x, 
								mAnimationListY[buttonAnimationPositionIndex] + mMenuPosition.y, 
								mButtonZoomValues[buttonAnimationPositionIndex], mDrawer );
					}
				}
				else
				{
					int buttonAnimationPositionIndex ;
					if ( bLeft )
					{
						// Left: slot i moves from one past slot i-1 to slot i; with first 25 and
						// 20 points, slot 1 runs from 26 to 45.
						buttonAnimationPositionIndex = mFirstButtonAnimationIndex + c + (i - 1) * getNumberOfAnimationPoints();
						buttonAnimationPositionIndex +=1; 
					}
					else
					{
						// Right: slot i moves from one before slot i+1 down to slot i, for example
						// from 64 to 45 for slot 1.
						buttonAnimationPositionIndex = mFirstButtonAnimationIndex
								+ getNumberOfAnimationPoints( ) - c - 1 + i * getNumberOfAnimationPoints();
					}

					Rectangle  mrect3= getButtonList()[i1].getRectangle();
					if (bEraseBg == true) {				
						mDrawer.restoreBackground( mrect3,  getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage );
					}						
					getButtonList()[i1].Draw( mAnimationListX[buttonAnimationPositionIndex] + mMenuPosition.x, 
							mAnimationListY[buttonAnimationPositionIndex] + mMenuPosition.y, 
							mButtonZoomValues[buttonAnimationPositionIndex], mDrawer );
				}
			}
			mDrawer.endDraw();  
			ScreenUtil.sleepRemaining( nDelay );
			updateMenuBounds( false );

			// From the second frame on, each button erases behind itself again.
			bEraseBg = true;
		}
	}

	public static void UpdateAnimationParameters(){}

	/**
	 * Empty here; OnStart calls it before the base start, so an override runs its reset first.
	 */
	public void ReInitializeCrankMenu(){}

	/**
	 * Shared by the start and draw paths to return to full size and the original position before
	 * drawing.
	 */
	public void setCrankMenuToLargePosition()
	{
		setMenuZoomLevel( MAX_ZOOM_LEVEL );
		setMenuPosition( mMenuOriginalPosition );
	}

	/**
	 * Draws one frame at full size, this menu first and the parent after it.
	 */
	public void DrawCrankMenuAndParentOnScene()
	{
		mDrawer.beginDraw();

		setCrankMenuToLargePosition();
		DrawWithoutAnimation();

		if ( mParentMenu != null )
		{
			mParentMenu.DrawWithoutAnimation();
		}

		mDrawer.endDraw();
	}

}
