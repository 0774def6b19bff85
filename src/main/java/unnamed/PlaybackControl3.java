/*
 * Draws a play/pause button and forward/backward speed indicators, and drives the shared Playback
 * instance from them. Two fields carry the mode: state picks what drawButtons renders, and
 * speedStep counts speed ticks with its sign giving direction. speedUp and slowDown step speedStep
 * and call applySpeed, which maps it to a rewind or fastForward scale and redraws; toggleState
 * flips play/pause or leaves speed mode. updateRate works the other way, deriving state and
 * speedStep from AppStateStore.playbackRate.
 */
package unnamed;

import Menus.Buttons.ImageButton;

import java.awt.Point;

public class PlaybackControl3 extends BaseWidget
{
  private Playback player = Playback.getInstance();
  // 0 = playing, 1 = paused, 2 = skipping forward, 3 = skipping backward.
  private int state = 0;
  /**
   * Signed tick count, kept within -3..3 by speedUp and slowDown; 0 means plain play or pause as
   * chosen by playing.
   */
  private int speedStep = 0;
  private Point playPoint = null;
  private Point pausePoint = null;
  private ImageButton playButton;
  private ImageButton pauseButton;
  private ImageButton playHoverButton;
  private ImageButton pauseHoverButton;
  private ImageButton speedUpButton;
  private ImageButton slowDownButton;
  /**
   * The last play/pause image drawn, kept so drawLayer(0) can restore the background under it
   * before another image is drawn.
   */
  private ImageButton lastButton = null;
  /**
   * The play/pause choice that survives speed changes; applySpeed at step 0 and toggleState use it
   * to pick between Play and pause.
   */
  public boolean playing = false;
  
  public PlaybackControl3()
  {
		playPoint = new Point();
		pausePoint = new Point();
		playButton = new ImageButton(PlaybackState.playActivate, 0.0F, 0.0F);
		pauseButton = new ImageButton(PlaybackState.pauseActivate, 0.0F, 0.0F);
		playHoverButton = new ImageButton(PlaybackState.playButton, 0.0F, 0.0F);
		pauseHoverButton = new ImageButton(PlaybackState.pauseButton, 0.0F, 0.0F);
		speedUpButton = new ImageButton(PlaybackState.forwardActivate, 0.0F, 0.0F);
		slowDownButton = new ImageButton(PlaybackState.backwardActivate, 0.0F, 0.0F);
		speedStep = 0;
  }
  
  /**
   * Offsets the play and pause anchors from the given origin by the fixed tip points in
   * PlaybackState.
   */
  public void setPositions(int x, int y)
  {	
		playPoint.x = x + PlaybackState.tipPoint.x;
		playPoint.y = y + PlaybackState.tipPoint.y;
		pausePoint.x = x + PlaybackState.tipPointAlt.x;
		pausePoint.y = y + PlaybackState.tipPointAlt.y;
  }
  
  public void Reset()
  {
    needsRedraw = true;
  }
  
  /**
   * Redraws for the current state and clears the redraw flag that Reset sets; applySpeed and
   * toggleState wrap it in beginDraw/endDraw.
   */
  public void refresh()
  {
    drawButtons();
    needsRedraw = false;
  }

  public void onTick(int tickCount)
  {
  }

  public void drawButtons()
  {
    switch (state)
    {
      case 0: // Playing.
			{
        // Clear out the old controls.
        drawLayer(0);
        pauseButton.Draw(pausePoint, false, mDrawer);
        lastButton = pauseButton;
        break;
      }
        
      case 1: // Paused.
      {
        // Clear out the old controls.
        drawLayer(0);
        playButton.Draw(playPoint, false, mDrawer);
        lastButton = playButton;
        break;
        
      }
        
      // Forward icons fill tickPoints upward from index 3, one per step: speedStep 2 draws at
      // tickPoints[3] and [4].
      case 2: // Forward.
      {
			  // Clear out the old controls.
        drawLayer(1);

        // Re-render the new speed icons.
        for (int i = 0; i < speedStep; i++)
        {
          speedUpButton.Draw(PlaybackState.tickPoints[3 + i], false, mDrawer);
        }
        
        break;
      }
        
      // Backward icons fill tickPoints downward toward index 2: speedStep -2 draws at
      // tickPoints[1] and then [2].
      case 3: // Backward.
			{
        // Clear out the old controls.
        drawLayer(2);

        // Re-render the new speed icons.
        for (int i = Math.abs(speedStep); i > 0; i--)
        {
          slowDownButton.Draw(PlaybackState.tickPoints[3 - i], false, mDrawer);
        }
        
        break;
      }
    }
  }
  
