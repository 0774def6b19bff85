package unnamed;

import java.awt.Point;

/**
 * Represents a menu option item and connects to playlist.
 * Each item keeps its own locations.
 */
public class MenuItem extends MenuEntry {
   /** Position of the selection indicator. */
   private Point selectionPosition;
   /** Position of the favourite marker. */
   private Point favouritePosition;
   /** Position of the viewed marker. */
   private Point viewedPosition;
   /** Position of the prompt. */
   private Point promptPosition;
   /** Cached reference to the associated {@link Playlist} instance, lazily fetched. */
   private Playlist mPlaylist;
   /** Name of the playlist associated with this entry. */
   private String playlistName;
   /** Start time of the default feature playlist. */
   private float startTime;
   /** End time of the default feature playlist. */
   private float endTime;
   /** When the entry's prompt shows during the feature, and when it goes, in seconds. */
   public float inTime;
   public float outTime;
   /** Timecode built from the entry's duration. */
   public Timecode durationModel;
   /** The ButtonRow associated with this entry. */
   public ButtonRow viewer;
   
   
   public MenuItem(MenuItemProps sourceEntry) {
      index = sourceEntry.index;
      name = sourceEntry.name;
      startTime = PlaybackProject.getInstance().getActiveDisc().getDefaultFeaturePL().StartTime;
      endTime = PlaybackProject.getInstance().getActiveDisc().getDefaultFeaturePL().EndTime;
      durationModel = new Timecode(sourceEntry.duration);
      inTime = new Timecode(sourceEntry.inTime).getSeconds();
      outTime = new Timecode(sourceEntry.outTime).getSeconds();
      location = new Point(sourceEntry.positionX, sourceEntry.positionY);
      selected = false;
      selectionPosition = new Point(sourceEntry.selectionPositionX, sourceEntry.selectionPositionY);
      favouritePosition = new Point(sourceEntry.favouritePositionX, sourceEntry.favouritePositionY);
      viewedPosition = new Point(sourceEntry.viewedPositionX, sourceEntry.viewedPositionY);
      promptPosition = new Point(sourceEntry.promptXPos, sourceEntry.promptYPos);
      playlistName = name;
      OnLeftName = sourceEntry.OnLeftName;
      OnRightName = sourceEntry.OnRightName;
   }
   
   public Playlist getPlaylist() {
      if (mPlaylist == null) {
         mPlaylist = PlaybackProject.getInstance().getActiveDisc().GetPL(playlistName);
      }
      
      return mPlaylist;
   }
   
   /**
    * Returns the favorite status of the playlist, or false if the playlist is missing.
    *
    * @return {@code boolean}
    */
   public boolean isFavourite() {
      if (this.getPlaylist() == null) {
         Logger.fatal("mPlaylist is null for item name: " + this.name); //$NON-NLS-1$
         return false;
      }
      return this.mPlaylist.IsFavorite();
   }
   
   /**
    * Returns the viewed status of the playlist, or false if the playlist is missing.
    *
    * @return {@code boolean}
    */
   public boolean isViewed() {
      if (this.getPlaylist() == null) {
         Logger.fatal("mPlaylist is null for item name: " + this.name); //$NON-NLS-1$
         return false;
      }
      return this.mPlaylist.IsViewed();
   }
   
   
   /**
    * An item is optional while it is not part of the selection.
    */
   public boolean isOptional() {
      return !this.selected;
   }
   
   /**
    * An item is available when its playlist is on the active disc.
    */
   public boolean isAvailable() {
      return this.getPlaylist() != null;
   }
   
   /* Getters & setters */
   
   public Point getFavouritePosition() {
      return this.favouritePosition;
   }
   
   public Point getSelectionPosition() {
      return selectionPosition;
   }
   
   public Point getViewedPosition() {
      return viewedPosition;
   }
   
   public String getPlName() {
      return playlistName;
   }
   
   public float getStartTime() {
      return startTime;
   }
   
   public float getEndTime() {
      return endTime;
   }
   
   public Point getPromptPosition() {
      return promptPosition;
   }
   
   public ButtonRow getViewer() {
      return viewer;
   }
   
   public Timecode getDuration() {
      return durationModel;
   }
   
   public void setViewer(ButtonRow newViewer) {
      viewer = newViewer;
   }
   
   public MenuItem getPreviousItem() {
      if (this.index > 0) {
         return MenuManager.getItemByIndex(this.index - 1);
      }
      return null;
   }
   
   public MenuItem getNextItem(){
      if (this.index < MenuManager.getInstance().getItemCount() - 1) {
         return MenuManager.getItemByIndex(this.index + 1);
      }
      return null;
   }
   
   /**
    * Updates the selected state of this item, refreshes the viewer and
    * notifies the menu manager.
    *
    * @param selected true if the item is now selected, false otherwise
    */
   @Override
   public void setActivated(boolean selected) {
      this.selected = selected;
      viewer.updateReadyState();
      MenuManager.getInstance().getCombinedValue();
   }
   
   

}
