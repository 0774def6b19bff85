/*
 * An image button draws a single ImageRegion, either at the button rectangle's origin or centered
 * against a one-piece background, and swaps that region as the button state changes. setImages
 * stores normal, selected and activated regions. SetButtonState maps state codes 0, 1 and 2 onto
 * those regions. setImage then recomputes the button's big dimension only when the displayed
 * region really changes. CreateInstance builds a button from a Hashtable keyed "BG_Nor", "ID",
 * "BG_Sel" and "BG_Act".
 */
package Menus.Buttons;

import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;

public class ImageButton extends Button implements BookmarkMenuListener
{
	public ImageRegion mImageRegion;
	private ImageRegion mNormalRegion;
	private ImageRegion mSelectedRegion;
	private ImageRegion mActivatedRegion;
	private boolean		mCenterImage;

	public ImageButton(ImageRegion image)
	{
		this(image, (byte) -1);
	}
	
	public boolean addSmudge(float percentageExtraHeight){
		return false;
	}

	public void EnableBuffering(){
	
	}
	
	/* -----------------------------------------------
	 *                 Constructors
	 * -----------------------------------------------*/
	public ImageButton(ImageRegion image, byte ID)
	{
		this(image, ID, 0.0f, 0.0f);
	}

	public ImageButton(ImageRegion image, byte ID, float AnchorX, float AnchorY)
	{
		this(image, AnchorX, AnchorY);
		setID(ID);
	}

	public ImageButton(ImageRegion image, float AnchorX, float AnchorY)
	{
		// Passes target type -1 and a null target to the full constructor.
		this(image, -1, null, AnchorX, AnchorY);
	}

	public ImageButton(ImageRegion image, int targetType, Object target, float AnchorX, float AnchorY)
	{
		this(image, (byte) -1, targetType, target, AnchorX, AnchorY);
	}

	public ImageButton(ImageRegion image, byte ID, int targetType, Object target, float AnchorX, float AnchorY)
	{
		super(targetType, target);
		setID(ID);
		mImageRegion	= image;
		// With zero background parts, CalculateButtonBigDimension takes its last branch and sizes
		// the button from mImageRegion alone.
		mBgPartCount	= 0;
		super.Init(AnchorX, AnchorY);
		mHasAnimation	= false;
	}

	/* -----------------------------------------------
	 * Preprocessing - Calculate stuff before Drawing
	 * -----------------------------------------------*/
	public void SetButtonState(byte s)
	{
		// Repeating the current state does nothing, so the image lookup runs only on real
		// transitions.
		if (s != mButtonState)
		{
			super.SetButtonState(s);
			setImage(s);
		}
	}
	
	public void setImages(ImageRegion NorImage, ImageRegion SelImage, ImageRegion ActImage)
	{
		mNormalRegion	= NorImage;
		// A null selected or activated image falls back to the normal one, so those states still
		// resolve to a region once a normal image is set.
		if (SelImage == null)
			mSelectedRegion	= mNormalRegion;
		else
			mSelectedRegion = SelImage;
		if (ActImage == null)
			mActivatedRegion	= mNormalRegion;
		else
			mActivatedRegion	= ActImage;

		// Applies the current state's region at once rather than waiting for the next state
		// change.
		setImage(mButtonState);
	}

	public void setImage(byte buttonState)
	{
		// States other than 0, 1 and 2 leave img null, and so do states whose region was never
		// set; the check below then keeps the current image.
		ImageRegion img	= null;
		switch (buttonState)
		{
		case 0:
			img	= mNormalRegion;
			break;
		case 1:
			img	= mSelectedRegion;
			break;
		case 2:
			img	= mActivatedRegion;
			break;
		default:
		}

		if (img != null)
			setImage(img);
	}

