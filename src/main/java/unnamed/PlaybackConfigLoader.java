/*
 * Reads a BluPrint XML file into a fresh DiscList and copies its playlist and chapter values onto
 * the matching discs of the PlaybackProject singleton. applyBluPrint drives the flow: it loads
 * first and does nothing if loading fails. It then matches discs by Disc_ID, playlists by Name and
 * chapters by number, overwriting project values with the file's values. Entries present on only
 * one side are left alone; nothing is added or removed.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 
 * Loads the BluPrint playback config and merges its values into the
 * playback project.
 * 
 */

public class PlaybackConfigLoader {
	
	
	/**
	 * Replaced with an empty DiscList at the start of each load and then filled by
	 * ReflectiveXmlLoader.
	 */
	public DiscList config;
	
	
	private boolean loadBluPrint()
	{
		config = new DiscList();
		
		Logger.debug("Now overwritting the playback config with the consts of bluprint!");
		
		ConfigReader bluprint = null;
		
		try{
			if(ProjectSettings.getInstance().PlaybackConfig_BluPrintFilePath == null)
			{
				return false;
			}
			
			// The resource path and the file path are joined with no separator, so the resource
			// path must end with one. A missing file returns false instead of throwing.
			bluprint = new ConfigReader( new FileInputStream(new File( ProjectSettings.getInstance().GetPlaybackResourcePath() + ProjectSettings.getInstance().PlaybackConfig_BluPrintFilePath)));
			
			Logger.debug("Got BP file!!");
		}
		catch(FileNotFoundException ex)
		{
			return false;
		}

		try {
			Logger.debug("Trying to read BP!!");
			ReflectiveXmlLoader.load(bluprint, config);
			Logger.debug("read BP file!!");
			return true;
		} catch (XmlException ex) {
			ex.printStackTrace();
			return false;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
		
		
	}
	
	public void applyBluPrint()
	{
		
		
		if(loadBluPrint()){
			PlaybackProject aProject = PlaybackProject.getInstance();
		
			
			for(int i=0; i< aProject.Discs.length; i++)
			{
				for(int j=0; j< config.Discs.length; j++)
				{
					// The first config disc with the same Disc_ID wins; the break stops further
					// matching for this project disc.
					if(aProject.Discs[i].Disc_ID == config.Discs[j].Disc_ID)
					{
						DiscManager2 aDisc = aProject.Discs[i];	
						DiscInfo bluPrintDisc = config.Discs[j];
						
						mergePlaylist(bluPrintDisc.aTopMenuPL, aDisc.aTopMenuPL);
						mergePlaylists(bluPrintDisc.FeaturePLs, aDisc.FeaturePLs);
						mergePlaylists(bluPrintDisc.SFPlaylists, aDisc.SFPlaylists);
						mergePlaylists(bluPrintDisc.Playlists, aDisc.Playlists);
						mergePlaylists(bluPrintDisc.EpisodePLs, aDisc.EpisodePLs);
						mergePlaylists(bluPrintDisc.ExtendedPLs, aDisc.ExtendedPLs);
						mergePlaylists(bluPrintDisc.LimitedPLs, aDisc.LimitedPLs);
						mergePlaylists(bluPrintDisc.GermanRatingPLs, aDisc.GermanRatingPLs);
						mergePlaylists(bluPrintDisc.SecondaryFeaturePLs, aDisc.SecondaryFeaturePLs);
						mergePlaylists(bluPrintDisc.VirtualPLs, aDisc.VirtualPLs);
						
						break;
					}
				}
			}
		}
		
	}
	
	private void mergePlaylists(PlaylistEntry aPlaylistEntry[], Playlist aPlaylist[])
	{
		if(aPlaylistEntry == null || aPlaylist == null)
		{
			return;
		}
		
		for(int i=0; i< aPlaylist.length; i++)
         {
            for(int j=0;j<aPlaylistEntry.length; j++)
            {
               // Pairs each project playlist with the first entry of the same Name; project
               // playlists need a non-null Name.
               if(aPlaylist[i].Name.equals(aPlaylistEntry[j].Name))
               {
                  mergePlaylist(aPlaylistEntry[j], aPlaylist[i]);
                  break;
               }
            }
         }
	}
	
	private void mergePlaylist(PlaylistEntry a, Playlist b)
	{
		if(a == null || b == null)
		{
			return;
		}
		
		// The comparisons only skip equal values, so after this block the four fields always equal
		// the entry's.
		if(b.playlistID != a.playlistID){
			b.playlistID = a.playlistID;
         }
		
		if(b.StartTime != a.StartTime){
			b.StartTime = a.StartTime;
         }
          
		if(b.EndTime != a.EndTime){
			b.EndTime = a.EndTime;
         }   
          
         if(b.Standard_Definition != a.Standard_Definition){
             b.Standard_Definition = a.Standard_Definition;
          }
          
         if(a.Chapters != null)
         {
            for(int i=0; i< a.Chapters.length; i++)
            {
               TimedEntry entryToMerge = a.Chapters[i];
               
               if(entryToMerge == null)
               {
                  continue;
               }
               
               // Chapters are matched by number through getChapter, and a number the playlist
               // lacks is ignored rather than added. For example, entry chapters 3 and 7 against a
               // playlist holding only chapter 3 update that chapter's Time and nothing else.
               TimedEntry2 entry1 = b.getChapter(entryToMerge.number);
               
               if(entry1 != null)
               {
                  entry1.Time = entryToMerge.Time;
               }
            }
         }          
          
	}
	
}
