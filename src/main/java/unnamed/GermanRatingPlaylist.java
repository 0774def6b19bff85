package unnamed;

/**
 * Playlist, welches je nach eingestellter Menüsprache abgespielt wird
 * oder nicht.
 * Wird nur abgespielt, wenn die Menüsprache Deutsch ist.
 */
public class GermanRatingPlaylist extends Playlist
{
	
	/** overwritten Play() function, checks if the German rating is enabled, otherwise 
	 * it does the navigation without playing the video*/
	public void Play()
	{
		if( CanPlayGermanRating() == true )
		{
			super.Play();
		}
		else
		{
			DoNextAction();
		}
		
	}

	/**
	 * Checks the Current selected Display Menu Language and returns true if it is German
	 * @return true if the current display menu language is German
	 */
	public boolean CanPlayGermanRating()
	{
		boolean canPlay = false;
		MenuLanguage curMenuLang = PlaybackProject.getInstance().getCurrentDisplayMenuLanguage();
		if( curMenuLang != null )
		{
			if( curMenuLang.mLanguage == LanguageRegistry.LANG_GERMAN )
			{
				canPlay = true;
			}
		}

		return canPlay;
	}
}
