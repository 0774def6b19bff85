/*
 * Parses a plain-text card file into the caller's CardBuffer and reports success as a boolean. The
 * file opens with a line that is skipped, then a card count that sizes the buffer through
 * allocate, then a font line. After that, each card is a header line with start and end times and
 * an optional position, followed by text lines that end at a blank line. A failure is logged
 * through SubtitleManager2 and yields false, which can leave the buffer partly filled, and the
 * finally block closes the reader whenever it was opened.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class CardFileLoader
{
    /**
     * Both '-' and space separate header fields, so "10-14" and "10 14" parse the same way; the
     * tokenizer below is given the same characters literally.
     */
    private static final String DELIMITERS = "- ";
    
    public static boolean loadCards(final String fileName, final CardBuffer cards) {
        BufferedReader fileData = null;
        // Declared outside the try so that the generic catch can report which card was being read
        // when it failed.
        int index = 0;
        int timedCardCount = 0;
        try {
            fileData = new BufferedReader(new FileReader(fileName));
            String nextToken = null;
            String tokenValue = null;
            String tokenText = null;
            fileData.readLine();
            timedCardCount = Integer.parseInt(fileData.readLine());
            cards.allocate(timedCardCount);
            cards.setFont(fileData.readLine());
            for (index = 0; index < timedCardCount; ++index) {
                nextToken = fileData.readLine();
                final StringTokenizer cardInfo = new StringTokenizer(nextToken, "- ", false);
                // A header with fewer than two fields throws NoSuchElementException, which the
                // generic handler logs with this card's index.
                cards.timestamps[index] = Float.parseFloat(cardInfo.nextToken());
                cards.endTimes[index] = Float.parseFloat(cardInfo.nextToken());
                // The fade-in point sits a quarter of the way through the card: start 10 and end
                // 14 give 10 + 0.25 * 4 = 11.
                cards.fadeInTimes[index] = cards.timestamps[index] + 0.25f * (cards.endTimes[index] - cards.timestamps[index]);
                if (cardInfo.hasMoreTokens()) {
                    // Positions are stored as char, so the parsed int is narrowed to 16 bits. An x
                    // without a y keeps the given x and takes the default y, and a header with no
                    // position takes both defaults.
                    cards.xPositions[index] = (char)Integer.parseInt(cardInfo.nextToken());
                    if (cardInfo.hasMoreTokens()) {
                        cards.yPositions[index] = (char)Integer.parseInt(cardInfo.nextToken());
                    }
                    else {
                        cards.yPositions[index] = '\u0212';
                    }
                }
                else {
                    cards.xPositions[index] = '\u02bc';
                    cards.yPositions[index] = '\u0212';
                }
                // card text runs until the next blank line or the end of the file
                nextToken = fileData.readLine();
                tokenValue = "";
                while (true) {
                    // Each pass appends the line in nextToken to the text built so far, which
                    // already ends with a newline from the previous pass, so the lines "Hello",
                    // "World", "" yield "Hello\nWorld".
                    tokenText = new StringBuffer(String.valueOf(tokenValue)).append(nextToken).toString();
                    nextToken = fileData.readLine();
                    // This readLine consumes the blank line that ends the text, so the next header
                    // read gets the following card's header directly.
                    if (nextToken == null || nextToken.compareTo("") == 0) {
                        break;
                    }
                    tokenValue = new StringBuffer(String.valueOf(tokenText)).append("\n").toString();
                }
                cards.cardData[index] = tokenText.toCharArray();
            }
            return true;
        }
        catch (IOException ex) {
            SubtitleManager2.logError(ex, new StringBuffer("Error Reading file: ").append(fileName).toString());
            return false;
        }
        catch (NumberFormatException ex2) {
            // Reached for a malformed card count or a malformed time or position field, and logged
            // with no message.
            SubtitleManager2.logError(ex2, null);
            return false;
        }
        catch (Exception ex3) {
            SubtitleManager2.logError(ex3, new StringBuffer("Could not read card: ").append(index).toString());
            return false;
        }
        finally {
            // A failure to close is only logged and does not change the result already chosen by
            // the try or catch blocks.
            try {
                if (fileData != null) {
                    fileData.close();
                }
            }
            catch (IOException ex4) {
                Logger.info(ex4.toString());
                SubtitleManager2.logError(ex4, null);
            }
        }
    }
}
