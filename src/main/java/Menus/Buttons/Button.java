package Menus.Buttons;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.ButtonAnimations;
import unnamed.ButtonAnimator;
import unnamed.Drawer;
import unnamed.EntryGroup;
import unnamed.ImageRegion;
import unnamed.Logger;
import unnamed.MainWindow;
import unnamed.MenuAssets;
import unnamed.RenderFactory;
import unnamed.TypedTarget;

public abstract class Button implements BookmarkMenuListener
{
	public Object	Tag;

	/**
	 * Holds the offscreen buffer
	 */
	public Image	mOfflineBuffer;

	/**
	 * Graphics2D context of the offline buffer
	 */
	public Graphics2D	mBufferDC;

	/**
	 * Drawing API of the offline buffer
	 */
	public Drawer	mOfflineDrawer;

	/**
	 * Buffered image region
	 */
	public ImageRegion mBufferedRegion;

	/**
	 * Enable/Disable buffering
	 */
	public boolean	mBufferEnabled	= false;

	/**
	 * button state when last drawn
	 */
	public int	mLastDrawnBtnState	= -1;

	/**
	 * Define the rectangle last drawn by this button on the scene
	 * Note it's null by default.
	 */
	public Rectangle lastDrawnRect;
	
	/**
	 * enable/disable all buttons' animation,
	 */
	public static volatile boolean	mDoAnimate		= false;

	/**
	 * use a instance of the thread to animate
	 */
	public static Thread mAnimationThread = null;
	
	/**
	 * Button that started the current animation
	 */
	public Button CurrentButton;
	
	/**
	 * Highlight led index, useless if no Led should be highlighted
	 */
	public int		Highlight_Led_Index	= 0;

	/**
	 * Does this menu button has a animation
	 */
	public boolean mHasAnimation;

	/**
	 * Current level of fading of the button, depending on its state
	 */
	private float	mCurrentFadeLevel;

	/**
	 * Level of fading of the button - Normal State
	 */
	private float	NormalFadeLevel;

	/**
	 * Level of fading of the button - Selected State
	 */
	private float	SelectFadeLevel;

	/**
	 * Level of fading of the button - Activated State
	 */
	private float	ActivateFadeLevel;
	
	/** 
	 * rectangle for the button
	 */
	public Rectangle	mBtnRect;

	/** 
	 * Scaling factor
	 */
	public float	mScale;

	/** 
	 * Button State: (normal, selected, activated)
	 */
	public byte 	mButtonState;

	/** 
	 * Fade Scale: 0.0f -> 1.0f
	 */
	public float	mFadeLevel;

	/** 
	 * percent to draw during rendering
	 */
	public float	mPercentToDrawInX;

	/** 
	 * percent to draw during rendering
	 */
	public float	mPercentToDrawInY;

	/** 
	 * piece count of the background
	 */
	public int	mBgPartCount;

	/** 
	 * anchor of the button (x=0, y=0) - > (x=1, y=1)
	 */
	private float	mAnchorXScale;

	/**
	 * anchor
	 */
	public float	mAnchorYScale;

	/**
	 * Target destination of the button
	 */
	public TypedTarget mTarget;

	/**
	 * Id of the button
	 */
	private byte	mID;

	/**
	 * Big rect of the button that holds the whole button (before scaling)
	 */
	public Dimension	mButtonBigDimension;

	/*
	 * Whether a smudge image is drawn over the button
	 */
	public boolean mHasSmudge = false; 

	/*
	 * the orignial height of the button before a smudge was added to it
	 */
	public int mOriginalHeight = -1; 

	/**
	 * Extra height added to the smudge image height when resizing the button
	 */
	private static final int SMUDGE_DELTA_Y = 6;

	/**
	 * Current smudge, used for recalcualtions and drawing
	 */
	private int pSmudgeIndex = 0;

	/**
	 * Rand used for random indexing for smudge
	 */
	public Random mSmudgeRand = new Random();

