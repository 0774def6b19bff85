/*
 * Runs a menu-driven game over the segments of one playlist, with all game data held in static
 * fields of PlaybackConfig. startGame picks the segment and menu lists for the named game,
 * registers for event 2000 and starts an EngineStateWatcher thread. When 2000 arrives with the
 * game's id, the controller takes over the key events, loads the starting segment and its menu,
 * and asks the watcher, via 2201, to time the segment's link mark. Arrow keys move the menu
 * selection. Enter or an auto-action button picks a target mark, as does 2200 (mark reached). A
 * target of -2 ends the game and any other valid mark jumps to that segment.
 */
package unnamed;

import java.util.ArrayList;

public class GameController implements MessageReceiver {

    public ArrayList menuList = new ArrayList();
    public int segmentIndex = -1;
    public int segmentNumber;
    public PlaySegment currentSegment = null;
    public Menu currentMenu = null;
    private static String gameName = "";
    private static int gameId = -1;
    public EngineStateWatcher markTimer = null;
    private static GameController instance = null;

    private GameController() {
        PlaybackConfig.loadConfigFiles();
    }

    
    
    /**
     * Registers the shared instance, not necessarily this object, for event 2000, so the receive
     * that starts the game runs on that instance.
     */
    public void startGame(String name, boolean playAnnouncement ) {
	if (instance == null) {
	    instance = new GameController();
	}

	// The per-game lists and start and end indexes are reloaded only when the name differs. A
	// missing end index becomes -1, which computeTargetMark reads as having no wrap-around.
	if (gameName != name) {
	    gameName = name;
		if (PlaybackProject.getInstance().getActiveDisc() != null){
			gameId = PlaybackProject.getInstance().getActiveDisc().GetPL(gameName).playlistID;
		}
		else {
			Logger.fatal("Did not expect getActiveDisc() to be null in MSGameController.Start");
		}
	    PlaybackConfig.segments = (ArrayList) PlaybackConfig.segmentsByGame.get(gameName);
	    PlaybackConfig.menus = (ArrayList) PlaybackConfig.menusByGame.get(gameName);

	    if (PlaybackConfig.startSegments.get(gameName) != null) {
		PlaybackConfig.currentSegmentIndex = ((Integer) PlaybackConfig.startSegments.get(gameName)).intValue();
	    } else {
		PlaybackConfig.currentSegmentIndex = 0;
	    }

	    if (PlaybackConfig.endSegments.get(gameName) != null) {
		PlaybackConfig.currentMenuIndex = ((Integer) PlaybackConfig.endSegments.get(gameName)).intValue();
	    } else {
		PlaybackConfig.currentMenuIndex = -1;
	    }
	}
	// Registration comes before the dispatch at the end, so this controller already hears the 2000
	// it sends itself when there is no scene.
	NotificationController.getInstance().registerEvent(2000, instance);
	if(playAnnouncement)
		NotificationController.getInstance().dispatch(2009, gameName); 
	// A live markTimer is what lets startMarkTimer and resetEngine send anything, so the thread
	// must exist before the first segment is scheduled.
	startTimerThread();

	if (BdXlet.scene == null) {
	    loadMenuResources();
	    NotificationController.getInstance().dispatch(2000, new Integer(gameId));
	}
    }

    private void loadMenuResources() {
	FileUtils.clearAt(BdXlet.getWidth(), BdXlet.getHeight(), BdXlet.imageGraphics);
	FileUtils.clearAndSync(BdXlet.getWidth(), BdXlet.getHeight(), BdXlet.sceneGraphics);
    }

    public static GameController getInstance() {
	if (instance == null) {
	    instance = new GameController();	
	}
	return instance;
    }

    public int[] listeningOn() {
	return new int[] { 
	    	10, 
	    	37, 
	    	39, 
	    	38, 
	    	40, 
	    2200 };
    }

