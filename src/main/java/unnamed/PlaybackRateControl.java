/*
 * Steps playback speed through seven positions, from -3 for fastest rewind through 0 for normal
 * playback to 3 for fastest forward. It draws a fast or rewind icon for the current rate. onHide
 * steps the position up and onPause steps it down, and applyState sends the matching rate level to
 * PlaybackController. onShow toggles between play and pause at position 0, or returns to position
 * 0 from any other position. The state field records the result: 0 means playing, 1 paused, 2
 * forward and 3 rewind.
 */
package unnamed;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;

import java.awt.Point;
import java.awt.Rectangle;

public class PlaybackRateControl extends BaseWidget {

	/**
	 * Every instance shares the singleton controller, so rate changes here affect all playback.
	 */
	private PlaybackController playback = PlaybackController.getInstance();
	private int state = 0;
	/**
	 * Ranges from -3 to 3; onHide and onPause stop at the ends of this range.
	 */
	private int position = 0;
	private Point hitTopLeft = null;
	private Point hitBottomRight = null;
	private ImageButton fastButton, slowButton;
	public boolean playing = false;
	private Button activeButton = null;
	private Button highlightButton = null;
	public Rectangle bounds = null;
	private TextBlock rateLabel = null;

	public Point labelPosition;
	public Point leftPosition;
	public Point rightPosition;

	public PlaybackRateControl() {
		super();
		hitTopLeft = new Point();
		hitBottomRight = new Point();
		position = 0;
		// When Colors.fastButtonImage is null, both buttons and activeButton stay null. The
		// drawing methods then dereference activeButton, so that image must be set before they
		// run.
		if (Colors.fastButtonImage != null) {
			fastButton = new ImageButton(Colors.fastButtonImage, 0.0F, 0.0F);
			slowButton = new ImageButton(Colors.slowButtonImage, 0.0F, 0.0F);
		}
		activeButton = fastButton;
		rateLabel = new TextBlock("2", ButtonProperties.CounterFont);
		bounds = new Rectangle();		
	}

	public void Reset() {		
		visible = true;
		super.Reset();
	}

	/**
	 * Derives state from AppStateStore.playbackRate. A rate of 2 sets state 2 with label "2", and
	 * a rate of -4 sets state 3 with label "4". At rates 1 and 0 the label is left unchanged.
	 */
	public void updateRateStatus() {
		if (!isResetDone()) {
			return;
		}
		float rate = AppStateStore.playbackRate;
		Logger.info("UpdateStatus Rate> " + rate);
		String s = new String("");
		if (rate == 1) {
			state = 0;
		} else if (rate == 0) {
			state = 1;
		} else if (rate > 0) {
			state = 2;
			activeButton = fastButton;
			s = s + (int) rate;
			rateLabel.setText(s);
		} else {
			state = 3;
			activeButton = slowButton;
			s = s + Math.abs((int) rate);
			rateLabel.setText(s);
		}
	}

	public void setDragOffsets(int x, int y) {
		if (!isResetDone()) {
			return;
		}
		hitTopLeft.x = x + Colors.hitTopLeftOffset.x;
		hitTopLeft.y = y + Colors.hitTopLeftOffset.y;
		hitBottomRight.x = x + Colors.hitBottomRightOffset.x;
		hitBottomRight.y = y + Colors.hitBottomRightOffset.y;

	}

	public void finishRedraw() {
		if (!isResetDone()) {
			return;
		}
		drawRate();
		visible = false;
	}

	public void drawRate() {
		if (!isResetDone()) {
			return;
		}
		labelPosition = new Point(Colors.labelOrigin.x + Colors.rateOrigin.x + Colors.rateSpacing + 80,
                                    Colors.labelOrigin.y + Colors.rateOrigin.y - 10);
		
		// Nothing is drawn at rates 1 or 0, or at any rate between 0 and 1. Only the x offsets
		// differ between the forward and rewind icons.
		if (AppStateStore.playbackRate > 1) {
			activeButton.Draw(Colors.rateOrigin.x + Colors.rateSpacing + 90,
					labelPosition.y - 10, mDrawer);
		} else if (AppStateStore.playbackRate < 0) {
			activeButton.Draw(Colors.rateOrigin.x - 140,
					labelPosition.y - 10, mDrawer);
		}
	}

	private void drawBounds(Rectangle r) {
		mDrawer.restoreBackground(r, Colors.labelOrigin.x, Colors.labelOrigin.y, Colors.clipBounds);

	}

	public void drawActiveButtonBounds(int id) {
		if (!isResetDone()) {
			return;
		}
		bounds.x = activeButton.getX();
		bounds.y = activeButton.getY();
		bounds.width = activeButton.getWidth();
		bounds.height = activeButton.getHeight();
		drawBounds(bounds);
	}

	/**
	 * Maps the position to RATE_LEVELS[position + 3], so -3 gives index 0 and 3 gives index 5.
	 * Rewind levels go through setRateValue and forward levels through applyRate, while position 0
	 * plays or pauses according to playing.
	 */
	public void applyState() {
		switch (position) {
		case PlaybackConfig.POSITION_REWIND_3:
			playback.setRateValue(Colors.RATE_LEVELS[0]);
			state = 3;
			break;
		case PlaybackConfig.POSITION_REWIND_2:
			playback.setRateValue(Colors.RATE_LEVELS[1]);
			state = 3;
			break;
		case -1:
			playback.setRateValue(Colors.RATE_LEVELS[2]);
			state = 3;
			break;
		case 0:
			if (playing) {
				playback.Play();
				state = 0;
			} else {
				playback.pause();
				state = 1;
			}
			break;
		case 1:
			playback.applyRate(Colors.RATE_LEVELS[3]);
			state = 2;
			break;
		case 2:
			playback.applyRate(Colors.RATE_LEVELS[4]);
			state = 2;
			break;
		case 3:
			playback.applyRate(Colors.RATE_LEVELS[5]);
			state = 2;
			break;
		}
		mDrawer.beginDraw();
		finishRedraw();
		mDrawer.endDraw();
	}

	public void onShow() {
		// Leaving a nonzero position restores the background under the icon and resumes the
		// previous play or pause state, without toggling it.
		if (position != 0) {
			position = 0;
			mDrawer.beginDraw();
			drawActiveButtonBounds(0);
			if (playing) {
				state = 0;
				playback.Play();
			} else {
				state = 1;
				playback.pause();
			}
			mDrawer.endDraw();
			return;
		}
		if (state == 0) {
			state = 1;
			playback.pause();
			playing = false;
		} else if (state == 1) {
			state = 0;
			playback.Play();
			playing = true;
		}
		mDrawer.beginDraw();
		finishRedraw();
		mDrawer.endDraw();
	}

	public void onHide() {
		if (position >= 3) {
			return;
		}
		position++;
		applyState();
	}

	public void onPause() {
		if (!isResetDone()) {
			return;
		}
		if (position <= PlaybackConfig.POSITION_REWIND_3) {
			return;
		}
		position--;
		applyState();
	}

	public void setActive() {
		if (!isResetDone()) {
			return;
		}
		super.setActive();
	}

	/**
	 * Returns the position to 0 without changing the playback rate.
	 */
	public void resetSelection() {
		mDrawer.beginDraw();
		drawActiveButtonBounds(0);
		mDrawer.endDraw();
		position = 0;
	}

	public void syncSoundState() {
		if (playing) {
			state = 0;
			playback.Play();
		} else {
			state = 1;
			playback.pause();
		}
	}

}
