/*
 * Holds the fixed string keys for reading menu and button configuration entries. They cover
 * identifiers, text and notification references, per-state fonts and backgrounds, anchors, text
 * alignment, radio grouping and the four directional links. Callers should read and write entries
 * through these constants rather than retyped literals, because the lookups match the exact
 * spelling and casing.
 */
package unnamed;

public class ConfigKeys {

    public static final String ID = "ID";
    public static final String TEXT_ID = "TextID";
    public static final String NOTIFICATIONS = "Notifications";

    public static final String MENU_ID = "MenuID";
    public static final String PLAYLIST_ID = "PlaylistID";
    public static final String PROFILE_ID = "ProfileID";
    public static final String STREAM_INFO_ID = "StreamInfoID";
    public static final String TITLE_ID = "TitleID";

    /**
     * Fonts and backgrounds each have three variants, told apart by the _Nor, _Sel and _Act
     * suffixes.
     */
    public static final String FONT_NOR = "Font_Nor";
    public static final String FONT_SEL = "Font_Sel";
    public static final String FONT_ACT = "Font_Act";

    public static final String ANCHOR_X = "Anchor_x";
    public static final String ANCHOR_Y = "Anchor_y";
    public static final String HOR_TEXT_ALIGN = "Hor_TextAlign";
    /**
     * The casing differs between the two alignment keys: "Hor_TextAlign" has a capital T, while
     * "Ver_textAlign" has a lowercase t.
     */
    public static final String VER_TEXT_ALIGN = "Ver_textAlign";

    public static final String BG_NOR = "BG_Nor";
    public static final String BG_SEL = "BG_Sel";
    public static final String BG_ACT = "BG_Act";

    public static final String RADIO_GROUP = "RadioGroup";
    /**
     * There is one key for each direction: OnLeft, OnRight, OnUp and OnDown.
     */
    public static final String ON_LEFT = "OnLeft";
    public static final String ON_RIGHT = "OnRight";
    public static final String ON_UP = "OnUp";
    public static final String ON_DOWN = "OnDown";

    public static final String IMAGE_ID = "ImageID";

    /**
     * TEXT_ID and NOTIFICATIONS each have separate _On and _Off keys besides their plain forms.
     */
    public static final String TEXT_ID_ON = "TextID_On";
    public static final String TEXT_ID_OFF = "TextID_Off";

    public static final String NOTIFICATIONS_ON = "Notifications_On";
    public static final String NOTIFICATIONS_OFF = "Notifications_Off";

    /**
     * These keys are separate from Anchor_x and Anchor_y, so both pairs can be present in the same
     * entry.
     */
    public static final String ANCHOR_SCALE_X = "AnchorScale_x";
    public static final String ANCHOR_SCALE_Y = "AnchorScale_y";

}
