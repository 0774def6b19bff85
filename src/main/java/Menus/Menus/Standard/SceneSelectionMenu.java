/*
 * Sets up the scene or episode selection screen on entry and reports the chosen entry when
 * confirmed. On start, the project type picks one path: scene mode selects the button for the
 * current chapter, and episode mode marks each episode button as finished or resumable and then
 * picks a selection. The chosen button's ID is written into the start state before the inherited
 * start logic runs. On OK, the menu leaves PU mode or unregisters from notifications, resets the
 * playback rate and dispatches the selected button's Tag.
 */
package Menus.Menus.Standard;

import Common.Properties.MenuProperties;

import Menus.Buttons.Implementations.ProjectButtons.EpisodeButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.Implementations.WarSceneSelection;

import unnamed.BookmarkMenuListener;
import unnamed.EpisodePlaylist;
import unnamed.NotificationController;
import unnamed.Logger;
import unnamed.AppStateStore;
import unnamed.PlayerRegisters;
import unnamed.PlaybackProject;

public class SceneSelectionMenu extends WarSceneSelection implements BookmarkMenuListener {
   public int[] listeningOn() {
      return super.listeningOn();
   }

   public SceneSelectionMenu(BaseMenu mParentMenu) {
      super(mParentMenu);
   }

   /**
    * When Type is neither 0 nor 1, no button state or selection is set here, so the inherited
    * start logic runs with the start state unchanged.
    */
   private void SetSceneEpsButtonStates(StartState a_MenuStartInfo) {
      if (PlaybackProject.getInstance().Type == 0) {
         this.SetSceneButtonStates(a_MenuStartInfo);
      } else if (PlaybackProject.getInstance().Type == 1) {
         this.SetEpisodeButtonStates(a_MenuStartInfo);
      }

   }

   private void SetSceneButtonStates(StartState a_MenuStartInfo) {
      long pCurrentChap = 0L;
      // The current chapter is read only when MenuProperties reports the PU menu; otherwise the
      // first button is always selected.
      if (MenuProperties.GetIsInPUMenu()) {
         pCurrentChap = PlayerRegisters.getChapterNumber(true);
         Logger.info("in Scene Selection: pCurrentChap:" + pCurrentChap);
         // 65535 and -1 both mean there is no current value
         if (pCurrentChap != 65535L && pCurrentChap != -1L) {
            Logger.info("in else");
            // The chapter number is narrowed to a byte and used as the button ID, so chapter 3
            // selects button ID 3.
            this.setSelectedBtnByID(0 + (byte)((int)pCurrentChap));
         } else {
            Logger.info("in if");
            this.setSelectedBtnByID(0);
         }
      } else {
         this.setSelectedBtnByID(0);
      }

      // Stores the selected button's ID in the start state, which super.OnStartFromParent then
      // receives.
      a_MenuStartInfo.buttonId = this.buttonList[this.mSelectedButton].getID();
   }

   private void SetEpisodeButtonStates(StartState a_MenuStartInfo) {
      boolean[] episodeFinishedFlags = EpisodePlaylist.getEpisodeFinishedFlags();
      int numOfEpisodes = 0;
      // Totals the episode playlists of all discs and skips null arrays, so discs with 4 and 3
      // episodes give 7; buttonList and the finished-flags array must hold at least that many
      // entries.
      if (PlaybackProject.getInstance().Discs != null) {
         for(int discIndex = 0; discIndex < PlaybackProject.getInstance().Discs.length; ++discIndex) {
            if (PlaybackProject.getInstance().Discs[discIndex].EpisodePLs != null) {
               numOfEpisodes += PlaybackProject.getInstance().Discs[discIndex].EpisodePLs.length;
            }
         }
      }

      for(int episodeIndex = 0; episodeIndex < numOfEpisodes; ++episodeIndex) {
         ((EpisodeButton)this.buttonList[episodeIndex]).SetHasFinished(episodeFinishedFlags[episodeIndex], null);
         ((EpisodeButton)this.buttonList[episodeIndex]).SetHasResumeInfo(false, null);
      }

      int episodeIndexWithResume = EpisodePlaylist.getEpisodeIndexWithResume();
      if (episodeIndexWithResume != -1) {
         ((EpisodeButton)this.buttonList[episodeIndexWithResume]).SetHasResumeInfo(true, null);
      }

      // Selection order: a type-3 start with data selects the button whose tag matches that data,
      // then the resume episode, and otherwise the default button.
      if (a_MenuStartInfo.type == 3 && a_MenuStartInfo.data != null) {
         this.setSelectedBtnByID(this.getBtnByTag(a_MenuStartInfo.data).getID());
      } else if (episodeIndexWithResume == -1) {
         this.SetSelectedOnDefault();
      } else {
         this.setSelectedBtnByID((byte)episodeIndexWithResume);
      }

   }

   @Override
   public void OnStartFromParent(StartState a_MenuStartInfo) {
      // Button states are set before the parent start runs, because the selection made here feeds
      // into it.
      this.SetSceneEpsButtonStates(a_MenuStartInfo);
      super.OnStartFromParent(a_MenuStartInfo);
   }

   @Override
   public void GoLeftOrRight(boolean a_IsRight) {
      super.GoLeftOrRight(a_IsRight);
   }

   @Override
   public void OnOK() {
      this.PlayOkSound();
      super.OnOK();
      // Either leaves PU mode or stops listening to the notification controller before the
      // selected button's Tag is dispatched as event 2011 at a playback rate of 1.0.
      if (MenuProperties.GetIsInPUMenu()) {
         this.ExitPU();
      } else {
         NotificationController.getInstance().unregister(this);
      }

      AppStateStore.playbackRate = 1.0F;
      NotificationController.getInstance().dispatch(2011, this.buttonList[this.mSelectedButton].Tag);
   }
}
