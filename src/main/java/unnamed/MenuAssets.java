/*
 * Holds the menu's image regions as static fields, each fetched by name from the ImageRepository
 * singleton. The lookups in field initializers run once, in declaration order, when the class is
 * first initialized, so they see only what the repository holds at that moment; fields without an
 * initializer stay null until code elsewhere assigns them. loadFrames combines normal, selected
 * and activated region arrays into EntryGroups, loadBackground fills backgroundImage on demand,
 * and clearTransientSlots resets the three transient slots.
 */
package unnamed;

import Common.Properties.MenuProperties;

import java.awt.Image;

public class MenuAssets
{
	static public ImageRegion []ssImages = ImageRepository.getInstance().getRegionArray("ss");
	/**
	 * Both arrays wrap the active_stream region in a one-element array, but they are separate
	 * array objects, so replacing an element of one leaves the other as it was.
	 */
	static public ImageRegion []activeStreamImages = {ImageRepository.getInstance().getRegion("active_stream")};
	static public ImageRegion []activeStreamSelected = {ImageRepository.getInstance().getRegion("active_stream")};

	// up/down arrow image references
	static public ImageRegion upArrow = ImageRepository.getInstance().getRegion("up_arrow");
	static public ImageRegion downArrow = ImageRepository.getInstance().getRegion("down_arrow");

	/**
	 * Of the menu slot fields only menuSlotE and menuSlotAl are looked up here; every other slot
	 * stays null unless assigned from outside this class.
	 */
	static public ImageRegion menuSlotA;
	static public ImageRegion menuSlotB;
	static public ImageRegion menuSlotC;
	static public ImageRegion menuSlotD;
	static public ImageRegion menuSlotE = ImageRepository.getInstance().getRegion("menu_slot_e");
	static public ImageRegion menuSlotF;
	static public ImageRegion menuSlotG;
	static public ImageRegion menuSlotH;
	static public ImageRegion menuSlotI;
	static public ImageRegion menuSlotJ;
	static public ImageRegion menuSlotK;
	static public ImageRegion menuSlotL;
	static public ImageRegion menuSlotM;
	static public ImageRegion menuSlotN;
	static public ImageRegion menuSlotO;
	static public ImageRegion menuSlotP;
	static public ImageRegion menuSlotQ;
	static public ImageRegion menuSlotR;
	static public ImageRegion menuSlotS;
	static public ImageRegion menuSlotT;
	static public ImageRegion menuSlotU;
	static public ImageRegion menuSlotV;
	static public ImageRegion menuSlotW;
	static public ImageRegion menuSlotX;
	static public ImageRegion menuSlotY;
	static public ImageRegion menuSlotZ;
	static public ImageRegion menuSlotAa;
	static public ImageRegion menuSlotAb;
	static public ImageRegion menuSlotAc;
	static public ImageRegion menuSlotAd;
	static public ImageRegion menuSlotAe;
	static public ImageRegion menuSlotAf;
	static public ImageRegion menuSlotAg;
	static public ImageRegion menuSlotAh;
	static public ImageRegion menuSlotAi;
	static public ImageRegion menuSlotAj;
	static public ImageRegion menuSlotAk;
	static public ImageRegion menuSlotAl = ImageRepository.getInstance().getRegion("menu_slot_al");
	static public ImageRegion menuSlotAm;
	static public ImageRegion menuSlotAn;
	static public ImageRegion menuSlotAo;
	static public ImageRegion menuSlotAp;

	// background image
	static public Image backgroundAwt = null;
	/**
	 * Stays null until loadBackground runs while BdXlet.scene is null.
	 */
	static public ImageRegion backgroundImage;

	static public ImageRegion backgroundAo = ImageRepository.getInstance().getRegion("bk_ao");
	static public ImageRegion backgroundPu = ImageRepository.getInstance().getRegion("bk_pu");

	static public ImageRegion tier1Underlay = ImageRepository.getInstance().getRegion("tier1_underlay");
	static public ImageRegion tier2Underlay = ImageRepository.getInstance().getRegion("tier2_underlay");
	
	static public ImageRegion forwardActivate = ImageRepository.getInstance().getRegion("forward_activate");
	static public ImageRegion backwardActivate = ImageRepository.getInstance().getRegion("backward_activate");


	// A Menu
	static public EntryGroup []menuFramesA = loadFrames("menu_frame_a");
	/**
	 * The menuImages arrays A to H have no initializer here and stay null until assigned
	 * elsewhere.
	 */
	static public ImageRegion []menuImagesA = null;

	// B Menu
	static public EntryGroup []menuFramesB = loadFrames("menu_frame_b");
	static public ImageRegion []menuImagesB = null;

	// C Menu
	static public ImageRegion []menuImagesC = null;

	// D Menu
	static public ImageRegion []menuImagesD = null;

	// E Menu
	static public ImageRegion []menuImagesE = null;

	// F Menu
	static public ImageRegion []menuImagesF = null;

	// G Menu
	static public ImageRegion []menuImagesG = null;

	// H Menu
	static public ImageRegion []menuImagesH = null;

