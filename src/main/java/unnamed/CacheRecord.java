package unnamed;

/**
 * Filter on a category and a level; see {@link #matches(ItemFilter)}.
 * 
 */
public class CacheRecord {

   private StreamGroup category = null;
   private int level;
   private SessionHolder tag;
   
   public StreamGroup getGroup() {
      return category;
   }
   
   public void setGroup(StreamGroup value) {
      category = value;
   }
   
   public int getLevel() {
      return level;
   }
   
   public void setLevel(int value) {
      level = value;
   }
   
   public SessionHolder getSessionHolder() {
      return tag;
   }
   
   public void setSessionHolder(SessionHolder value) {
      tag = value;
   }
   
   /**
    * Tests if the given {@link ItemFilter} matches this {@link ItemFilter}.
    * A level of -1 or a null category matches anything.
    *
    * @param other the other {@link ItemFilter}
    * @return true if the {@link ItemFilter}s match, false otherwise
    */
   public boolean matches(CacheRecord other) {

      if ((this.level != -1 && other.level != -1)
            && (this.level != other.level)) {
         return false;
      }

      if (this.category == null || other.category == null) {
         return true;
      }

      return this.category.equals(other.category);

   }

}