	/**
	 * Enabling buffering(double buffering for Buttons) - every draw call of the button
	 * will draw to an offline buffer and then hand over from the buffer instead of
	 * drawing directly on the offscreen scene image
	 */
	public void EnableBuffering()
	{
		mLastDrawnBtnState	= -1;
		mBufferEnabled	= true;
	}

	/**
	 * Disabling buffer
	 */
	public void DisableBuffering()
	{
		flush();

		mBufferEnabled	= false;
		mLastDrawnBtnState	= -1;
	}

	/**
	 * Prepares the buffer
	 */
	public void PrepareBuffer(int width, int height)
	{
		try
		{
			flush();
			if(BdXlet.scene !=null )
				mOfflineBuffer	= BdXlet.createImage2(width, height);
			else
				mOfflineBuffer	= MainWindow.newImage(width, height);
			mBufferDC	= (Graphics2D) mOfflineBuffer.getGraphics();
			mOfflineDrawer	= RenderFactory.create(mOfflineBuffer, mBufferDC, BdXlet.imageGraphics);
		}
		catch (Exception e)
		{
			Logger.info("exception in PrepareBuffer: " + e.toString());
		}
	}

	public void flush() {
		if (mOfflineBuffer != null) {
				mOfflineDrawer.flush();
				mBufferDC.dispose();
				mOfflineBuffer.flush();
				mBufferDC	= null;
				mOfflineBuffer	= null;
				mOfflineDrawer	= null;
		}
	}

	/**
	 * Basic constructor
	 */
	public Button()
	{
		this(-1, null);
	}

	/**
	 * Constructor with a target
	 */
	public Button(int targetType, Object targetObject)
	{
		mTarget	= new TypedTarget(targetType, targetObject);
		mBgPartCount	= 0;
		mFadeLevel	= 1.0f;
		mScale	= 1.0f;
		mPercentToDrawInX	= 1.0f;
		mPercentToDrawInY	= 1.0f;
		mButtonState	= 0;
		this.SetAnchor(0.0f, 0.0f);
		mID	= -1;

		mHasAnimation	= false;
		
		//Set the initial fade levels for activation and selection
		NormalFadeLevel = ButtonProperties.DEFAULT_FADE_NORMAL_STATE;
		SelectFadeLevel = ButtonProperties.DEFAULT_FADE_SELECTED_STATE;
		ActivateFadeLevel = ButtonProperties.DEFAULT_FADE_ACTIVATED_STATE;
		mCurrentFadeLevel = NormalFadeLevel;
	}
	
	/* -----------------------------------------------
	 *                  Draw Methods
	 *-----------------------------------------------*/
	public void Draw(Point point, Drawer drawer)
	{
		Draw(point.x, point.y, drawer);
	}

	public void Draw(int x, int y, Drawer drawer)
	{
		Draw(x, y, MenuProperties.DrawButtonSrc, drawer);
	}

	public void Draw(Point point, boolean doSrcOver, Drawer drawer)
	{
		Draw(point.x, point.y, doSrcOver, drawer);	
	}

	public void Draw(int x, int y, boolean doSrcOver, Drawer drawer)
	{
		Draw(x, y, mScale, doSrcOver, drawer);
	}
	
	public void Draw(Point point, float scale, Drawer drawer)
	{
		Draw(point.x, point.y, scale, drawer);
	}

	public void Draw(int x, int y, float scale, Drawer drawer)
	{
		Draw(x, y, scale, MenuProperties.DrawButtonSrc, drawer);
	}
	
	public void Draw(int x, int y, float scale, boolean doSrcOver, Drawer drawer)
	{
		SetScale(scale);
		AdjustDrawingPoint(x, y);
		Draw(doSrcOver, drawer);
	}


	public void AdjustAlpha(Drawer drawer)
	{

	};

	public void ResetAlpha(Drawer drawer)
	{

	};
	
	public void DrawWholeButton(boolean DoSrcOver, Drawer drawer)
	{
		if(mBtnRect.y < 0)
			System.out.println("Draw in Negative");
		boolean doSrc = false;

		if (DoDrawBG()) 
			DrawBG(doSrc, drawer);

		DrawButtonContent(doSrc, drawer); // items inside

		if (ButtonProperties.ButtonsHasSmudge && mHasSmudge) { //draw if enabled and the smudge was added
			DrawSmudge(drawer);
		}
	}