	// Buttons
	static public ImageRegion submenuIndicator = ImageRepository.getInstance().getRegion("submenu_indicator");
	static public ImageRegion activeStream = ImageRepository.getInstance().getRegion("active_stream");
	static public ImageRegion mainMenuButtonBg = ImageRepository.getInstance().getRegion("mm_button_bg_s");

	static public ImageRegion optionSelectTop = ImageRepository.getInstance().getRegion("option_select_top");
	static public ImageRegion optionSelectBottom = ImageRepository.getInstance().getRegion("option_select_bottom");

	static public ImageRegion popUpFrame = ImageRepository.getInstance().getRegion("pop_up_frame");

	/**
	 * The three soundOn fields, like the three soundOff fields, come from separate lookups of the
	 * same region name.
	 */
	static public ImageRegion soundOnNormalA = ImageRepository.getInstance().getRegion("sound_on_n");
	static public ImageRegion soundOnNormalB = ImageRepository.getInstance().getRegion("sound_on_n");
	static public ImageRegion soundOnNormalC = ImageRepository.getInstance().getRegion("sound_on_n");
	static public ImageRegion soundOffNormalA = ImageRepository.getInstance().getRegion("sound_off_n");
	static public ImageRegion soundOffNormalB = ImageRepository.getInstance().getRegion("sound_off_n");
	static public ImageRegion soundOffNormalC = ImageRepository.getInstance().getRegion("sound_off_n");

	// RunDown top menu selector animation frames
	static public ImageRegion []selectorFrames = ImageRepository.getInstance().getRegionArray("selector");

	// BD-Live button
	static public ImageRegion bdLiveNormalImage = ImageRepository.getInstance().getRegion("bdlive_n");
	static public ImageRegion bdLiveFocusedImage = ImageRepository.getInstance().getRegion("bdlive_s");
	static public ImageRegion bdLivePressedImage = ImageRepository.getInstance().getRegion("bdlive_a");
	static public ImageRegion bdLiveGrayNormalImage = ImageRepository.getInstance().getRegion("bdlive_gray_n");
	static public ImageRegion bdLiveGrayFocusedImage = ImageRepository.getInstance().getRegion("bdlive_gray_s");
	static public ImageRegion bdLiveGrayPressedImage = ImageRepository.getInstance().getRegion("bdlive_gray_a");

	// one-piece text button backgrounds, one per number of text lines
	static public EntryGroup []drawingMenuFrames = loadFrames("drawing_menu_frame");

	static public ImageRegion legendArrow = ImageRepository.getInstance().getRegion("legend_arrow");
	static public ImageRegion horizontalDivider = ImageRepository.getInstance().getRegion("horizontal_divider");
	static public ImageRegion messageBoxBackground = ImageRepository.getInstance().getRegion("message_box");

	/** One EntryGroup per frame of the groups name_n, name_s and name_a (normal, selected, activated). */
	static private EntryGroup[] loadFrames(String name)
	{
		// Each lookup appends the state suffix to the base name, so for menu_frame_a the arrays
		// read are menu_frame_a_n, menu_frame_a_s and menu_frame_a_a.
		ImageRegion[] normal = ImageRepository.getInstance().getRegionArray(name + "_n");
		ImageRegion[] selected = ImageRepository.getInstance().getRegionArray(name + "_s");
		ImageRegion[] activated = ImageRepository.getInstance().getRegionArray(name + "_a");
		// Taking the minimum keeps every index valid in all three arrays: with 4 normal, 3
		// selected and 5 activated regions, 3 groups are built and the extra frames are dropped;
		// an empty array gives a zero-length result.
		int count = Math.min(normal.length, Math.min(selected.length, activated.length));
		EntryGroup[] frames = new EntryGroup[count];
		for (int i = 0; i < count; i++)
		{
			// Group names use a one-based suffix, so index 0 of menu_frame_b becomes
			// menu_frame_b1, and each state gets a one-region array.
			frames[i] = new EntryGroup(name + (i + 1), new ImageRegion[] {normal[i]},
					new ImageRegion[] {selected[i]}, new ImageRegion[] {activated[i]});
		}
		return frames;
	}

	static public void loadBackground()
	{
		// The file is loaded only when BdXlet.scene is null; otherwise backgroundImage is left as
		// it is.
		if (BdXlet.scene == null)
		{
			// The image is registered under the name background first and the next line reads that
			// same name back, so the two steps depend on this order; each call made while there is
			// no scene loads the file again.
			ImageRepository.getInstance().loadImageFromFile("background", MenuProperties.ResourcesPath+"java_background.png");
			backgroundImage = ImageRepository.getInstance().getRegion("background");
		}
	}

	/**
	 * Sets the three transient slot fields below to null; they have no initializer, so class
	 * initialization does not depend on where they are declared.
	 */
	static public void clearTransientSlots()
	{
		transientSlotA = null;
		transientSlotB = null;
		transientSlotC = null;
	}

	static public ImageRegion transientSlotA;
	static public ImageRegion transientSlotB;
	static public ImageRegion transientSlotC;
}
