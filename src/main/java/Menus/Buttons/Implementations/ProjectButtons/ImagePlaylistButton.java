/*
 * An image button whose target is a playlist ID string. Every constructor funnels into the
 * five-argument one, which hands the image, id, playlist ID and scale to ImageButton, and
 * getTargetPlaylist reads that ID back through mTarget. CreateInstance builds a button from a
 * property table holding images, the ID and the playlist ID. It adds the selected and active
 * images only when both are given.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;

import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.PlaylistTarget;

/**
 * this class is about to call playlists.
 * mTarget is about to store playlist ids
*/
public class ImagePlaylistButton extends ImageButton implements PlaylistTarget, BookmarkMenuListener{

    public ImagePlaylistButton(ImageRegion ImageRegNor,String playlistID)
    {
        // Leaving out the id gives -1; leaving out the scale passes 0 for both axes.
        this(ImageRegNor,(byte)-1,playlistID);
    }

    public ImagePlaylistButton(ImageRegion ImageReg, byte id, String playlistID)
    {
        this(ImageReg,id,playlistID, 0,0);
    }

    public ImagePlaylistButton(ImageRegion ImageRegNor, String playlistID,float scaleX,float scaleY)
    {
        this(ImageRegNor,(byte)-1,playlistID,scaleX,scaleY);
    }

    /**
     * Creates ImagePlayListButton
     * mTarget has the string type playlistID
     */
    public ImagePlaylistButton(ImageRegion ImageReg,byte id, String playlistID,float scaleX,float scaleY)
    {
        super(ImageReg,id,0,playlistID,scaleX,scaleY);
    }

    /**
     * @return Target playlistID related to this button
     */
    public String getTargetPlaylist()
    {
        // Casts the stored target object to String, so a non-String target throws
        // ClassCastException.
        return (String)mTarget.getTargetObject();
    }

     /**
     * Button factory method for instantiating
     */
    public static Button CreateInstance(Hashtable properties)
    {
        float scaleX = 0,scaleY = 0;

        ImageRegion imageNor = (ImageRegion)properties.get("BG_Nor");

        // ID must be present as a Byte; a missing key makes byteValue throw NullPointerException.
        byte id = ((Byte)properties.get("ID")).byteValue();
        String playlistID = (String)properties.get("PlaylistID");

        ImagePlaylistButton button = new ImagePlaylistButton(imageNor,id,playlistID);
        // Both extra images are required: with BG_Sel but no BG_Act, setImages is skipped and the
        // button keeps only the normal image.
        if(properties.get("BG_Sel")!=null && properties.get("BG_Act")!=null)
        {
            button.setImages(imageNor,(ImageRegion)properties.get("BG_Sel"),(ImageRegion)properties.get("BG_Act"));
        }
        return button;
    }
}
