/*
 * Loads playback configuration from two text files into static per-game tables of segments, menus
 * and start and end segment numbers. loadConfigFiles reads each file line by line. A GAME line
 * sets the game that the SEG and MENU lines after it belong to, and each MENU line is followed by
 * its BTTN lines. The tables and the button image regions are static, so every caller shares one
 * copy. getSegment, findSegmentIndex and getMenu then read the separate segments and menus lists,
 * and segments must be assigned before getSegment is called.
 */
package unnamed;

import Common.Properties.MenuProperties;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class PlaybackConfig {
	
	public static final int DEFAULT_WIDTH = 300;
	public static final int DEFAULT_HEIGHT = 300;
	public static final int SPEED_FORWARD_1 = 1;
	public static final int SPEED_FORWARD_2 = 2;
	public static final int SPEED_FORWARD_3 = 3;
	public static final int SPEED_REWIND_1 = 1;
	public static final int SPEED_REWIND_2 = 2;
	public static final int POSITION_REWIND_2 = -2;
	public static final int POSITION_REWIND_3 = -3;
	private static String commentPrefix = "#";
	private static String gamePrefix = "GAME";
	private static String segmentPrefix = "SEG";
	private static String menuPrefix = "MENU";
	private static String buttonPrefix = "BTTN";
	public static int defaultDelay = 300;
	private static final String[] CONFIG_FILES = new String[] {"storyboard_config.txt", "satanic_gallery_config.txt"};
	/**
	 * Built in the same order as BUTTON_IMAGE_NAMES, so an index returned by findButtonImageIndex
	 * also selects the matching region here.
	 */
	public static final ImageRegion[] BUTTON_IMAGES;
	public static final String[] BUTTON_IMAGE_NAMES = new String[]{"storyboard_button_n", "storyboard_button_s", "storyboard_button_a",
            "script_button_n", "script_button_s", "script_button_a", "return_n", "return_s", "return_a",
            "more_arrow_n", "more_arrow_s", "more_arrow_a", "back_arrow_n", "back_arrow_s", "back_arrow_a",
            "back_button_n", "back_button_s", "back_button_a"};
	/**
	 * Keyed by game name; each value is that game's list of PlaySegment objects, in the order
	 * their SEG lines appear.
	 */
	public static HashMap segmentsByGame;
	public static HashMap menusByGame;
	/**
	 * Keyed by game name; holds the id from the SEG line flagged as start, or 0 when no line is
	 * flagged.
	 */
	public static HashMap startSegments;
	public static HashMap endSegments;
	/**
	 * Starts as an empty list; getMenu indexes into it by a segment's menu index.
	 */
	public static ArrayList menus;
	/**
	 * Starts null, so getSegment fails until this is assigned; findSegmentIndex checks for null
	 * and returns -1.
	 */
	public static ArrayList segments;
	public static int currentSegmentIndex;
	public static int currentMenuIndex;
	
	static {
		BUTTON_IMAGES = new ImageRegion[]{ImageRepository.getInstance().getRegion("storyboard_button_n"), ImageRepository.getInstance().getRegion("storyboard_button_s"),
	            ImageRepository.getInstance().getRegion("storyboard_button_a"), ImageRepository.getInstance().getRegion("script_button_n"),
	            ImageRepository.getInstance().getRegion("script_button_s"), ImageRepository.getInstance().getRegion("script_button_a"),
	            ImageRepository.getInstance().getRegion("return_n"), ImageRepository.getInstance().getRegion("return_s"),
	            ImageRepository.getInstance().getRegion("return_a"), ImageRepository.getInstance().getRegion("more_arrow_n"),
	            ImageRepository.getInstance().getRegion("more_arrow_s"), ImageRepository.getInstance().getRegion("more_arrow_a"),
	            ImageRepository.getInstance().getRegion("back_arrow_n"), ImageRepository.getInstance().getRegion("back_arrow_s"),
	            ImageRepository.getInstance().getRegion("back_arrow_a"), ImageRepository.getInstance().getRegion("back_button_n"),
	            ImageRepository.getInstance().getRegion("back_button_s"), ImageRepository.getInstance().getRegion("back_button_a")};
		segmentsByGame = new HashMap();
		menusByGame = new HashMap();
		startSegments = new HashMap();
		endSegments = new HashMap();
		menus = new ArrayList();
		segments = null;
		currentSegmentIndex = 0;
		// A value of -1 means no menu is current.
		currentMenuIndex = -1;

	}
	
	/**
	 * A line is skipped when it is empty after trimming or when it starts with "#" after trimming.
	 */
	private static boolean IsLineSkippable(String line) {
        line = line.trim();
        if (line.equals("") || line.equals(" ") || line.equals("\t") || line.startsWith(commentPrefix)) {
            return true;
        }
        return false;
    }
	
	/**
	 * Any exception while reading a file is logged and ends that file only, and the loop goes on
	 * to the next file. The finally block closes the reader in both cases.
	 */
	public static void loadConfigFiles() {
		BufferedReader reader;
		for (int i = 0; i < CONFIG_FILES.length; i++) {
			String path;
			// When BdXlet.scene is set, the files are read under MenuProperties.ResourcesPath;
			// otherwise they come from the relative Resources/Playback folder.
			if (BdXlet.scene != null) {
				path = MenuProperties.ResourcesPath + CONFIG_FILES[i];
			} else {
				path = "Resources/Playback/" + CONFIG_FILES[i];
			}
			String gameName = "";
			reader = null;
			try {
				InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(path), "UTF-8");
				reader = new BufferedReader(inputStreamReader);
				// The first line of each file is read and discarded before parsing starts.
				reader.readLine();
				String inputLine = "";
				while ((inputLine = reader.readLine()) != null) {
					if (IsLineSkippable(inputLine)) {
						continue;
					}
					// Segment and menu lines are filed under the most recent GAME line. Lines that
					// appear before any GAME line go under the empty name "".
					if (inputLine.startsWith(gamePrefix)) {
						gameName = extractGameName(inputLine);
						if (segmentsByGame.get(gameName) == null) {
							segmentsByGame.put(gameName, new ArrayList());
						}
						if (menusByGame.get(gameName) == null) {
							menusByGame.put(gameName, new ArrayList());
						}
					} else if (inputLine.startsWith(segmentPrefix)) {
						parseSegmentLine(inputLine, gameName);
					} else if (inputLine.startsWith(menuPrefix)) {

						// A menu line has the form MENU id buttonCount flag, with optional
						// enabled, saved-button and last-button tokens that are read after the
						// buttons.
						StringTokenizer tkn = new StringTokenizer(inputLine);
						String menuName = "-1";// id
						String menuButtons = "-1";// buttons
						String menuFlag = "-1";// flag
						try {
							tkn.nextToken();
							menuName = tkn.nextToken();
							menuButtons = tkn.nextToken();
							menuFlag = tkn.nextToken();
						} catch (NoSuchElementException exc) {
						}
						// A missing or non-numeric count gives -1, so the loop reads no buttons.
						// Each BTTN line that follows counts toward the total; blank and comment
						// lines do not.
						int buttonsCount = parseIntOrDefault(menuButtons);
						int counter = 0;
						ArrayList buttons = new ArrayList();
						// the line read after the last button is consumed here
						while ((inputLine = reader.readLine()) != null && counter < buttonsCount) {
							if (IsLineSkippable(inputLine)) {
								continue;
							} else if (inputLine.startsWith(buttonPrefix)) {
								buttons.add(parseButtonLine(inputLine));
								++counter;
							} else {
								Logger.error(inputLine);
								Logger.error("not all buttons defined for menu = " + menuName);
								break;
							}
						}

						Menu menu = new Menu(parseIntOrDefault(menuName), parseIntOrDefault(menuFlag), buttons);
						// These optional tokens come from the MENU line itself, which the
						// tokenizer still holds after the button lines have been read.
						if (tkn.hasMoreElements()) {
							menu.setEnabled(parseFlag(tkn.nextToken()));
						}
						if (tkn.hasMoreElements()) {
							menu.setSavedButton(parseIntOrDefault(tkn.nextToken()));
						}
						if (tkn.hasMoreElements()) {
							menu.setLastButton(parseIntOrDefault(tkn.nextToken()));
						}
						ArrayList menuList = (ArrayList) menusByGame.get(gameName);
						if (menuList == null) {
							menuList = new ArrayList();
						}
						if (menuList != null) {
							menuList.add(menu);
						}
					}
				}
				// Runs after the whole file is read, so the defaults are set only for the last
				// game named in that file. For example, a game with 5 segments and no flags gets
				// start 0 and end 4.
				if (startSegments.get(gameName) == null) {
					startSegments.put(gameName, new Integer(0));
				}
				if (endSegments.get(gameName) == null) {
					endSegments.put(gameName, new Integer(((ArrayList) segmentsByGame.get(gameName)).size() - 1));
				}
				System.out.println(gameName + " --- " + segmentsByGame.get(gameName));
				System.out.println(gameName + " --- " + menusByGame.get(gameName));
				System.out.println(gameName + " --- start segment = " + startSegments.get(gameName));
				System.out.println(gameName + " --- end segment = " + endSegments.get(gameName));
			} catch (Exception exc) {
				Logger.info("Error Reading file: " + path + ". Generated the following Exception:\n" + exc);
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException exc) {
					Logger.info("Error closing file: " + path + ". Generated the following Exception:\n" + exc);
				}
			}

		}
	}
	
	/**
	 * Takes the text after "GAME " and parses it as a number, giving -1 when it is not numeric.
	 */
	private static int parseGameNumber(String line) {
		return parseIntOrDefault(line.substring(gamePrefix.length() + 1));
	}

	/**
	 * Everything after the prefix and one separator character becomes the name. For "GAME one",
	 * that is "one".
	 */
	private static String extractGameName(String inputLine) {
		return inputLine.substring(gamePrefix.length() + 1);
	}
	
	/**
	 * A segment line has the form SEG id begin wspeed backspeed flag, then optional begin and end
	 * flags. Missing trailing tokens keep their defaults: -1, or false for the flag.
	 */
	private static void parseSegmentLine(String line, String gameName) {
		StringTokenizer tkn = new StringTokenizer(line);
		String segName = "-1"; // id
		String segBegin = "-1"; // begin
		String segWSpeed = "-1"; // wspeed
		String segBackSpeed = "-1"; // back speed
		String segFlag = "N"; // flag
		try {
			tkn.nextToken();
			segName = tkn.nextToken();
			segBegin = tkn.nextToken();
			segWSpeed = tkn.nextToken();
			segBackSpeed = tkn.nextToken();
			segFlag = tkn.nextToken();
		} catch (NoSuchElementException exc) {
			Logger.info("NoSuchElementException " + exc);
		}
		
		
		ArrayList segments = (ArrayList) segmentsByGame.get(gameName);
		if (segments == null) {
			segments = new ArrayList();
		}
		if (segments != null) {
			// The file lists wspeed before back speed, but the PlaySegment constructor receives
			// back speed third and wspeed fourth.
			segments.add(
					new PlaySegment(parseIntOrDefault(segName), parseIntOrDefault(segBegin),
							parseIntOrDefault(segBackSpeed),
					parseIntOrDefault(segWSpeed), parseFlag(segFlag)));
		}
		// begin flag
		if (tkn.hasMoreElements()) {
			boolean flag = parseFlag(tkn.nextToken());
			if (flag) {
				// Stores the segment's id from the line, not its position in the list.
				startSegments.put(gameName, new Integer(segName));
			}
		}
		// end flag
		if (tkn.hasMoreElements()) {
			boolean flag = parseFlag(tkn.nextToken());
			if (flag) {
				endSegments.put(gameName, new Integer(segName));
			}
		}
    }
	
	/**
	 * A button line has the form BTTN id x y normal selected active target left right up down last
	 * selectedFlag, optionally followed by enabled, target button index and auto-action. Missing
	 * tokens stay at -1, or false for flags.
	 */
	private static ButtonMapping parseButtonLine(String line) {
		StringTokenizer tokenizer = new StringTokenizer(line);
		String buttonId = "-1";// id
		String buttonx = "-1";// x
		String buttony = "-1";// y
        String normal = "-1";
        String selected = "-1";
        String active = "-1";
		String target = "-1";// target
		String left = "-1";// left
		String right = "-1";// right
		String up = "-1";// up
		String down = "-1";// down
		String last = "-1";// last
		String selectedFlag = "N";

		try {
			tokenizer.nextToken();
			buttonId = tokenizer.nextToken();
			buttonx = tokenizer.nextToken();
			buttony = tokenizer.nextToken();
            normal = tokenizer.nextToken();
            selected = tokenizer.nextToken();
            active = tokenizer.nextToken();
			target = tokenizer.nextToken();
			left = tokenizer.nextToken();
			right = tokenizer.nextToken();
			up = tokenizer.nextToken();
			down = tokenizer.nextToken();
			last = tokenizer.nextToken();
			selectedFlag = tokenizer.nextToken();

		} catch (NoSuchElementException exc) {
		}

		ButtonMapping buttonMapping = new ButtonMapping(parseIntOrDefault(buttonId),
                parseIntOrDefault(buttonx), parseIntOrDefault(buttony),
                findButtonImageIndex(normal),
                findButtonImageIndex(selected),
                findButtonImageIndex(active),
                parseIntOrDefault(target), parseIntOrDefault(left),
                parseIntOrDefault(right), parseIntOrDefault(up),
                parseIntOrDefault(down), parseIntOrDefault(last),
                parseFlag(selectedFlag));
		if (tokenizer.hasMoreTokens()) {
			buttonMapping.setEnabled(parseFlag(tokenizer.nextToken()));
		}
		if (tokenizer.hasMoreTokens()) {
			buttonMapping.setTargetButtonIndex(parseIntOrDefault(tokenizer.nextToken()));
		}
		if (tokenizer.hasMoreTokens()) {
			buttonMapping.setAutoAction(parseFlag(tokenizer.nextToken()));
		}
		return buttonMapping;
	}
	
	/**
	 * Returns null for an index outside 0 to size-1 instead of throwing.
	 */
	public static PlaySegment getSegment(int index) {
		if (index >= segments.size() || index < 0) {
			return null;
		}
		return (PlaySegment) segments.get(index);
	}
	
	/**
	 * Scans the list linearly and returns the position of the first segment whose link mark equals
	 * the argument. It returns -1 when nothing matches or when segments is null.
	 */
	public static int findSegmentIndex(int index) {
		int foundIndex = -1;
		if (segments != null) {
			for (int i = 0; i < segments.size(); i++) {
				if (((PlaySegment) segments.get(i)).getLinkMark() == index) {
					foundIndex = i;
					break;
				}
			}
		}
		return foundIndex;
	}
	
	/**
	 * A menu index of -1, or one past the end of menus, means the segment has no menu, and null is
	 * returned.
	 */
	public static Menu getMenu(PlaySegment seg) {
		if (menus == null || menus.size() <= seg.getMenuIndex() || seg.getMenuIndex() == -1) {
			return null;
		}
		if (menus.get(seg.getMenuIndex()) == null) {
			return null;
		}
		return (Menu) menus.get(seg.getMenuIndex());
	}
	
    private static int findButtonImageIndex(String buttonName) {
        if ("-1".equals(buttonName)) {
            return -1;
        }
        for(int i = 0; i < BUTTON_IMAGE_NAMES.length; i++) {
            if (BUTTON_IMAGE_NAMES[i].equals(buttonName)) {
                return i;
            }
        }
        return -1;
    }
	/**
	 * Returns -1 for any text that Integer.parseInt rejects, which is why -1 serves as the "unset"
	 * value throughout the parsed data.
	 */
	private static int parseIntOrDefault(String s) {
        int value = -1;
        try {
        	value = Integer.parseInt(s);
        } catch (NumberFormatException exc) {
        	value = -1;

        }
        return value;
    }
	
	/**
	 * Only an exact "Y" counts as true; "y", "N" and missing tokens are all false.
	 */
	private static boolean parseFlag(String flag) {
        if ("Y".equals(flag)) {
            return true;
        }
        return false;
    }
}