  /**
   * Layer 0 erases both speed areas and the last play/pause image; layers 1 and 2 erase only the
   * forward or the backward area, and any other index does nothing.
   */
  public void drawLayer(int layerIndex)
  {
		if (layerIndex == 0)
		{
		  // Clear out the old controls.
      mDrawer.restoreBackground(PlaybackState.forwardBounds, PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
			mDrawer.restoreBackground(PlaybackState.backwardBounds, PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
			
			if (lastButton != null)
			{
				mDrawer.restoreBackground(lastButton.getRectangle(), PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
			}
		}
		else if (layerIndex == 1)
		{
		  // Clear out the old controls.
      mDrawer.restoreBackground(PlaybackState.forwardBounds, PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
		}
		else if (layerIndex == 2)
		{
		  // Clear out the old controls.
			mDrawer.restoreBackground(PlaybackState.backwardBounds, PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
		}
  }
  
  public void drawStatus(boolean hover)
  {
		if (playing)
		{
		  if (hover)
		  {
				pauseHoverButton.Draw(pausePoint, false, mDrawer);
				lastButton = pauseHoverButton;
		  }
		  else
		  {
				pauseButton.Draw(pausePoint, false, mDrawer);
				lastButton = pauseButton;
		  }
		}
		else
		{
		  if (hover)
		  {
				playHoverButton.Draw(playPoint, false, mDrawer);
				lastButton = playHoverButton;
		  }
		  else
		  {
				playButton.Draw(playPoint, false, mDrawer);
				lastButton = playButton;
		  }
		}
  }
  
  /**
   * In the speed states, press and release both just erase that speed area; only the play/pause
   * states swap in the hover image.
   */
  public void drawPressed(boolean press)
  {
		if (press)
		{
		  switch (state)
		  {
				case 0:
				{
				  pauseHoverButton.Draw(pausePoint, false, mDrawer);
				  break;
				}
				case 1:
				{
				  playHoverButton.Draw(playPoint, false, mDrawer);
				  break;
				}
				case 2:
				{
				  drawLayer(1);
				  break;
				}
				case 3:
				{
				  drawLayer(2);
				  break;
				}
		  }
		}
		else
		{
		  switch (state)
		  {
		    case 0:
			  {
          pauseButton.Draw(pausePoint, false, mDrawer);
          break;
			  }
		    case 1:
				{
          playButton.Draw(playPoint, false, mDrawer);
          break;
				}
		    case 2:
				{
          drawLayer(1);
          break;
				}
		    case 3:
				{
          drawLayer(2);
          break;
				}
		  }
		}
  }
  
  /**
   * Exactly 1.0 means playing and exactly 0.0 means paused; other rates pick a direction by sign
   * and a step by magnitude against tickScales[3] and [4]. For example, a negative rate whose
   * magnitude is above tickScales[4] gives state 3 and step -3. A magnitude above 0 but not above
   * 1 sets the state and leaves speedStep unchanged.
   */
  public void updateRate()
  {
		float rate = AppStateStore.playbackRate;
		Logger.info("UpdateStatus Rate> " + rate);
		if (rate == 1.0f)
		{
		  speedStep = 0;
		  state = 0;
		  playing = true;
		}
		else if (rate == 0.0f)
		{
		  speedStep = 0;
      state = 1;
      playing = false;
		}
		else
		{
		  if (rate > 0.0f)
		  {
        state = 2;

        if (rate > 1.0f && rate <= PlaybackState.tickScales[3])
        {
          speedStep = 1;
        }
        else if (rate > PlaybackState.tickScales[3] && rate <= PlaybackState.tickScales[4])
        {
          speedStep = 2;
        }
        else if (rate > PlaybackState.tickScales[4])
        {
          speedStep = 3;
        }
      }
      else
      {
        state = 3;
          
        float tempRate = Math.abs(rate);
          
        if (tempRate > 1.0f && tempRate <= PlaybackState.tickScales[3])
        {
          speedStep = -1;
        }
        else if (tempRate > PlaybackState.tickScales[3] && tempRate <= PlaybackState.tickScales[4])
        {
          speedStep = -2;
        }
        else if (tempRate > PlaybackState.tickScales[4])
        {
          speedStep = -3;
        }
      }
		  
		  playing = true;
		  
		  drawStatus(true);
		}
  }
  
  /**
   * Rewind uses tickScales[speedStep + 3], so steps -3..-1 give indices 0..2, and fast-forward
   * uses tickScales[speedStep + 2], so steps 1..3 give 3..5. Step 0 returns to Play or pause
   * according to playing.
   */
  public void applySpeed()
  {
		// At step 1 or -1, the hover play/pause image is drawn first in its own draw pass.
		if (speedStep == -1 || speedStep == 1)
		{
		  mDrawer.beginDraw();
		  drawStatus(true);
		  mDrawer.endDraw();
		}
		
		switch (speedStep)
		{
			case -3:
			{
			  player.rewind(PlaybackState.tickScales[0]);
			  state = 3;
			  break;
			}
			case -2:
			{
			  player.rewind(PlaybackState.tickScales[1]);
			  state = 3;
			  break;
			}
			case -1:
			{
			  player.rewind(PlaybackState.tickScales[2]);
			  state = 3;
			  break;
			}
			case 0:
			{
			  if (playing == true)
			  {
          player.Play();
          state = 0;
        }
			  else
			  {
          player.pause();
          state = 1;
        }
			  
			  break;
			}
			case 1:
			{
			  player.fastForward(PlaybackState.tickScales[3]);
			  state = 2;
			  break;
			}
			case 2:
			{
			  player.fastForward(PlaybackState.tickScales[4]);
			  state = 2;
			  break;
			}
			case 3:
			{
			  player.fastForward(PlaybackState.tickScales[5]);
			  state = 2;
			  break;
			}
		}
    
		mDrawer.beginDraw();
		refresh();
		mDrawer.endDraw();
  }
  
  /**
   * While a speed is active, this only leaves speed mode and restores play or pause as playing
   * says, without flipping it; otherwise it flips between states 0 and 1 and updates playing.
   */
  public void toggleState()
  {
		if (speedStep != 0)
		{
		  speedStep = 0;
		  
		  mDrawer.beginDraw();
		  
      drawLayer(0);
		  
      // drawStatus reads playing, not state, so drawing before the state is set still shows the
      // right image.
      drawStatus(false);
      
      if (playing == true)
      {
        state = 0;
        player.Play();
      }
		  else
		  {
        state = 1;
        player.pause();
      }
		  
      mDrawer.endDraw();
      
		  return;
		}
		
		if (state == 0)
		{
      state = 1;
      player.pause();
      playing = false;
    }
		else if (state == 1)
		{
      state = 0;
      player.Play();
      playing = true;
    }
		
		mDrawer.beginDraw();
		
		refresh();
		mDrawer.endDraw();
  }
  
  public void speedUp()
  {
		if (speedStep >= 3)
		{
		  return;
		}
		
		// Starting from step -1, this reaches 0, which applySpeed turns back into plain play or
		// pause.
		speedStep++;
		
		applySpeed();
  }
  
  public void slowDown()
  {
		if (speedStep <= -3)
		{
		  return;
		}
		
		speedStep--;
		applySpeed();
  }
  
  public void setActive()
  {
    super.setActive();
  }
  
  // Redraws the controls in their normal state and resets the speed step.
  public void stop()
  {
		mDrawer.beginDraw();
		
    drawLayer(0);

    drawStatus(false);
    
    mDrawer.endDraw();
    
    // Cleared only after the redraw; state is left as it was.
    speedStep = 0;
  }

  // Applies the current play/pause flag to the player.
  public void syncState()
  {
    if (playing)
    {
      state = 0;
      player.Play();
    }
    else
    {
      state = 1;
      player.pause();
    }
  }
}
