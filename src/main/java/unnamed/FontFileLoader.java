/*
 * Parses a timed-text file into the parallel arrays of an ImageCache2 and reports success as a
 * boolean. The second line gives the entry count used to allocate the cache and the third is
 * passed on as a hint. Each entry then has a timing line followed by label lines ending at a blank
 * line or end of file. Any read or parse failure is logged and returns false, and the reader is
 * closed in every case.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class FontFileLoader {
	/**
	 * Tokens on a timing line are split on hyphens and spaces, so "1.5-4.0 100" yields 1.5, 4.0
	 * and 100.
	 */
	private static final String DELIMITERS = "- ";

	public static boolean loadFontFile(String fontFileName, ImageCache2 imageCache2) {
		String label;
		BufferedReader reader = null;
		float fadeInTimeRatio = 0.25f;
		int i = 0;
		float startTime, endTime;
		char xPosition, yPosition;
		try {
			reader = new BufferedReader(new FileReader(fontFileName));

			String line = null;
			StringTokenizer tokenizer = null;
			// discard the first line
			line = reader.readLine();

			line = reader.readLine();
			// number of entries that follow
			int cacheSize = Integer.parseInt(line);

			imageCache2.allocate(cacheSize);

			line = reader.readLine();
			imageCache2.setHint(line);

			for (i = 0; i < cacheSize; ++i) {
				line = reader.readLine();
				tokenizer = new StringTokenizer(line, DELIMITERS, false);
				startTime = Float.parseFloat(tokenizer.nextToken());
				endTime = Float.parseFloat(tokenizer.nextToken());
				imageCache2.timestamps[i] = startTime;
				imageCache2.outTimes[i] = endTime;
				// The fade-in point lies a quarter of the way into the interval: start 2.0 and end
				// 6.0 give 2.0 + 0.25 * 4.0 = 3.0.
				imageCache2.inTimes[i] = (imageCache2.timestamps[i]
						+ (fadeInTimeRatio * (imageCache2.outTimes[i] - imageCache2.timestamps[i])));
				// next tokens are optional
				if (tokenizer.hasMoreTokens()) {
					xPosition = (char) Integer.parseInt(tokenizer.nextToken());
					imageCache2.xPositions[i] = xPosition;
					if (tokenizer.hasMoreTokens()) {
						yPosition = (char) Integer.parseInt(tokenizer.nextToken());
						imageCache2.yPositions[i] = yPosition;
					} else {
						imageCache2.yPositions[i] = (char) 0x0212;
					}
				} else {
					imageCache2.xPositions[i] = (char) 0x02bc;
					imageCache2.yPositions[i] = (char) 0x0212;
				}
				label = "";
				// read the label lines, stop at the first empty line after the first one
				line = reader.readLine();
				while (true) {
					label += line;
					line = reader.readLine();
					if ((line == null) || (line.compareTo("") == 0)) {
						break;
					}
					label += "\n";
				}
				imageCache2.labels[i] = label.toCharArray();
			}
		} catch (IOException e) {
			SubtitleManager.logError(e, "Error Reading file: " + fontFileName);
			return false;
		} catch (NumberFormatException e) {
			SubtitleManager.logError(e, null);
			return false;
		} catch (Exception e) {
			// Catches what the earlier handlers miss, such as a timing line with fewer than two
			// tokens or a file ending before all entries are read, and reports the entry index
			// reached.
			SubtitleManager.logError(e, "Could not read card: " + i);
			return false;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				Logger.error(e.toString());
				SubtitleManager.logError(e, null);
			}
		}
		return true;
	}
}
