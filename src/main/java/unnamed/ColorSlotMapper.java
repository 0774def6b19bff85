package unnamed;

import java.awt.Color;

import org.havi.ui.event.HRcCapabilities;
import org.havi.ui.event.HEventRepresentation;

public class ColorSlotMapper {

	private int redIndex;
	private int greenIndex;
	private int blueIndex;
	private int yellowIndex;

	private static final int ID_OFFSET = 403;
	private static ColorSlotMapper instance;

	private ColorSlotMapper() {
		initIndices();
	}

	public static ColorSlotMapper getInstance() {
		if (instance == null) {
			instance = new ColorSlotMapper();
		}

		return instance;
	}

	private void initIndices() {
		float[] colors = new float[4];

		for (int i = 0; i < 4; i++) {

			colors[i] = sampleHue(i);

		}

		// determine color index to use for each major color (closest hue)
		redIndex = nearestIndex(colors, Color.red);
		colors[redIndex] = 1000f; // nullify
		greenIndex = nearestIndex(colors, Color.green);
		colors[greenIndex] = 1000f;
		blueIndex = nearestIndex(colors, Color.blue);
		colors[blueIndex] = 1000f;
		yellowIndex = nearestIndex(colors, Color.yellow);

		// add offset
		redIndex += ID_OFFSET;
		greenIndex += ID_OFFSET;
		blueIndex += ID_OFFSET;
		yellowIndex += ID_OFFSET;
	}

	/**
	 * Returns the index of the sample whose hue is closest to the hue of the given color
	 */
	private int nearestIndex(float[] colors, Color color) {

		float referenceValue = hueOf(color);
		float delta = 100, diff;
		int closest = -1;
		float referenceValue2;

		for (int i = 0; i < colors.length; i++) {

			referenceValue2 = colors[i];

			diff = Math.abs(referenceValue - referenceValue2);
			if (diff > 0.5f && diff <= 1f)
				diff = 1f - diff;

			if (delta >= diff) {
				closest = i;
				delta = diff;
			}
		}
		return closest;
	}

	private float hueOf(Color color) {

		float[] hsbs = new float[3];

		hsbs = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsbs);

		return hsbs[0] - (float) Math.floor(hsbs[0]);
	}

	/**
	 * Samples the current color of a palette slot
	 * @param i index of palette indexColor slot
	 */
	private float sampleHue(int i) {

		if (BdXlet.scene == null)
			return -1; // incompatible
		else {
			i += ID_OFFSET;
			HEventRepresentation indexColorRepresentation = HRcCapabilities.getRepresentation(i);

			return hueOf(indexColorRepresentation.getColor());
		}
	}

	public final int getBlueIndex() {
		return blueIndex;
	}

	public final int getGreenIndex() {
		return greenIndex;
	}

	public final int getRedIndex() {
		return redIndex;
	}

	public final int getYellowIndex() {
		return yellowIndex;
	}

}
