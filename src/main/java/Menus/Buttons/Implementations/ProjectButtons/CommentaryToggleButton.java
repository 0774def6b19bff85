package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.Button;

import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.Notification;
import unnamed.StreamDescriptor;

/**
 * CommentaryToggleButton is a TextToggleButton class. It is used to TURN OFF and
 * TURN ON the commentary. Apart from the normal ToggleButton information, the
 * CommentaryToggleButton must also store the Disble Notification
 *
 */


public class CommentaryToggleButton extends TextToggleButton implements BookmarkMenuListener {
  /**
   * The Notification in order to Disable the Commentary.
   * In order to ENABLE the TextToggleButton, the mTarget must
   * be executed. In order to DISABLE the TextToggleButton, the mDisableCommNotStruct
   * must be executed. 
   */
   private Notification mDisableCommNotStruct;


  public CommentaryToggleButton(String str, byte id, String prof, String stream, int n) {
    super(str, id, n);
    Notification s = (Notification)getTarget();
    StreamDescriptor d = new StreamDescriptor(prof, stream);
    s.setData(d);
    // each play notification has its own disable notification
    if(n == 2003)
    {
      mDisableCommNotStruct = new Notification(3002, d);
    }else if(n == 2004)
    {
      mDisableCommNotStruct = new Notification(3003, d);
    }
  }
  
  /**
   * This method gets the Notification structure that is associated with this ToggleButton.
   * If the TextToggleButton is ON, the mTarget is returned. Else, the mDisableCommNotStruct is returned.
   *
   * @return the Notification data structure
   *         of this ToggleButton
   */

  public Notification getToggleNotificationStruct() {
    if (mIsOn) return (Notification)getTarget();
    else return mDisableCommNotStruct;
  }

  /**
   * This method returns the StreamInfoID associated with the CommentaryToggleButton 
   * from the data member mTarget.
   *
   * @return a String containing the StreamInfoID
   *
   */
  public String getStreamInfID() {
    Notification s = (Notification)getTarget();
    StreamDescriptor d = (StreamDescriptor)s.data;
    return d.getStreamInfID();
  }

  /**
   * Instantiates a CommentaryToggleButton Based on information stored in a hashtable.
   *
   * @param ht the hashtable containing the properties of this button
   * @return a new CommentaryToggleButton 
   */
  
  public static Button CreateInstance(Hashtable ht) {
      String str = (String)ht.get("TextID");
      byte id = ((Byte)ht.get("ID")).byteValue();
      int n = ((Integer)ht.get("Notifications")).intValue();
      String prof = (String)ht.get("ProfileID");
      String stream = (String)ht.get("StreamInfoID");

      return new CommentaryToggleButton(str, id, prof, stream, n);
  }


}