	/* -----------------------------------------------
	 *                  Drawing Start
	 * -----------------------------------------------*/
	public void DrawButtonContent(boolean SrcOver, Drawer drawer)
	{
		// mCenterImage is set only in SetDoDrawBG and is never cleared here.
		if (mCenterImage)
			DrawCenteredImage(drawer); 
		else{
			drawer.drawRegionOver(mImageRegion ,mBtnRect.x , mBtnRect.y, mScale);
		}
	}
	
	public void CalculateButtonBigDimension()
	{
		if (mImageRegion == null)
			System.out.println("11111111111111111111111111111111111 ");
		if (mBgPartCount == 9)
		{
			// Nine-part sizing: for example, an image 20 wide with parts 1 and 7 each 8 wide gives
			// 2*20+8+8 = 56. Height sums parts 5, 4 and 3.
			mButtonBigDimension.width	= 2	* (mImageRegion.getWidth())
													+ GetBG((byte) 0x01).getWidth() + GetBG((byte) 0x07).getWidth();

			mButtonBigDimension.height	= GetBG((byte) 0x05).getHeight()
													+ GetBG((byte) 0x04).getHeight() + GetBG((byte) 0x03).getHeight();
		}
		else
		if (mBgPartCount == 1)
		{
			mButtonBigDimension.width	= Get1PieceBG().getWidth();
			mButtonBigDimension.height	= Get1PieceBG().getHeight();
		}
		else
		{
			mButtonBigDimension.width	= mImageRegion.getWidth();
			mButtonBigDimension.height	= mImageRegion.getHeight();
		}
	}
	/* -----------------------------------------------
	 *            Get and Set Image Methods,
	 * -----------------------------------------------*/
	public void AdjustAlpha(Drawer drawer)
	{
	};

	public void setImage(ImageRegion image)
	{
		// mImageRegion must be non-null here. The dimension is recalculated only when the new
		// region is not equal to the old one.
		if (!mImageRegion.equals(image)){
			mImageRegion	= image;
			CalculateButtonBigDimension();
		}
	}
	
	public ImageRegion getImage()
	{
		return mImageRegion;
	}
	
	public void Animate()
	{}

	public static Button CreateInstance(Hashtable QUADITEM)
	{
		float AnchorX	= 0;
		float AnchorY	= 0;
		ImageRegion BG_Nor	= (ImageRegion) QUADITEM.get("BG_Nor");

		// "ID" must hold a Byte, or the cast and unboxing fail.
		byte ID	= ((Byte) QUADITEM.get("ID")).byteValue();

		ImageButton NewBtn	= new ImageButton(BG_Nor, ID);

		// Extra images are applied only when both are present; otherwise state changes keep
		// showing BG_Nor.
		if ((QUADITEM.get("BG_Sel") != null) && (QUADITEM.get("BG_Act") != null))
		{
			ImageRegion BG_Sel	= (ImageRegion) QUADITEM.get("BG_Sel");
			ImageRegion BG_Act	= (ImageRegion) QUADITEM.get("BG_Act");
			NewBtn.setImages(BG_Nor, BG_Sel, BG_Act);
		}
		return NewBtn;
	}
	
	public void SetDoDrawBG(boolean dobg)
	{
		// Any call turns centering on, whatever value dobg has.
		mCenterImage = true;
		super.SetDoDrawBG(dobg);
	}

	public void DrawCenteredImage(Drawer drawer) {
		drawer.drawRegionOver(mImageRegion, GetImageDrawingX(),
				 GetImageDrawingY(), mScale);
	}

	public int GetImageDrawingX()
	{
		// The image width is scaled and truncated to int, so 40 at scale 1.5 gives 60, which is
		// measured against the one-piece background width.
		return getStartingPoint(mBtnRect.x, Get1PieceBG().getWidth(), (int)(mImageRegion.getWidth() * mScale));
	}

	public int GetImageDrawingY()
	{
		return getStartingPoint(mBtnRect.y, Get1PieceBG().getHeight(), (int)(mImageRegion.getHeight() * mScale));
	}
}