    /**
     * Always returns true, whether or not the event was handled.
     */
    public boolean receive(int eventType, Object arg) {
	switch (eventType) {
	case 10: // enter
		completeCurrentMenu();
		break;
	
	case 37: 
	if (currentMenu != null) {
	    this.currentMenu.moveLeft();
	    handleAutoAction();
	}
	break;
	
	case 38:
	if (currentMenu != null) {
	    this.currentMenu.moveUp();
	    handleAutoAction();
	}
	break;
	    

	case 39:
	if (currentMenu != null) {
	    this.currentMenu.moveRight();
	    handleAutoAction();
	}
	break;
	    

	case 40:
	if (currentMenu != null) {
	    this.currentMenu.moveDown();
	    handleAutoAction();
	}
	break;

	// Acts only when the id matches this game's. It swaps the one-shot 2000 registration for the
	// full listeningOn set and starts from the configured segment, or from segment 0 when there is
	// no scene.
	case 2000:
	if (((Integer) arg).intValue() == gameId) {
	    if (PlaybackConfig.segments == null) {
		Logger.fatal(new StringBuffer("MSGameProperties.allSegmentsInGame == null = ").append(gameId).append(", ").append(gameName).toString());
	    } else if (PlaybackConfig.segments.isEmpty()) {
		Logger.fatal(new StringBuffer("MSGameProperties.allSegmentsInGame.isEmpty() = ").append(gameId).append(", ").append(gameName).toString());
	    } else {
		 Logger.info(new StringBuffer("Game started = ").append(gameId).append(", ").append(gameName).toString());
                
		NotificationController.getInstance().unregisterEvent(2000, this);
		NotificationController.getInstance().register(this);

		this.segmentNumber = PlaybackConfig.currentSegmentIndex;

		if ((BdXlet.scene == null)) {
		    this.segmentNumber = 0;
		}

		updateSegmentVars();
		scheduleNextMark();
	    }
	}
	break;

	case 2200:
	    Logger.info("Case Notification: MS_Link_Mark_Reached");
	    advanceByAction(1);
	break;

	default:
	break;
	}
        return true;
    }

    /**
     * Moving onto an auto-action button completes the menu at once, with no Enter needed.
     * Otherwise only the new selection is redrawn.
     */
    private void handleAutoAction() {
	if ((this.currentMenu != null) && (this.currentMenu.getCurrentButtonItem() != null) && (this.currentMenu.getCurrentButtonItem().isAutoAction())) {
	     Logger.info("Auto Action is true!");
	    completeCurrentMenu();
	} else {
	    this.currentMenu.redrawSelection();
	}
    }

    /**
     * Sends 2202 to stop the current mark timing before the button flashes and the target is
     * followed with action 2.
     */
    private void completeCurrentMenu() {
	if (this.currentMenu != null) {
	    resetEngine();
	    this.currentMenu.flashCurrentButton();
	    advanceByAction(2);
	}
    }

    /**
     * Waits 300 ms before activating the menu. The mark timer starts only when segmentIndex is not
     * -1, which is its starting value.
     */
    private void scheduleNextMark() {
		FileUtils.sleepQuietly(300L);

		if (this.currentMenu != null) {
			this.currentMenu.activate();
		}
		if (this.segmentIndex != -1)
			startMarkTimer();
    }

    /**
     * When no segment matches segmentNumber, currentSegment becomes null but segmentIndex and
     * currentMenu keep their earlier values.
     */
    private void updateSegmentVars() {
	Logger.info("updateVars");
	this.currentSegment = PlaybackConfig.getSegment(this.segmentNumber);
	if (this.currentSegment == null) {
	    Logger.info("Segment not in list! Something went wrong!");
	}
	else {
	    this.segmentIndex = this.currentSegment.getEffectiveTrackLinkMark();
	    Logger.info(new StringBuffer("curr segment = ").append(this.currentSegment).toString());
	    this.currentMenu = PlaybackConfig.getMenu(this.currentSegment);
	    Logger.info(new StringBuffer("Game started = ").append(this.currentMenu).toString());
	}
    }

    private int pickRandomIndex() {
	return PlayerRegisters.getChapterNumber(true);
    }

    /**
     * Action 1 follows the segment's own target when its mark is reached, and action 2 follows the
     * selected button. A result of -1 leaves everything as it is, for example action 2 with no
     * button selected. A result of -2 ends the game; for action 1 the engine is reset first and
     * there is a 500 ms pause.
     */
    public synchronized void advanceByAction(int actionType) {
	int targetMark = -1;

	if (actionType == 1) {
	    targetMark = this.currentSegment.getTargetLinkMark();
	}	else if (actionType == 2) {
		ButtonMapping selectedTarget = this.currentMenu.getCurrentButtonItem();
		if (selectedTarget != null) {
			Logger.info(new StringBuffer().append(selectedTarget).toString());
			targetMark = computeTargetMark();
		}
	}

	if (targetMark == -1){
		return;
	}
	else if (targetMark == -2) {
		if (actionType == 1) {
		    resetEngine();
		    FileUtils.sleepQuietly(500L);
		}
		endGame();
	} else {
		jumpToMark(targetMark);
	}
    }

    /**
     * An unselected button's target is used as an absolute mark, and a selected button's target is
     * an offset that wraps between the start and end indexes. Example: start index 5, end index 9.
     * At mark 5 a target of -1 gives 9+1-1=9, and at mark 9 a target of +1 gives 5-1+1=5. At mark
     * 7 a target of +1 gives 8. With no end index (-1) the current mark is returned.
     */
    private int computeTargetMark() {
		ButtonMapping selectedTarget = this.currentMenu.getCurrentButtonItem();

		if (!selectedTarget.selected) {
		return selectedTarget.getTarget();
		}

		if ((this.currentSegment.getLinkMark() == PlaybackConfig.currentSegmentIndex)
				&& (selectedTarget.getTarget() < 0) && (PlaybackConfig.currentMenuIndex != -1)) {
		return PlaybackConfig.currentMenuIndex + 1 + selectedTarget.getTarget();
		}
		if (PlaybackConfig.currentMenuIndex == -1) {
		return this.currentSegment.getLinkMark();
		}
		if ((this.currentSegment.getLinkMark() == PlaybackConfig.currentMenuIndex) && (selectedTarget.getTarget() > 0)) {
		return PlaybackConfig.currentSegmentIndex - 1 + selectedTarget.getTarget();
		}
		return this.currentSegment.getLinkMark() + selectedTarget.getTarget();
    }

