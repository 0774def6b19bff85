package unnamed;

import java.util.List;

public class DrawResult {
   private List playlists;
   private List favourites;
   private List viewed;
   private List choices;
   
   public List getPlaylists() {
      return playlists;
   }
   public void setPlaylists( List playlists )  {
      this.playlists = playlists;
   }
   public List getFavourites() {
      return favourites;
   }
   public void setFavourites( List favourites )  {
      this.favourites = favourites;
   }
   public List getViewed() {
      return viewed;
   }
   public void setViewed( List viewed )  {
      this.viewed = viewed;
   }
   public List getChoices() {
      return choices;
   }
   public void setChoices( List choices )  {
      this.choices = choices;
   }
   
}
