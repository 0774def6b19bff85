/*
 * Holds global button rendering settings as static fields: alignment, state and target codes,
 * layout offsets, alpha values, and the bitmap fonts for each button state and menu tier. Class
 * initialization sets the buffering flag from BdXlet.frameImage and fixes the text compensation
 * and radio offset. The font fields stay null until initialize() fetches them by name from the
 * FontManager singleton, so initialize() must run before any code draws with them. The public
 * mutable fields are shared by every class that reads them.
 */
package Common.Properties;

import unnamed.BdXlet;
import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.FontManager;

public class ButtonProperties implements BookmarkMenuListener
{
    //When this is set to false, devxlet size does not change for srcbuffer redraw
    public static boolean BufferEnabled = true;

    /**
     * Runs once, when the class is first used, and overwrites the true default. BufferEnabled
     * therefore reflects whether BdXlet.frameImage was set at that moment. A frame image assigned
     * later leaves the flag false unless code sets it directly.
     */
    static
    {
        //Buffering is only possible when the xlet provides a buffer
        if (BdXlet.frameImage == null)
        {
            BufferEnabled = false;
        }
        else
        {
            BufferEnabled = true;
        }
    }

    public static boolean DrawTextSrc = false;

    public static boolean ButtonsHasSmudge = false;
    public static boolean ButtonsHasSubMenuIndicator = false;
    public static boolean ButtonsHasSubMenuIndicatorAnimation = false;

    //0-1
    public static float CurrentAlpha = 1.0f;
    /**
     * These are default opacities for the three button states, on the same 0-1 scale as
     * CurrentAlpha. All three start at full opacity.
     */
    public static float DEFAULT_FADE_NORMAL_STATE = 1.0f;
    public static float DEFAULT_FADE_SELECTED_STATE = 1.0f;
    public static float DEFAULT_FADE_ACTIVATED_STATE = 1.0f;

    public static final byte DEFAULT_BG_PART_COUNT = 0;

    //Bg alignment
    public static final byte LEFT_BOTTOM = 0;
    /**
     * The nine alignments form a grid: a horizontal base of 0, 3 or 6 for LEFT, CENTER or RIGHT,
     * plus a vertical offset of 0, 1 or 2 for BOTTOM, CENTER or TOP. So CENTER_TOP is 3 + 2 = 5,
     * and RIGHT_BOTTOM is 6 + 0 = 6.
     */
    public static final byte LEFT_CENTER = 1;
    public static final byte LEFT_TOP = 2;

    public static final byte CENTER_BOTTOM = 3;
    public static final byte CENTER_CENTER = 4;
    public static final byte CENTER_TOP = 5;

    public static final byte RIGHT_BOTTOM = 6;
    public static final byte RIGHT_CENTER = 7;
    public static final byte RIGHT_TOP = 8;

    //Button states
    public static final byte NORMAL_STATE = 0;
    public static final byte SELECTED_STATE = 1;
    public static final byte ACTIVATED_STATE = 2;

    //Button targets
    public static final int NO_TARGET				= -1;
    /**
     * The real targets run from 0 to 5, so NO_TARGET's -1 never equals any of them.
     */
    public static final int TARGET_PLAYLIST			= 0;
    public static final int TARGET_MENU				= 1;
    public static final int TARGET_TOGGLE			= 2;
    public static final int TARGET_RADIO			= 3;
    public static final int TARGET_CLOSE			= 4;
    public static final int TARGET_JUMP_TITLE		= 5;

    /**
     * The alignment constants reuse the grid codes above; LEFT_CENTER is the byte 1 widened to
     * int.
     */
    public static final int TB_TXT_HORIZ_ALIGNMENT = LEFT_CENTER;
    public static final int TB_TXT_VERT_ALIGNMENT = 2;
    public static final int TB_TXT_LINES_ALIGNMENT = LEFT_CENTER;
    /**
     * This field is not final because the second static block assigns it.
     */
    public static int TB_TEXT_HORIZ_COMPENSATION;
    public static final int TB_TEXT_VERT_COMPENSATION = 0;

    public static final int BUTTON_VERT_ADDITION = -20;

