/*
 * Works out which of four colored remote-control keys is red, green, blue and yellow by comparing
 * each key's displayed hue with the hue of the matching AWT color. getInstance builds the shared
 * instance on first call, and its constructor computes all four results once, so the getters only
 * read stored values. Each result is a slot index from 0 to 3 plus HUE_KEY_OFFSET.
 */
package unnamed;

import java.awt.Color;

import org.havi.ui.event.HRcCapabilities;

public class HueIndexer {
	private int redIndex;
	private int greenIndex;
	private int blueIndex;
	private int yellowIndex;

	private static final int HUE_KEY_OFFSET = 403;
	private static HueIndexer instance;

	private HueIndexer() {
		computeIndices();
	}

	public static HueIndexer getInstance() {
		if (instance == null) {
			instance = new HueIndexer();
		}

		return instance;
	}

	private void computeIndices() {
		float[] hues = {
				hueForKey(0), hueForKey(1),
				hueForKey(2), hueForKey(3) };

		redIndex = nearestHueIndex(hues, Color.red);
		// A claimed slot is set to 1000, which lies far above the starting minimum of 100, so no
		// later color can pick it and each color gets its own slot.
		hues[redIndex] = 1000.0f;

		greenIndex = nearestHueIndex(hues, Color.green);
		hues[greenIndex] = 1000.0f;

		blueIndex = nearestHueIndex(hues, Color.blue);
		hues[blueIndex] = 1000.0f;

		yellowIndex = nearestHueIndex(hues, Color.yellow);

		redIndex += HUE_KEY_OFFSET;
		greenIndex += HUE_KEY_OFFSET;
		blueIndex += HUE_KEY_OFFSET;
		yellowIndex += HUE_KEY_OFFSET;
	}

	private int nearestHueIndex(float[] hues, Color color) {
		float hue = hueOf(color);
		float minDistance = 100.0f;
		int minIndex = -1;

		for (int i = 0; i < hues.length; ++i) {
			float distance = Math.abs(hue - hues[i]);

			// hue is circular: take the shorter way round
			if (distance > 0.5f && distance <= 1.0f) {
				distance = 1.0f - distance;
			}

			// With >=, a later slot wins a tie. When embedded, every hue is -1, so red (hue 0) is
			// at distance 1, folded to 0, from every slot and takes slot 3; green, blue and yellow
			// then take slots 2, 1 and 0.
			if (minDistance >= distance) {
				minDistance = distance;
				minIndex = i;
			}
		}

		return minIndex;
	}

	private float hueOf(Color color) {
		float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(),
				color.getBlue(), null);
		return hsb[0] - (float) Math.floor(hsb[0]);
	}

	private float hueForKey(int key) {
		if (AppContext.getInstance().isEmbedded()) {
			return -1.0f;
		}

		key += 403;

		// A missing representation is logged and then treated like the embedded case, with hue -1.
		if (HRcCapabilities.getRepresentation(key) == null) {
			Logger.fatal("HRcCapabilities.getRepresentation(key) is null!");

			return -1.0f;
		}

		return hueOf(HRcCapabilities.getRepresentation(key).getColor());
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