	/**
	 * Calculates the drawn rectangle as a result of percentage
	 */
	private Rectangle calculateDrawnRect(Drawer drawer)
	{
		Rectangle rectToDraw = new Rectangle(mBtnRect);
		rectToDraw.width = (int)(rectToDraw.width * mPercentToDrawInX);
		rectToDraw.height = (int)(rectToDraw.height * mPercentToDrawInY);

		//incorporate the clip rectangle in the percentage
		Rectangle clipRect = drawer.getClip();
		if (clipRect !=null && rectToDraw.intersects(clipRect))
			rectToDraw = rectToDraw.intersection(clipRect); //shrink it as neccessary

		return rectToDraw;
	}
	
	/**
	 * Main draw call - other ways of drawing result all in here
	 */
	private void Draw(boolean DoSrcOver, Drawer drawer)
	{
		if(mBufferEnabled)
		{
			//drawing methods that will draw the buttons (in full) on the offline buffer
			if( (mLastDrawnBtnState != GetButtonState()) || mOfflineBuffer == null )
			{
				float scale = this.getScale();
				SetScale(1.0f); //set the last drawn scale to one when we present it

				PrepareBuffer( this.getWidth(), this.getHeight() );
				
				//redraw the button to the offscreen buffer if already changed the state
				mLastDrawnBtnState	= (int) GetButtonState();
				Rectangle rect = new Rectangle(mBtnRect);
				mBtnRect.x = 0;
				mBtnRect.y = 0;
				//reset the context to default
				mOfflineDrawer.beginDraw();
				DrawWholeButton(DoSrcOver, mOfflineDrawer);
				//keep the starting point of the button origin intact
				mBtnRect.x = rect.x;
				mBtnRect.y = rect.y;

				//put back the scale from which it was last set in
				SetScale(scale);
			}

			if(drawer.getAlpha() > 0.0f && drawer.getAlpha() <= 0.1f)
				drawer.setAlpha(0.1f);
			float originalAlpha = drawer.getAlpha();
			drawer.setAlpha(getDrawingFadeLevel() * originalAlpha);

			boolean isDrawPercentFull = (getDrawPercentInX() == 1.0f) && (getDrawPercentInY() == 1.0f);
			Rectangle originalClipRect = null;
			if (!isDrawPercentFull) {
				Rectangle rectToDraw = calculateDrawnRect(drawer);
				originalClipRect = drawer.getClip();

				//now set it to draw until the percentage calculated
				drawer.setClip(rectToDraw);
			}

			//draw the buffered region if there is one, else the offline buffer
			if (mBufferedRegion != null)
			{
				drawer.drawRegionOver(mBufferedRegion, mBtnRect.x, mBtnRect.y, mScale);
			}
			else
				// the offline buffer is drawn with the current alpha
				mOfflineDrawer.drawBuffer(mBtnRect, true, drawer.getAlpha());

			drawer.setAlpha(originalAlpha);

			//schedule the region to be draw onto the BD
			drawer.invalidate(mBtnRect);

			if (!isDrawPercentFull) {
				//clear off the clip rectangle if one was set earlier
				drawer.setClip(originalClipRect);
			}
		}
		else{
			float	originalAlpha	= drawer.getAlpha();
			drawer.setAlpha(getDrawingFadeLevel() * originalAlpha);

			boolean isDrawPercentFull = (getDrawPercentInX() == 1.0f) && (getDrawPercentInY() == 1.0f);
			Rectangle originalClipRect = null;
			if (!isDrawPercentFull) {
				Rectangle rectToDraw = calculateDrawnRect(drawer);
				originalClipRect = drawer.getClip();

				//now set it to draw until the percentage calculated
				drawer.setClip(rectToDraw);
			}
			DrawWholeButton(DoSrcOver, drawer); // items inside

			drawer.setAlpha(originalAlpha);
			
			if (!isDrawPercentFull) {
				//clear off the clip rectangle if one was set earlier
				drawer.setClip(originalClipRect);
			}
		}
		lastDrawnRect = new Rectangle( mBtnRect );
	}

