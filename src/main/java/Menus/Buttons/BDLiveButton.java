package Menus.Buttons;

import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.ImageRepository;
import unnamed.Drawer;

/**
 * Button Class for Both Button and Slection part
 * Class Invariant: the type of button such as text button will never change
 */
public class BDLiveButton extends ImageButton implements BookmarkMenuListener
{

	public BDLiveButton(ImageRegion img, byte id)
	{
		super(img, id);

		super.Init(0, 0);
		setBGPartCount(1);
		mHasAnimation = false;
	}

	/** returns Piece of background Image based on State of Button */
	public ImageRegion Get1PieceBG()
	{
		ImageRegion _bgImg = null;

		_bgImg = ImageRepository.getInstance().getRegion("m_mm_button_bg");

		switch (mButtonState)
		{
			case 0:

				_bgImg = ImageRepository.getInstance().getRegion("m_mm_button_bg");
				break;

			case 1:

				_bgImg = ImageRepository.getInstance().getRegion("m_mm_button_bg");

				break;
			case 2:

				_bgImg = ImageRepository.getInstance().getRegion("m_mm_button_bg");

				break;
		}
		return _bgImg;
	}

	public void CalculateButtonBigDimension()
	{
		mButtonBigDimension.width = (int) (Get1PieceBG().getWidth());
		mButtonBigDimension.height = (int) (Get1PieceBG().getHeight());
	}

	public void DrawButtonContent(boolean clearBackGround, Drawer g)
	{
		g.drawImage(mImageRegion, mBtnRect.x + ((mBtnRect.width - mImageRegion.getWidth()) / 2), mBtnRect.y + ((mBtnRect.height - mImageRegion.getHeight()) / 2), mScale);
	}

	public static Button CreateInstance(Hashtable hashmap)
	{
		byte id = ((Byte) hashmap.get("ID")).byteValue();

		ImageRegion image = (ImageRegion) hashmap.get("BG_Nor");

		return new BDLiveButton(image, id);
	}
}
