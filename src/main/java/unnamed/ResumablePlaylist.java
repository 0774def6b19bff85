/*
 * Feature playlist that remembers whether it has been played and saves that flag with its resume
 * state, resetting itself only on its first Play.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;

public class ResumablePlaylist extends FeaturePlaylist
{
  private boolean mHasBeenPlayed = false;

  public ResumablePlaylist()
  {
    super();
  }

  public ResumablePlaylist(int id, String name, DiscManager2 data, String source)
  {
    super(id, name, data, source);
  }

  public void setStreamsOnStart()
  {
    if (mStreamProfile != null)
    {
      // Matches a subtitle setting against the active disc's default feature stream profile and
      // its matched audio. Event 2006 is dispatched when no match comes back and 2004 with the
      // match otherwise, both keyed by this playlist's stream profile ID.
      String SubMatchSetting = StreamMatcher.getSubMatchFromSubAndAudioSPE(
          this,
          PlaybackProject.getInstance().getActiveDisc().
          getDefaultFeatureStreamProfile(), true,
          "DIALOGUE",
          StreamMatcher.PerformMatchSettingToAudio(
          PlaybackProject.getInstance().getActiveDisc().
          getDefaultFeatureStreamProfile(), true));

      if (SubMatchSetting == null)
      {
        Playlist.notificationController.dispatch(
            2006, new StreamDescriptor(
                mStreamProfile.getID(), SubMatchSetting));
      }
      else
      {
        Playlist.notificationController.dispatch(2004,
            new StreamDescriptor(mStreamProfile.getID(),
                                 SubMatchSetting));
      }
    }

    super.setStreamsOnStart();
  }

  /**
   * OnSceneChange
   *
   * @param sceneNo int
   */
  public void OnSceneChange(int sceneNo)
  {
    StudioAssets.getInstance().resetPrePlayback();
    // Acts only when this playlist's Name is the current feature playlist id. If it is already the
    // disc's current playlist and sceneNo is nonzero, playback skips to that mark; otherwise
    // sceneNo is stored and event 2009 is dispatched with the Name.
    if (this.Name.equals(FeaturePlaylist.getCurrentFeaturePLID()))
    {
      if (this.equals(PlaybackProject.getInstance().getActiveDisc().getCurrentPL()) && sceneNo!=0)
      {
        Logger.info("PL is already playing");
        Playlist.playback.skipToMark(sceneNo);
      }
      else
      {
        Logger.info("Change PL");
        this.sceneNo = sceneNo;
        Playlist.notificationController.dispatch(2009,
                                                 this.Name);
      }
    }
  }

  public void Play()
  {
    if (!mHasBeenPlayed)
    {
      this.Reset();
      mHasBeenPlayed= true;
    }
    super.Play();
  }


  public void OnStart()
  {
    super.OnStart();
    if (PlayerRegisters.isVersionAtLeast1())
    {
      changePiP(true);
    }
  }

  public void SaveSettingsToFile(BufferedWriter out) throws IOException
  {
    if (getCurrentResumeInfoSaved())
    {
      out.write(Boolean.TRUE+ " ");
      // The line holds TRUE, endTime, startTime and the played flag separated by spaces, in the
      // order LoadSettings reads them.
      out.write(savedState.endTime + " " + savedState.startTime +" " + mHasBeenPlayed +  "\r\n");
    }
    else
    {
      out.write(Boolean.FALSE + " " + "\r\n");

    }
  }


  /**
   * Splits on the first three spaces; a line with no space throws StringIndexOutOfBoundsException
   * from the first substring.
   */
  public void LoadSettings(String line)
  {
    int spacePos = line.indexOf(" ", 0);
    int spacePos2 = line.indexOf(" ", spacePos + 1);
    int spacePos3 = line.indexOf(" ", spacePos2 + 1);

    resumeInfoSaved = Boolean.valueOf(line.substring(0, spacePos)).booleanValue();
    if (resumeInfoSaved)
    {
      savedState.endTime = Long.parseLong(
          line.substring(spacePos + 1, spacePos2));
      savedState.startTime = Long.parseLong(
          line.substring(spacePos2 + 1, spacePos3));
    }

    mHasBeenPlayed = Boolean.valueOf(line.substring(spacePos3+1)).booleanValue();
  }

}