	public void Redraw(Drawer drawer)
	{
		Redraw(MenuProperties.DrawButtonSrc, drawer);
	}

	public void Redraw(boolean SrcOver, Drawer drawer)
	{
		SetWidthAndHeight();
		Draw(SrcOver, drawer);
	}
	
	/* -----------------------------------------------
	 *       Button content Draw and Refresh methods
	 * -----------------------------------------------*/
	abstract public void CalculateButtonBigDimension();

	abstract public void DrawButtonContent(boolean SrcOver, Drawer drawer);

	/**
	 * True when the button has a background to draw
	 */
	public boolean DoDrawBG()
	{
		if (mBgPartCount > 0)
			return true;
		else
			return false;
	}

	public void AdjustDrawingPoint(int x, int y) {
		mBtnRect.x = x - (int)(this.getWidth() * mAnchorXScale);
		mBtnRect.y = y - (int)(this.getHeight() * mAnchorYScale);
	}

	/**
	 * Called when scale is changed or the size of certain component has changed
	 * NOTE: CalculateButtonBigDimension must be called before called this
	 */
	public void SetWidthAndHeight()
	{
		if (mButtonBigDimension == null)
		{
			mButtonBigDimension	= new Dimension();
			CalculateButtonBigDimension();
		}
		mBtnRect.width	= ToScale(mButtonBigDimension.width);
		mBtnRect.height	= ToScale(mButtonBigDimension.height);
	}
	
	/**
	 * Calculates the start position that centers content of imageSize
	 * within the background
	 *
	 * @param backgroundPos - Position (x or y) of the background if exist, else 0
	 * @param backgroundSize - Width of the background if exist, else 0
	 * @param imageSize - Image size of the actual content
	 * @return the start position of the content
	 */
	public int getStartingPoint(int backgroundPos, int backgroundSize, int imageSize)
	{
		return backgroundPos + (backgroundSize / 2) - (imageSize / 2);
	}

	/**
	 * Default values and initialize the button rectangle
	 */
	public void Init(float AnchorX, float AnchorY)
	{
		mBtnRect	= new Rectangle();
		mBtnRect.x	= Integer.MIN_VALUE;
		mBtnRect.y	= Integer.MIN_VALUE;
		mBtnRect.width	= Integer.MIN_VALUE;
		mBtnRect.height	= Integer.MIN_VALUE;
		SetAnchor(AnchorX, AnchorY);
		mButtonBigDimension	= new Dimension();
		CalculateButtonBigDimension();
	}
	/* -----------------------------------------------
	 *                  Drawing methods
	 *  -----------------------------------------------*/
	public ImageRegion Get1PieceBG()
	{
		return Get1PieceBG( MenuAssets.menuFramesA[0] );
	}

	public ImageRegion Get1PieceBG( EntryGroup window )
	{
		ImageRegion	framePiece	= null;
		switch (mButtonState)
		{
		case 0:
			framePiece	= window.getPrimaryEntries()[0];
			break;
		case 1:
			framePiece	= window.getSecondaryEntries()[0];
			break;
		case 2:
			framePiece	= window.getTertiaryEntries()[0];
			break;
		default:
		}
		return framePiece;
	}

	public ImageRegion GetBG(byte index)
	{
		ImageRegion	framePiece	= null;
		switch (mButtonState)
		{
		case 0:
			framePiece	= MenuAssets.menuFramesA[0].getPrimaryEntries()[index];
			break;
		case 1:
			framePiece	= MenuAssets.menuFramesA[0].getSecondaryEntries()[index];
			break;
		case 2:
			framePiece	= MenuAssets.menuFramesA[0].getPrimaryEntries()[index];
			break;
		default:
		}
		return framePiece;
	}
	
	public int ToScale(float Size)
	{
		return (int) (mScale * Size);
	}
	
	public void DrawBG(Drawer drawer)
	{
		DrawBG(MenuProperties.DrawButtonSrc, drawer);
	}