    /**
     * Sends 2014 with the mark, then blocks the caller for defaultDelay. An interrupt is printed
     * and the wait is cut short.
     */
    private void announceJump(int linkMark) {
		NotificationController.getInstance().dispatch(2014, new Integer(linkMark));
		try {
			Thread.sleep(PlaybackConfig.defaultDelay);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
    }

    /**
     * If the target lies in another menu, or the current menu is enabled, the current button's
     * target button index is carried over to the target menu before the current menu is
     * deactivated. Mark -3 selects a segment from the player's chapter number and sends no 2014.
     */
    private void jumpToMark(int linkMark) {
		Logger.info(new StringBuffer("jumping to link mark #").append(linkMark).toString());
		if (this.currentMenu != null) {
		PlaySegment targetSegment = PlaybackConfig.getSegment(PlaybackConfig.findSegmentIndex(linkMark));

		if (((targetSegment == null) || (targetSegment.getMenuIndex() == this.currentMenu.menuIndex))
				&& (!this.currentMenu.isEnabled())) {
		} else {
			int targetButtonIndex = (this.currentMenu.getCurrentButtonItem() != null) ? this.currentMenu.getCurrentButtonItem().getTargetButtonIndex() : -1;

			if (targetButtonIndex != -1) {
			PlaybackConfig.getMenu(targetSegment).setCurrentButton(targetButtonIndex);
			}

		     Logger.info(new StringBuffer("targetButtonIndex = ").append(targetButtonIndex).toString());
		     this.currentMenu.deactivate(false);
			}
		}
		if (linkMark != -3) {
		announceJump(linkMark);
		this.segmentNumber = PlaybackConfig.findSegmentIndex(linkMark);
	} else {
		this.segmentNumber = PlaybackConfig.findSegmentIndex(pickRandomIndex());
	}

	updateSegmentVars();
	scheduleNextMark();
    }

    /**
     * The watcher is stopped before the menus are reset. 2013 is sent after unregistering, so this
     * controller no longer receives key events.
     */
    private void endGame() {
	stopTimerThread();
	if (this.currentMenu != null) {
	    this.currentMenu.deactivate(true);
	}
	Logger.info("clearing scene");
	loadMenuResources();
	purgeMenus();
	NotificationController.getInstance().unregister(this);
	NotificationController.getInstance().dispatch(2013, null);
	if (BdXlet.scene == null)
	    MenuUtils.postMenuEvent(AppStateStore.getInstance().getCurrentMenu(), 3);
    }

    private void purgeMenus() {
		Logger.info("purging menus");
		if (PlaybackConfig.menus != null) {
			for (int i = 0; i < PlaybackConfig.menus.size(); i++) {
			((Menu) PlaybackConfig.menus.get(i)).reset();
			}
			return;
		}
    }

    /**
     * Sends 2201 with the current segmentIndex only while a watcher exists. Any exception is
     * logged, not thrown.
     */
    public synchronized void startMarkTimer() {
	try {
	    if (this.markTimer != null) {
		NotificationController.getInstance().dispatch(2201, new Integer(this.segmentIndex));
	    }
	} catch (Exception e) {
	     Logger.info(new StringBuffer("EXCEPTION in StartNextMarkTimer: ").append(e.toString()).toString());
	}
    }

    public synchronized void resetEngine() {
	try {
	    if (this.markTimer != null) { 
		NotificationController.getInstance().dispatch(2202, null);
	    }
	} catch (Exception e) {
	     Logger.info(new StringBuffer("EXCEPTION in ResetEngineParameters: ").append(e.toString()).toString());
	}
    }

    /**
     * Stops any earlier watcher first, so the field never refers to two running threads.
     */
    public synchronized void startTimerThread() {
	stopTimerThread();
	this.markTimer = new EngineStateWatcher();
	this.markTimer.start();
    }

    /**
     * Sends 2203 and then joins, so the caller blocks until the thread ends. If join throws,
     * markTimer stays set.
     */
    public synchronized void stopTimerThread() {
		if (this.markTimer == null) {
			return;
		}
		try {
		NotificationController.getInstance().dispatch(2203, null);
		this.markTimer.join();
		this.markTimer = null;
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
    }
}
