/*
 * Lets an object report and change its favorite and viewed flags.
 */
package unnamed;

public interface Favoritable {
	public boolean IsFavorite();
	public boolean IsViewed();
	public void SetIsFavorite(boolean isFavorite);
	public void SetIsFavorite(boolean isFavorite, boolean mark);
	public void SetIsViewed(boolean isViewed);
}