	public void DrawBG(boolean DoSrcOver, Drawer drawer)
	{
		if (mBgPartCount == 9) 
			Draw9PieceBG(DoSrcOver, drawer);
		else if (mBgPartCount == 1)
			Draw1PieceBG(DoSrcOver, drawer);

	}

	public void Draw1PieceBG(Drawer drawer)
	{
		Draw1PieceBG(MenuProperties.DrawButtonSrc, drawer);
	}

	public void Draw1PieceBG(boolean DoSrcOver, Drawer drawer)
	{
		if (DoSrcOver)
			drawer.drawImage(Get1PieceBG(), mBtnRect.x, mBtnRect.y, mScale);
		else
			drawer.drawRegionOver(Get1PieceBG(), mBtnRect.x, mBtnRect.y, mScale);
	}
	
	public void Draw9PieceBG(boolean DoSrcOver, Drawer drawer)
	{
		/* get x and y positions and dimensions of the 9 pieces */
		int left =  mBtnRect.x; // x start of the left pieces
		int left_Width = ToScale( GetBG((byte)0x02).getWidth() );
		int right_Width =  ToScale( GetBG((byte)0x08).getWidth() );
		int center = left + left_Width; // x start of the center pieces
		int center_Width = mBtnRect.width - left_Width - right_Width;
		int right = center + center_Width;  // x start of the right pieces
		
		int top = mBtnRect.y; // y start of the top pieces
		int top_Height =  ToScale( GetBG((byte)0x02).getHeight() );
		int bottom_Height =  ToScale( GetBG((byte)0x00).getHeight() );
		
		int middle = top + top_Height; // y start of the middle pieces
		int middle_Height = mBtnRect.height -top_Height -bottom_Height;
		int bottom = middle +middle_Height;  // y start of the bottom pieces
		
		// Left column
		DrawBGPiece( (byte)0x02, left, top, mScale  , DoSrcOver, drawer);
		DrawBGPiece( (byte)0x01, left, middle, left_Width, middle_Height, DoSrcOver, drawer);
		DrawBGPiece( (byte)0x00, left, bottom, mScale, DoSrcOver, drawer);

		// Center column
		DrawBGPiece( (byte)0x05, center, top , center_Width, top_Height, DoSrcOver, drawer);
		DrawBGPiece( (byte)0x04, center, middle , center_Width, middle_Height, DoSrcOver, drawer);
		DrawBGPiece( (byte)0x03, center, bottom, center_Width, bottom_Height, DoSrcOver, drawer);

		// Right column
		DrawBGPiece( (byte)0x08, right, top, mScale, DoSrcOver, drawer);
		DrawBGPiece( (byte)0x07, right, middle, right_Width, middle_Height, DoSrcOver, drawer);
		DrawBGPiece( (byte)0x06, right, bottom, mScale, DoSrcOver, drawer);
	}

	public void DrawBGPiece(byte index, int Xpos, int Ypos,int width, int height , boolean DoSrcOver, Drawer drawer)
	{
		if (DoSrcOver)
		{
			drawer.drawImage( GetBG(index), Xpos, Ypos, width, height );
		}
		else
		{
			drawer.drawRegionOverSized(GetBG(index), Xpos, Ypos, width, height );
		}
		
	}
	
	public void DrawBGPiece(byte index, int Xpos, int Ypos ,float scale, boolean DoSrcOver, Drawer drawer)
	{
		if (DoSrcOver)
			drawer.drawImage(GetBG(index), Xpos, Ypos, scale);
		else
			drawer.drawRegionOver(GetBG(index), Xpos, Ypos, scale);
	}
	
	/**
	 * Set from a boolean value whether the button should draw the background,
	 * Warning: only draws the 1 piece background
	 * @param dobg
	 */
	public void SetDoDrawBG(boolean dobg)
	{
		//NOTE: only draws the 1piece bg
		if (dobg)
			setBGPartCount(1);
		else
			setBGPartCount(0);
	}
	/* -----------------------------------------------
	 * Queries/ Modification with the buttons properties
	 * -----------------------------------------------*/
	public int getBGPartCount() {
		return mBgPartCount;
	}

