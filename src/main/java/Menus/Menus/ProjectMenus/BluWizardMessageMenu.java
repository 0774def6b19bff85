/*
 * Shows a message popup with a title, four lines of text and two buttons. The buttons are the
 * inherited XButton, given ID 6, and an image sub-menu button with a ContinueText caption drawn
 * beside it. All texts come from getItemText indexes 0 to 5, read once in the constructor. Drawing
 * reuses a single MessageText block, resetting its text for each line, and places both buttons at
 * fixed screen coordinates. OnOK handles the second button itself and passes every other selection
 * to MessageMenu.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.ProjectButtons.ImageSubMenuButton;
import Menus.Menus.Base.BaseMenu;

import java.awt.Point;

import unnamed.BookmarkMenuListener;
import unnamed.ImageRepository;
import unnamed.NotificationController;
import unnamed.TextBlock;

public class BluWizardMessageMenu extends MessageMenu implements BookmarkMenuListener{
	public TextBlock ContinueText = null;
	public String Message1;
	public String Message2;
	public String Message3;
	public String Message4;

	public BluWizardMessageMenu(BaseMenu BParent)
	{
		super(BParent);
		mMenuID = 20;
		setSelectedButton(0);
		menuLevel = 2;
		mParentMenu = BParent;
		// The title uses item text 5. Indexes 0 to 3 are the message lines and 4 is the caption.
		Title = new TextBlock(getItemText(5), ButtonProperties.NORMAL_FONT);
		InitializeProjectButtons();
		mNumberOfShowableButtons = mNumberOfButtons;
		mMenuOriginalPosition = new Point(748,442);
		mBG = new ImageButton(ImageRepository.getInstance().getRegion("m_SST1_AOPU_BLUWIZ_BG"));

		init();
	}

	public void DrawBG()
	{
		// Writes into the shared BGPosition point before drawing, so each call overwrites whatever
		// it held.
		BGPosition.x = 149;
		BGPosition.y = 79;
		mBG.Draw(BGPosition, mDrawer);
	}

	private void InitializeProjectButtons()
	{
		InitializeButtons();
	}

	public void InitializeButtons()
	{
		InitializeButtons_P1();
	}


	/**
	 * This function initialize the Blu menu of the project
	 */
	private void InitializeButtons_P1()
	{
		mNumberOfButtons = 2;
		buttonList = new Button[mNumberOfButtons];
		Message1 = new String(getItemText(0));
		Message2 = new String(getItemText(1));
		Message3 = new String(getItemText(2));
		Message4 = new String(getItemText(3));
		// DrawMessage rewrites this block's text for each of the four lines, so after a draw it
		// holds Message4.
		this.MessageText = new TextBlock(Message1, ButtonProperties.NORMAL_FONT);
		MessageText.horizontalAlign = 2;

		// The inherited XButton becomes button 0 and is re-tagged with ID 6.
		buttonList[0] = XButton;
		((Button)buttonList[0]).setID((byte)6);
		buttonList[1] = new ImageSubMenuButton(ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_SEL_N"),null,(byte)4,21);
		((ImageButton)buttonList[1]).setImages(ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_SEL_N"),ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_SEL_A")
					   ,ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_SEL_A"));
							
		ContinueText = new TextBlock(getItemText(4),ButtonProperties.NORMAL_FONT);
	}

	public void DrawTitle()
	{
		// Centres the title over BGRectangle and puts it 10 above it. With x 100, width 800 and a
		// title 200 wide, x is 100 + (800-200)/2 = 400. MessageTextPosition serves as scratch here
		// and in DrawMessage.
		MessageTextPosition.x = BGRectangle.x + (BGRectangle.width -  Title.getWidth())/2;
		MessageTextPosition.y = BGRectangle.y - 10;

		Title.Draw(MessageTextPosition.x, MessageTextPosition.y, mDrawer);
	}

	public void DrawMessage()
	{
		// The width is measured once, with the text MessageText holds at the call, so all four
		// lines share that x. Each later line moves down by the block height plus 20. With a
		// 30-pixel block, the lines sit at y+110, y+160, y+210 and y+260.
		int messageWidth = MessageText.getWidth();
		MessageTextPosition.x = BGRectangle.x + (BGRectangle.width - messageWidth)/2;
		MessageTextPosition.y = BGRectangle.y + 110;
		MessageText.setText(Message1);
		MessageText.Draw(MessageTextPosition.x, MessageTextPosition.y, mDrawer);
		MessageTextPosition.y += MessageText.getHeight()+20;
		MessageText.setText(Message2);
		MessageText.Draw(MessageTextPosition.x, MessageTextPosition.y, mDrawer);
		MessageTextPosition.y += MessageText.getHeight()+20;
		MessageText.setText(Message3);
		MessageText.Draw(MessageTextPosition.x, MessageTextPosition.y, mDrawer);
		MessageTextPosition.y += MessageText.getHeight()+20;
		MessageText.setText(Message4);
		MessageText.Draw(MessageTextPosition.x, MessageTextPosition.y, mDrawer);
	}

	/**
	 * Draw popup without animation - complete amimation points without transition<br>
	 * Set button position and scale according to last animation point<br>
	 */
	public void DrawWithoutAnimation()
	{
		// Positions are calculated first, then the button with ID 4 is selected before the
		// inherited draw. The caption is drawn last, 48 right of and 12 above button 1's position.
		CalculatePosition();
		setSelectedBtnByID(4);
		super.DrawWithoutAnimation();
		DrawMenuButtons(true);
		ContinueText.Draw(mButtonPosition[1].x + 48, mButtonPosition[1].y -12, mDrawer);
	}

	public void CalculateButtonsScaleAndPosition()
	{
		// Fixed screen positions: button 0 at 1706,158 and button 1 at 870,907. No scale is set
		// here.
		mButtonPosition[0].x = 1706;
		mButtonPosition[0].y = 158;
		mButtonPosition[1].x = 870;
		mButtonPosition[1].y = 907;
	}

	public void initCrankTemplateMenuSpecificVars()
	{
		mFirstButtonAnimationIndex = 30;
		mOriginalButtonAnchorX = 0.4f;
		mOriginalButtonAnchorY = 0.5f;
		mNumberOfAnimationPoints = 16;
	}

	/**
	 * {@inheritDoc}.
	 * Init the visibility vars.
	 * Call parent initWARTemplateMenuSpecificVars(...).
	 */
	public void initWARTemplateMenuSpecificVars()
	{
		mNumberOfShowableButtons = mNumberOfButtons;
		super.initWARTemplateMenuSpecificVars();
	}

	public void OnOK()
   {
		// For button 1, the sound plays and the menu unregisters from NotificationController
		// before moving to the target menu. Index 0 goes to MessageMenu.OnOK.
		if(mSelectedButton == 1 )
		{
			PlayOkSound();
			NotificationController.getInstance().unregister(this);
			OnOkTargetMenu();
		}
		else super.OnOK();
   }
}
