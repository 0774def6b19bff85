/*
 * A crank-template menu of 16 scene image buttons, four shown at a time, that paints the selected
 * scene's title below its button. The constructor fills the animation paths, the image buttons and
 * the title buttons, then calls init(). The start, exit and left/right hooks wrap the base menu's
 * behaviour with DrawText, so the title area is cleared before the selection moves and redrawn
 * after it. The menu also registers as a bookmark menu listener for a fixed set of codes.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CrankTemplateMenu;

import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.MenuAssets;

public class CrankSceneSelection extends CrankTemplateMenu implements BookmarkMenuListener {



	/**
	 * Holds one title per button, indexed like buttonList, so mSelectedButton picks both the image
	 * and its caption.
	 */
	private TextButton mSceneTextList[];
	/**
	 * A single rectangle reused for the title's screen area; DrawText recomputes it on every call.
	 */
	private Rectangle TextRectangle = null;
    private int AwayFromButton = 0;

	public CrankSceneSelection(BaseMenu mParentMenu) {
		super();
		// These are the X coordinates of the path along which the base template animates the
		// buttons, read together with mAnimationListY.
		mAnimationListX = new int[]{-94,-75,-56,-37,-19,0,19,37,56,75,94,114,133,152,172,191,210,229,248,267,286,304,323,341,359,377,
				394,411,427,444,459,474,489,504,517,531,544,556,568,579,590,600,609,618,626,633,639,645,650,654,658,660,662,664,664,664,663,662,660,657,654,650,
				645,639,633,626,618,609,600,590,579,568,556,543,530,517,503,489,474,459,444,428,411,394,377,359,341,323,305,286,
				267,248,229,210,190,171,152,132,113,94,75,56,37,19,0,0,0,0,0,0};
		mAnimationListY = new int[]{78,78,78,78,78,78,73,68,64,60,
				58,56,54,54,54,55,56,58,61,64,68,73,79,86,93,101,110,119,129,140,151,163,176,189,202,216,230,245,260,276,292,308,325,
				342,360,378,396,415,434,452,472,491,510,529,549,568,587,606,625,644,663,682,701,719,737,755,773,790,807,824,840,856,
				871,886,900,914,927,940,953,965,976,986,997,1006,1015,1023,1030,1037,1042,1047,1052,1055,1058,1060,1061,1062,1062,1061,1060,
				1058,1056,1052,1048,1043,1038,1038,1038,1038,1038,1038};
		mMenuID = 2;
		this.mParentMenu = mParentMenu;
		mParentButtonID = -5;
		setSelectedButton(0);	
		mNumberOfButtons = 16;
		mNumberOfShowableButtons = 4;
		buttonList = new Button[mNumberOfButtons];
		// Each image button gets the scene image at its own index and an Integer tag holding that
		// same index.
		for (byte i = 0; i < mNumberOfButtons; i++) {
			buttonList[i] = new ImageButton(MenuAssets.ssImages[i],
					 (byte)(0 + i));
			buttonList[i].Tag =new Integer( i );
				}
			mSceneTextList = new TextButton[mNumberOfButtons];
			mSceneTextList[0]  = new TextButton( "1. CREATURE ATTACKS");
			mSceneTextList[1]  = new TextButton( "2. MAKING ROUNDS");
			mSceneTextList[2]  = new TextButton( "3. SPECIAL CASES");
			mSceneTextList[3]  = new TextButton( "4. NEEDING OPTIONS");
			mSceneTextList[4]  = new TextButton( "5. LAST RESORT");
			mSceneTextList[5]  = new TextButton( "6. NEW JOURNEY");
			mSceneTextList[6]  = new TextButton( "7. LIFE TRIAL");
			mSceneTextList[7]  = new TextButton( "8. TRUTH AWAITS");
			mSceneTextList[8]  = new TextButton( "9. CONTROLLING FORCES");
			mSceneTextList[9]  = new TextButton( "10. FIGHTING WARS");
			mSceneTextList[10]  = new TextButton( "11. ABSORBING MAGIC");
			mSceneTextList[11]  = new TextButton( "12. TROUBLE ARRIVING");
			mSceneTextList[12]  = new TextButton( "13. WINDOWS OF THE MIND");
			mSceneTextList[13]  = new TextButton( "14. CITY SCARE");
			mSceneTextList[14]  = new TextButton( "15. MUST BE STOPPED");
			mSceneTextList[15]  = new TextButton( "16. GIVING BACK");
			// Every title is put in button state 1 before any drawing.
			for (int i = 0; i < 16; i++) {
				mSceneTextList[i].SetButtonState( (byte) 1 );
			}
			
			TextRectangle =  new Rectangle();
		// The first scene is selected only once both lists exist, so init() and DrawText index
		// valid entries.
		mSelectedButton = 0;
		init();
	}
	@Override
	public void initCrankTemplateMenuSpecificVars() {
		mFirstButtonAnimationIndex = 20;
		mOriginalButtonAnchorX = 0.10f;
		mOriginalButtonAnchorY = 0.50f;
		mNumberOfAnimationPoints = 20;
        // This shift stays unchanged, while the minimum height and width inherited from the base
        // each grow by 10.
        mRECT_Y_SHIFT -= 0;
        mMIN_HEIGHT += 10;
        mMIN_WIDTH += 10;
	}

	

	@Override
	public int[] listeningOn() {
		// These are the codes this menu receives as a bookmark menu listener.
		return new int[]{38,
		40,37,10,4001};
	}
	
	
	@Override
	public void OnStart(StartState transition) {
		super.OnStart(transition);

			// The title is painted once the base start has run.
			DrawText(true);
	}
	
	@Override
	public void onExit() {
		DrawText(false);		
		super.onExit();
	}
	

	@Override
	public void GoLeftOrRight(boolean right) {
		if (MenuProperties.Menu_Transition)
		DrawText(false);
		super.GoLeftOrRight(right);
		DrawText(true);
	}

	
	// Draws the selected scene's title centred below its button, or only restores the background when draw is false.
	private void DrawText(boolean draw)	{
		Rectangle btnRect = null;
		btnRect = getButtonList()[mSelectedButton].getRectangle();
		// Centres the text under the button, e.g. button width 200 and text width 120 give s = 40,
		// so the title starts at btnRect.x + 40; integer division drops a half pixel on odd
		// differences.
		double s = (btnRect.width - mSceneTextList[mSelectedButton].getWidth())/2;
		
		TextRectangle.x = (int)(btnRect.x + s);
		// The title's top sits AwayFromButton pixels below the button's bottom edge.
		TextRectangle.y = btnRect.y + btnRect.height + AwayFromButton ;
		TextRectangle.width = mSceneTextList[mSelectedButton].getWidth();
		TextRectangle.height = mSceneTextList[mSelectedButton].getHeight();

		// Both branches first restore the background under the rectangle, using the menu position
		// plus the background offset, so old text is wiped before anything new is drawn.
		if (draw)
		{
			mDrawer.beginDraw();
			mDrawer.restoreBackground(TextRectangle, this.getMenuPosition().x
					+ this.getBGPosition().x, this.getMenuPosition().y
					+ this.getBGPosition().y, mBGImage);
			mSceneTextList[mSelectedButton].Draw(TextRectangle.x, TextRectangle.y, 1.0f,  mDrawer);
			mDrawer.endDraw();
		}
		else
		{
			mDrawer.beginDraw();
			mDrawer.restoreBackground(TextRectangle, this.getMenuPosition().x
					+ this.getBGPosition().x, this.getMenuPosition().y
					+ this.getBGPosition().y, mBGImage);
			mDrawer.endDraw();
		}
	}
}