	public void setBGPartCount(int mBgPartCount) {
		if (this.mBgPartCount != mBgPartCount){
			this.mBgPartCount = mBgPartCount;
			CalculateButtonBigDimension();
			SetWidthAndHeight();
		}
	}

	public byte getID() {
		return mID;
	}

	public void setID(byte id) {
		mID	= id;
	}

	public void setFadeLevel(float level) {
		mFadeLevel	= level;
	}

	public float getFadeLevel() {
		return mFadeLevel;
	}
	
	public float getDrawingFadeLevel() {
		return this.getFadeLevel() * mCurrentFadeLevel;
	}

	public void setDrawPercent(float percentInX, float percentInY) {
		mPercentToDrawInX	= percentInX;
		mPercentToDrawInY	= percentInY;
	}

	public float getDrawPercentInX() {
		return mPercentToDrawInX;
	}

	public float getDrawPercentInY() {
		return mPercentToDrawInY;
	}

	public void SetScale(float Scale) {
		mScale	= Scale;
		SetWidthAndHeight();
	}

	public float getScale() {
		return mScale;
	}

	public int GetButtonState() {
		return mButtonState;
	}

	public void SetButtonState(byte s)
	{
		mButtonState	= s;
		setFadeOnButtonState();
	}
	
	// those get-set functions directly use the x and y of the btn quadrant
	public int getX() {
		return mBtnRect.x;
	}

	public int getY() {
		return mBtnRect.y;
	}

	public void SetX(int x) {
		mBtnRect.x = x;
	}

	public void SetY(int y) {
		mBtnRect.y = y;
	}

	public int getWidth() {
		if (mBtnRect.width == Integer.MIN_VALUE)
			return getBigWidth();
		else
			return mBtnRect.width;
	}

	public int getHeight() {
		if (mBtnRect.height == Integer.MIN_VALUE)
			return getBigHeight();
		else
			return mBtnRect.height;
	}

	public Rectangle getRectangle() {
		return mBtnRect;
	}
	
	public int getBigWidth() {
		return (mButtonBigDimension.width);
	}
	
	public int getBigHeight() {
		return (mButtonBigDimension.height);
	}

	/* -----------------------------------------------
	 *              Anchor related functions
	 * -----------------------------------------------*/
	public void SetAnchor(float AnchorX, float AnchorY) {
		SetAnchorX(AnchorX);
		SetAnchorY(AnchorY);
	}

	public void SetAnchorX(float AnchorX) {
		mAnchorXScale	= AnchorX;
	}

	public void SetAnchorY(float AnchorY) {
		mAnchorYScale	= AnchorY;
	}

	public float getAnchorX() {
		return mAnchorXScale;
	}

	public float getAnchorY() {
		return mAnchorYScale;
	}
	
	
	/* -----------------------------------------------
	 *                Target Related Methods
	 * -----------------------------------------------*/
	/**
	 * @return Type of the target,
	 * -1 if there's no target (target attribute is null)
	 */
	public int getTargetType() {
		if (mTarget == null)
			return -1;
		return mTarget.getTargetType();
	}

	/**
	 * @return Target of the button (null if it doens't have any)
	 */
	public Object getTarget() {
		if (mTarget == null){
			return null;
		}
		return mTarget.getTargetObject();
	}

	/**
	 * change the target object 
	 * @param target the new object
	 */
	public void setTargetObject(Object target) {
		if (mTarget != null)
			mTarget.setTargetObject(target);
	}

	/* -----------------------------------------------
	 *               Start/Stop animation 
	 * -----------------------------------------------*/

	public synchronized void StartAnimation()
	{

		if (mHasAnimation) // only if has a animation
		{
			mDoAnimate	= true;
			// for Animating
			CurrentButton	= this;
			mAnimationThread	= new Thread() {
				public void run() {
					Animate();
				}
			};
			mAnimationThread.start();
		}
	}

