/*
 * A text button whose target is a playlist ID string. Constructors without an id use -1 and those
 * without scale use 0. All of them end in one of two TextButton constructors, one of which also
 * takes a BitmapFont. getTargetPlaylist reads the ID back from mTarget, and CreateInstance builds
 * a button from the TextID, ID and PlaylistID properties.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.Button;
import Menus.Buttons.TextButton;

import java.util.Hashtable;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.PlaylistTarget;

/**
 * this class is about to call playlists.
 * mTarget is about to store playlist ids
 */
public class TextPlayListButton extends TextButton implements PlaylistTarget, BookmarkMenuListener {

    public TextPlayListButton(String text, String playlistID) {
        this(text, (byte) -1, playlistID);
    }
    
    public TextPlayListButton(String text, String playlistID, BitmapFont font) {
        this(text, (byte) -1, playlistID, font);
    }

    public TextPlayListButton(String text, byte id, String playlistID) {
        this(text, id, playlistID, 0, 0);
    }

    public TextPlayListButton(String text, String playlistID, float scaleX, float scaleY) {
        this(text, (byte) -1, playlistID, scaleX, scaleY);
    }

    /**
     * Creates TextPlayListButton
     * mTarget has the string type playlistID
     */
    public TextPlayListButton(String text, byte id, String playlistID, float scaleX, float scaleY) {
        super(text, id, 0, playlistID, scaleX, scaleY);
    }

    public TextPlayListButton(String text, byte id, String playlistID, BitmapFont font) {
        // The font variant fixes the scale at 0f for both axes instead of taking scale arguments.
        super( text,  id,  0,  playlistID,  0f,  0f, font);
    }


    /**
     * @return Target playlistID related to this button
     */
    public String getTargetPlaylist() {
        // The cast throws ClassCastException if the target object is not a String.
        return (String) mTarget.getTargetObject();
    }


    /**
     * Button factory method for instantiating
     */
    public static Button CreateInstance(Hashtable properties) {

        // The string under TextID becomes the button text as it is; no font property is read, so
        // the constructor without a font is used.
        String text = (String) properties.get("TextID");
        // ID must exist as a Byte, or byteValue fails with NullPointerException.
        byte id = ((Byte) properties.get("ID")).byteValue();
        String playlistID = (String) properties.get("PlaylistID");

        TextPlayListButton button = new TextPlayListButton(text, id, playlistID);
        return button;
    }
}
