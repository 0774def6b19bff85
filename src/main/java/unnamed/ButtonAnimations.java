/*
 * Builds and starts the enter animations for menu buttons through the shared animator. Each method
 * queues its handlers only when reset() succeeds, then sets a frame delay and calls end() last.
 * playButtonEnter animates the button itself, and in popup mode also queues the popup background.
 * playSelectorEnter animates a separate image overlay placed over the button.
 */
package unnamed;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;

public class ButtonAnimations {


	static public void playButtonEnter(Button aButton)
	{
		// When reset() returns false, nothing is queued and the call does nothing.
		if( BdXlet.mAnimator.reset() )
		{
			BytePair seqParams = new BytePair((byte)2,(byte) 1,true);
			ToggleButtonHandler as = new ToggleButtonHandler(aButton,0,SharedState.MAX_VALUE,true , seqParams );
			BdXlet.mAnimator.add( as );
			MenuProperties.getInstance().UpdateBGOnJava();

			// popup mode draws its own background on top
			if( MenuProperties.GetIsInPUMode() )
				BdXlet.mAnimator.add( new ClickTarget( MenuProperties.getInstance().getPU_BG(), MenuProperties.PU_BG_POSITION.x, MenuProperties.PU_BG_POSITION.y ) );
			BdXlet.mAnimator.setFrameDelay( 150 );

			BdXlet.mAnimator.end();
		}
	}
	static public void playSelectorEnter(Button aButton, int selectorSize)
	{
		if( BdXlet.mAnimator.reset() )
		{
			ImageRegion fogRegion = null;
			ImageRegion selectorRegion = null;
			// selectorSize must be one of these four values, or fogRegion stays null and the
			// positioning below throws a NullPointerException. Index 0 of each region array is
			// used as the fog image and index 1 as the selector image.
			if ( selectorSize == ButtonSizes.SIZE_SMALL ){
				fogRegion = ImageRepository.getInstance().getRegionArray( "ig_Selector_2_" )[0];
				selectorRegion = ImageRepository.getInstance().getRegionArray( "ig_Selector_2_" )[1];
			} else if ( selectorSize == ButtonSizes.SIZE_LARGE ){
				fogRegion = ImageRepository.getInstance().getRegionArray( "ig_Selector_2L_" )[0];
				selectorRegion = ImageRepository.getInstance().getRegionArray( "ig_Selector_2L_" )[1];
			} else if ( selectorSize == ButtonSizes.SIZE_MEDIUM ){
				fogRegion = ImageRepository.getInstance().getRegionArray( "ig_Selector_2M_" )[0];
				selectorRegion = ImageRepository.getInstance().getRegionArray( "ig_Selector_2M_" )[1];
			} else if ( selectorSize == 3 ){
				fogRegion = ImageRepository.getInstance().getRegionArray( "ig_Selector_2XL_" )[0];
				selectorRegion = ImageRepository.getInstance().getRegionArray( "ig_Selector_2XL_" )[1];
			}

			// the selector is right-aligned to the button
			Button btn = new ImageButton(fogRegion);
			// Example: a button at x=100 with width 200 and a fog width of 40 gives x=260, so both
			// right edges sit at 300.
			btn.SetX( aButton.getX() + aButton.getWidth() - fogRegion.getWidth());
			btn.SetY( aButton.getY() );
			btn.Redraw( BdXlet.mDrawer );

			ImageToggleHandler as = new ImageToggleHandler( btn, 0, SharedState.MAX_VALUE, true, new ImageSource(fogRegion, selectorRegion) );
			BdXlet.mAnimator.add( as );

			MenuProperties.getInstance().UpdateBGOnJava();

			BdXlet.mAnimator.setFrameDelay( 100 );

			BdXlet.mAnimator.end();
		}
	}
}