	public synchronized void StopAnimation()
	{
		if (mHasAnimation) // only if has a animation
		{
			mDoAnimate	= false;

			// let's wait for the called thread.
			if (mAnimationThread != null)
			{
				try
				{
					BdXlet.mAnimator.stop();
					mAnimationThread.join();
				}
				catch (InterruptedException e)
				{
					Logger.info("Exception in stopping animation thread: " + e.toString());
				}
			}
			mAnimationThread	= null;
		}
	}

	public void Animate()
	{
		if (mHasAnimation)
			ButtonAnimations.playSelectorEnter(this, Highlight_Led_Index);
	}

	/*
	 * Sets the smudge image and the added smudge height should be included in the big dimension calculations
	 *
	 * @param extraSmudgePercentage not used
	 */
	public boolean addSmudge(float extraSmudgePercentage){
		
		if(ButtonProperties.ButtonsHasSmudge){ //added only if the propery for selecting smudges is active
			//pick a random smudge image
			pSmudgeIndex = Math.round(mSmudgeRand.nextFloat() * ( MenuAssets.menuImagesA.length - 1 ) );

			mHasSmudge = true;
			mOriginalHeight = mButtonBigDimension.height; //keep the height
			mButtonBigDimension.height = Math.max(mButtonBigDimension.height, MenuAssets.menuImagesA[pSmudgeIndex].getHeight() + SMUDGE_DELTA_Y);
			return mHasSmudge;
		}

		return false;
	}
	
	/*
	 * @return true if this button has smudge applied to it
	 * */
	public boolean HasSmudge(){
		return mHasSmudge;
	}

	/*
	 * Undoes the modifications made to the button by addSmudge
	 */
	public void RemoveSmudge(){
		if(mHasSmudge){
			mHasSmudge = false;
			mButtonBigDimension.height = mOriginalHeight;
		}
	}

	public void DrawSmudge(Drawer drawer){
		//adjust the  x, y as needed //
		drawer.drawRegionOver(MenuAssets.menuImagesA[pSmudgeIndex], getSmudgeX(), getSmudgeY(), mScale);
	}
	public int getSmudgeY(){
		return getStartingPoint(mBtnRect.y, mBtnRect.height,
				 ToScale( MenuAssets.menuImagesA[pSmudgeIndex].getHeight() ) );
	}
	public int getSmudgeX()
	{ 
		return getStartingPoint(mBtnRect.x, mBtnRect.width,
				 ToScale( MenuAssets.menuImagesA[pSmudgeIndex].getWidth() ) );
	}

	/* 
	 * Override at will to return the actual width of the inner content
	 * like the text it shows or the image it draws
	 */
	public int getInnerContentWidth(){ 
		return 0;
	}
	
	/*
	 * For determining the region where the inner content lies, should return unaltered if possible 
	 * (e.g. not scaled) as the bounding point of the region
	 *
	 * Returns null by default
	 */
	public Rectangle getInnerContentRectangle()
	{
		return null;
	}
	
	/*
	 * @return the rectangle last drawn, or null
	 */
	public Rectangle getDrawnRect(){
		return lastDrawnRect;
	}
	
	
	public void clear(Drawer drawer){
		if(lastDrawnRect != null){
			drawer.clearRect(lastDrawnRect);
			this.resetClearRect();
		}
	}
	
	public void resetClearRect(){ 
		lastDrawnRect = null;
	}
	
	public void setRectangle(final Rectangle rect ){
		mBtnRect = new Rectangle( rect );
	}

	public void setFadeOnButtonState() {
		switch ( mButtonState )
		{
		case 0:
			mCurrentFadeLevel = NormalFadeLevel;
			break;
		case 1:
			mCurrentFadeLevel = SelectFadeLevel;
			break;
		case 2:
			mCurrentFadeLevel = ActivateFadeLevel;;
			break;
		default:
		}
	}
	
	public void setFade(float normalFadeLevel, float selectFadeLevel,
			float activateFadeLevel) {
		NormalFadeLevel			= normalFadeLevel;
		SelectFadeLevel			= selectFadeLevel;
		ActivateFadeLevel		= activateFadeLevel;
		setFadeOnButtonState();
	}
}