    //Font type constants
    public static BitmapFont TITLE_FONT;
    public static BitmapFont NORMAL_FONT;
    public static BitmapFont SELECTED_FONT;
    public static BitmapFont ACTIVATED_FONT;
    public static BitmapFont NORMAL_ENABLED;
    public static BitmapFont SELECTED_ENABLED;
    public static BitmapFont THIRD_TIER_FONT;
    public static BitmapFont USER_MESSAGES_FONT;
    public static BitmapFont TOPMENU_NORMAL_FONT;
    public static BitmapFont TOPMENU_SELECTED_FONT;
    public static BitmapFont TOPMENU_ACTIVATED_FONT;
    public static BitmapFont SLIDER_FONT;
    public static BitmapFont ON_OFF_NORMAL_FONT;
    public static BitmapFont ON_OFF_SELECTED_FONT;
    public static BitmapFont CounterFont;
    public static BitmapFont SpeedFont;

    public static boolean DEFAULT_IS_IMAGE_OUTSIDE_BTN = false; //default behaviour for ImageSprite images if imagebtn
    public static boolean DEFAULT_IS_IMAGE_RIGHT = true; //default alignment for ImageSprite images if imagebtn
    public static int IMAGE_TO_CONTENT_OFFSET = 50;

    public static final boolean DO_FIX_XT_IMAGE_BUTTON_WIDTH = true;
    public static final int FIXED_TXT_IMAGE_BUTTON_WIDTH = 380;

    public static int RADIO_BUTTON_ENABLE_X_OFFSET;

    static
    {
        // Switching on the literal 1 always takes case 1, so TB_TEXT_HORIZ_COMPENSATION ends as 5.
        switch (1)
        {
            case 0:
            {
                TB_TEXT_HORIZ_COMPENSATION = -20;
                break;
            }
            case 1:
            {
                TB_TEXT_HORIZ_COMPENSATION = 5;
                break;
            }
            default:
            {
                TB_TEXT_HORIZ_COMPENSATION = 0;
                break;
            }
        }

        // The -1 is overwritten at once, because both branches of the template check below assign
        // 25. The offset is 25 whatever MenuProperties.getMenuTemplate() returns, but that call
        // still runs during class initialization.
        RADIO_BUTTON_ENABLE_X_OFFSET = -1;

        //Radio button enabled image x offset when rendering
        if (MenuProperties.getMenuTemplate() == 2)
        {
            RADIO_BUTTON_ENABLE_X_OFFSET = 25;
        }
        else
        {
            RADIO_BUTTON_ENABLE_X_OFFSET = 25;
        }
    }

    /**
     * These are font key names, the same strings that initialize() passes to FontManager for the
     * top-menu and submenu tiers.
     */
    private static String TopMenuFontname_Normal = "tier1normal";
    private static String TopMenuFontname_Act = "tier1selected";
    public static String SubMenuFontname_Normal = "tier2normal";
    public static String SubMenuFontname_Act = "tier2selected";
    public static String SubMenu2Fontname_Normal = "tier2normal";
    public static String SubMenu2Fontname_Act = "tier2selected";

    /**
     * Fetches every font by key on each call and replaces the earlier references. Several fields
     * share one key; for example, SELECTED_FONT, ACTIVATED_FONT, SELECTED_ENABLED and
     * ON_OFF_SELECTED_FONT all receive the "tier2selected" font. Fonts are read only here, so
     * later changes inside FontManager reach these fields only when this method runs again.
     */
    public static void initialize()
    {
        TITLE_FONT		= FontManager.getInstance().getFont("header");
        NORMAL_FONT		= FontManager.getInstance().getFont("tier2normal");
        SELECTED_FONT	= FontManager.getInstance().getFont("tier2selected");
        ACTIVATED_FONT	= FontManager.getInstance().getFont("tier2selected");
        NORMAL_ENABLED		= FontManager.getInstance().getFont("tier2normal");
        SELECTED_ENABLED	= FontManager.getInstance().getFont("tier2selected");
        THIRD_TIER_FONT		= FontManager.getInstance().getFont("tier2normal");
        USER_MESSAGES_FONT	= FontManager.getInstance().getFont("tier2normal");
        TOPMENU_NORMAL_FONT		= FontManager.getInstance().getFont("tier1normal");
        TOPMENU_SELECTED_FONT	= FontManager.getInstance().getFont("tier1selected");
        TOPMENU_ACTIVATED_FONT	= FontManager.getInstance().getFont("tier1selected");
        SLIDER_FONT			= FontManager.getInstance().getFont("sliderfont");
        ON_OFF_NORMAL_FONT	= FontManager.getInstance().getFont("tier2normal");
        ON_OFF_SELECTED_FONT= FontManager.getInstance().getFont("tier2selected");
        CounterFont = FontManager.getInstance().getFont("counterfont");
        SpeedFont = FontManager.getInstance().getFont("counterfont");
    }
}
