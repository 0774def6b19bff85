/*
 * Runs timing and memory experiments on a subtitle text file and on drawing text for a player,
 * reporting every result through Logger. The class registers itself for notifications, and receive
 * sends each notification code to one routine: read or parse the file, encode it, draw or render
 * test text, query the player's media time, or search time codes. The subtitle path is fixed in
 * the constructor, depending on whether BdXlet.scene is set. All three file parsers read the same
 * card layout: one ignored line, one time-code line, then text lines up to a blank line or the end
 * of the file. encodeSubtitleChars fills the shared tables cardTexts and myHashtable, and uses
 * myHashtable2 as its working dictionary.
 */
package unnamed;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class SubtitleFileReader		
	implements MessageReceiver
{
	/**
	 * Static and reassigned by the constructor; with a scene set, ResourcesPath is put in front of
	 * the current value, so each new instance adds it in front again.
	 */
	private static String m_SubtitleFile = "Subtitles.txt";
	public static Image m_offimg = null;
	public static Graphics2D m_offg = null;

	/**
	 * Array length used by both memory tests.
	 */
	private final static int bufferSize = 100000;
	/**
	 * Filled by encodeSubtitleChars with the 1-based card number mapped to that card's encoded
	 * string; testHashtableMemory stores an Integer under key 1.
	 */
	public Hashtable cardTexts = new Hashtable();
	/**
	 * Reverse dictionary from each one-character code to the word it stands for; it is kept after
	 * encoding ends.
	 */
	public Hashtable myHashtable = new Hashtable();
	/**
	 * Word-to-code dictionary, rebuilt at the start of encodeSubtitleChars and set to null when
	 * any of the three parsers finishes.
	 */
	public Hashtable myHashtable2 = new Hashtable();
	/**
	 * Must stay in ascending order, because findTimeIndex's interpolation search relies on it.
	 */
	public float[] InTimeCodes = new float[]{0, 3, 4, 5, 7, 9, 35, 36, 37};

	
	
	public SubtitleFileReader()
	{
		// After this call the controller delivers the codes from listeningOn to receive.
		NotificationController.getInstance().register(this);
		
		if (BdXlet.scene != null) {
			m_SubtitleFile = MenuProperties.ResourcesPath+ m_SubtitleFile; 
		}
		else {
			m_SubtitleFile = "Common/Plugins/Subtitles/DataFiles/Subtitles.txt" ;
		}
	}

	/* (non-Javadoc)
	 * @see MessageReceiver#listeningOn()
	 */
	public int[] listeningOn()
	{
		// The numeric codes match the case labels in receive; the three colour-button constants
		// reach its default branch.
		return new int[] {
				com.belrirex.lib.notifications.Notifications.RED_BUTTON_PRESSED,
				76,
				com.belrirex.lib.notifications.Notifications.BLUE_BUTTON_PRESSED,
				74,
				com.belrirex.lib.notifications.Notifications.GREEN_BUTTON_PRESSED,
				73,
				38,
				40,
				37,
				39,
				54,
				55,
				56,
				57 };
	}

	/* (non-Javadoc)
	 * @see MessageReceiver#receive(int, java.lang.Object)
	 */
	public boolean receive(int notification, Object obj)
	{
		// Runs for every notification, before dispatch and whatever the code is.
		ScreenUtil.renderFullScreen();

		Logger.info("in SubtitleFileReader Receive");
		switch (notification)
		{
		case 74:
			benchmarkFileRead(m_SubtitleFile);
			break;
		case 73:
			logMediaTime();
			break;
		case 76:
			logMediaTimeInSeconds();
			break;
		case 38:
			parseSubtitles(m_SubtitleFile);
			break;
		case 39:
			drawTestText("test drawing performance");
			break;
		case 37:
			drawTestText("This is a drawing test of a multiline\nsubtitle card. The aim is to test\n the performance of drawing");
			break;
		case 40:
			// Traced on InTimeCodes, low moves 0→2→3→4→5 and the loop stops at value 9, so this
			// logs index 5 and 9.0.
			int index = findTimeIndex(8);
			Logger.info("index: "+ index);
			Logger.info("InTimeCode[index]: "+ InTimeCodes[index]);
			break;
			
		case 57:
			countSubtitleWords(m_SubtitleFile);
			break;
		case 56:
			encodeSubtitleChars(m_SubtitleFile);
			break;
		case 55:
			benchmarkTextRender("test drawing performance");
			break;
		case 54:
			benchmarkTextRender("This is a drawing test of a multiline\nsubtitle card. The aim is to test\n the performance of drawing");
			break;
		default:
			// the colour buttons are not compile-time constants, so they are checked here
			if (notification == com.belrirex.lib.notifications.Notifications.RED_BUTTON_PRESSED)
				logMediaTimeInSeconds();
			else if (notification == com.belrirex.lib.notifications.Notifications.GREEN_BUTTON_PRESSED)
				logMediaTime();
			else if (notification == com.belrirex.lib.notifications.Notifications.BLUE_BUTTON_PRESSED)
				benchmarkFileRead(m_SubtitleFile);
			break;

		}	

		// Every notification returns true, including codes that match no branch.
		return true;
	}
	
	// measures how long creating the text node, its image and flushing the image take
	private void benchmarkTextRender(String strText)
	{		
		Image rendered = null;		
		long delta = 0;		
		
		// Each of the three phases is timed separately with millisecond wall-clock readings, so
		// very short phases log 0.
		long begin = System.currentTimeMillis();
		DisplayNode inTextRender = new TextBlock(strText, ButtonProperties .SELECTED_FONT);
		long end = System.currentTimeMillis();
		delta = end - begin;
		Logger.info("Delta Time of creating text for string of length: " + strText.length() + " is: " + delta + " ms");
		
		begin = System.currentTimeMillis();
		// The image comes from MainWindow when there is no scene and from BdXlet otherwise; only
		// its creation is timed, and nothing is drawn into it.
		if (BdXlet.scene == null) {
			rendered = MainWindow.newImage((inTextRender.getWidth()), (inTextRender.getHeight()));
		}
		else {
			rendered = BdXlet.createImage2((inTextRender.getWidth()), (inTextRender.getHeight()));
		}
		end = System.currentTimeMillis();
		delta = end - begin;
		Logger.info("Delta Time of creating image for string of length: " + strText.length() + " is: " + delta + " ms");
		
		begin = System.currentTimeMillis();
		// Flushing the image and dropping the reference is the third timed phase.
		rendered.flush();
		rendered = null;
		end = System.currentTimeMillis();
		delta = end - begin;
		Logger.info("Delta Time of flushing image for string of length: " + strText.length() + " is: " + delta + " ms");
	}
	
	
	// times logging a multiline test string
	public void testPlayerDrawing()
	{
		// The interval covers only the Logger.info call for the test string.
		long begin = System.currentTimeMillis();
		Logger.info("This is a drawing test of a multiline\nsubtitle card. The aim is to test\n the performance of drawing");
		long end = System.currentTimeMillis();
		long delta = end - begin;
		Logger.info("Delta Time of TestPlayerDrawing: " + delta + " ms");
	}
	
	
	
	public void logMediaTime()
	{
		long begin = System.currentTimeMillis();
		// The delta measures how long the player query itself takes; the returned value is logged
		// separately.
		long mediaTime = MoviePlayer.getInstance().getMediaTimeNanos();		
		long end = System.currentTimeMillis();
		long delta = end - begin;
		Logger.info("Delta Time of getMediaTime: " + delta + " ms");
		Logger.info("getMediaTime: " + mediaTime);
	}	
	
	
	public void logMediaTimeInSeconds()
	{
		long begin = System.currentTimeMillis();
		double mediaTime = MoviePlayer.getInstance().getMediaSeconds();		
		long end = System.currentTimeMillis();
		long delta = end - begin;
		Logger.info("Delta Time of getMediaTimeInSeconds: " + delta + " ms");
		Logger.info("getMediaTimeInSeconds: " + mediaTime);
	}	
	
	
	
	private void drawTestText(String strText)
	{
		try
		{
			// The full 1920x1080 area is cleared in its own begin/end pair before the clock
			// starts, so the clear is not counted.
			BdXlet.mDrawer.beginDraw();
			BdXlet.mDrawer.clearRect(new Rectangle(0,0,1920,1080));
			BdXlet.mDrawer.endDraw();
			// The text block is built outside the timed section, so the delta covers only drawing
			// it at (200, 500).
			TextBlock inTextRender = new TextBlock(strText, ButtonProperties.SELECTED_FONT);
			long begin = System.currentTimeMillis();
			BdXlet.mDrawer.beginDraw();
			inTextRender.Draw(200, 500, BdXlet.mDrawer);
			BdXlet.mDrawer.endDraw();
			long end = System.currentTimeMillis();
			long delta = end - begin;
			Logger.info("Delta Time of TestPlayerDrawing: " + delta + " ms");
		}
		catch (Exception e)
		{
			// Any exception, including one from drawing, is logged and ignored.
			Logger.info(e.toString());
		}
	}
	
	// test how much memory it takes to store an array of 100000 records of type Character
	public void testHashtableMemory()
	{
		// Putting into key 1 replaces whatever encoded text card 1 held in the shared table.
		cardTexts.put(new Integer(1), (Integer)(new Integer(12)));
		Logger.info(cardTexts.get(new Integer(1)).toString());
		
		// Free memory is logged before and after filling the array, so the two values can be
		// compared.
		logFreeMemory();
		Character Array[];
		Array = new Character[bufferSize];
		for (int i = 0; i < bufferSize; i++) {
			// The cast wraps above 65535, so for example i = 70000 stores char 4464.
			Array[i] = new Character((char)i);
		}
		logFreeMemory();
		// Because the array is still used after the second measurement, it stays live through that
		// measurement.
		Array[11] = new Character('s');
	}
	
	public void testCharArrayMemory()
	{
		logFreeMemory();
		// The primitive counterpart of testHashtableMemory, for comparing the cost of char against
		// Character objects.
		char[] Array = new char[bufferSize];
		for (int i = 0; i < bufferSize; i++) {
			Array[i] = (char)i;
			Array[i] = Array[i];
		}
		logFreeMemory();
		Array[11] = 's';
	}
	
	private void logFreeMemory()
	{
		// System.gc only requests a collection, so successive readings are approximate.
		System.gc();
		Logger.info("Free Memory: " + Runtime.getRuntime().freeMemory());
	}
	
	private void benchmarkFileRead(String filename)
	{
		BufferedReader reader = null;	
		long begin;
		long pLoadingime = 0;
		long pSkipTime =0;
		long p2ndSkipTime = 0;
		long p3rdSkipTime = 0;
		long pReadLineTime = 0;				
		String line;				
		
		try
		{
			logFreeMemory();
			begin = System.currentTimeMillis();
			// Opening the file is the first timed step.
			reader= new BufferedReader(new FileReader(filename));
			pLoadingime = (System.currentTimeMillis() - begin);
			
			line = null;
			logFreeMemory();
			
			begin = System.currentTimeMillis();
			// The skips add up: after all three, reading starts at character 1,010,050, or at the
			// end of the file if it is shorter, since skip stops at the end without reporting it.
			reader.skip(50);
			pSkipTime = (System.currentTimeMillis() - begin);
			logFreeMemory();
			
			begin = System.currentTimeMillis();
			reader.skip(10000);
			p2ndSkipTime = (System.currentTimeMillis() - begin);
			logFreeMemory();
			
			begin = System.currentTimeMillis();
			reader.skip(1000000);
			p3rdSkipTime = (System.currentTimeMillis() - begin);
			logFreeMemory();

			begin = System.currentTimeMillis();
			line = reader.readLine();
			pReadLineTime = (System.currentTimeMillis() - begin);
			logFreeMemory();
			
			Logger.info("pLoadingime: "+ pLoadingime);
			Logger.info("pSkipTime: "+ pSkipTime);
			Logger.info("p2ndSkipTime: "+ p2ndSkipTime);
			Logger.info("p3rdSkipTime: "+ p3rdSkipTime);
			Logger.info("pReadLineTime: "+ pReadLineTime);
			// Logs "sdnull" when the skips reached the end of the file.
			Logger.info("sd"+ line);
			
		}
		catch(IOException e)
		{
			Logger.info(e.toString());		
		}
		finally
		{
			try			
			{
				if (reader != null)
				{
					reader.close();			
				}
			}
			catch (IOException e)
			{
				Logger.info(e.toString());
			}
		}
	}
	
	/**
	 * Parses the whole subtitle file into card texts and in/out time codes in seconds,
	 * strips a leading <i> tag from text lines, and dumps the result with dumpSubtitles.
	 * 
	 * @param filename
	 */
	private void parseSubtitles(String filename)
	{
		String line;
		String text = "";
		String nextLine = "";
		int totalCardsParsed = 0;

		// There is one slot per card for 1833 cards; a longer file runs past the array, and that
		// exception is not an IOException. Unused slots are dumped as null text with zero times.
		String str[] = new String[1833];
		float inT[] = new float[str.length];
		float outT[] = new float[str.length];

		BufferedReader reader = null;
		
		try
		{
			reader = new BufferedReader(new FileReader(filename));
			logFreeMemory();

			line = null;
			text = null;
			nextLine = null;

			while ((line = reader.readLine()) != null)

			{// first line in the card is ignored
				totalCardsParsed++;

				// Second line holds the in and out time codes
				nextLine = reader.readLine();
				
				// Colon, comma, space, dash and '>' are all delimiters, so "00:01:02,500 -->
				// 00:01:04,250" gives eight numbers: 0,1,2,500,0,1,4,250.
				StringTokenizer st = new StringTokenizer(nextLine, ":, ->");
 			    // Hours, minutes, seconds and milliseconds add up to seconds: for the line above,
 			    // in = 60 + 2 + 0.5 = 62.5 and out = 64.25.
 			    inT[totalCardsParsed - 1]= (3600 * (Integer.parseInt(st.nextToken())));
 			    inT[totalCardsParsed - 1]= inT[totalCardsParsed - 1] + (60 * (Integer.parseInt(st.nextToken())));
 			    inT[totalCardsParsed - 1]= inT[totalCardsParsed - 1] + (Integer.parseInt(st.nextToken()));
 			    inT[totalCardsParsed - 1]= inT[totalCardsParsed - 1] + 0.001F * (Integer.parseInt(st.nextToken()));			
 			    outT[totalCardsParsed - 1]=(3600 * (Integer.parseInt(st.nextToken())));
 			    outT[totalCardsParsed - 1]= outT[totalCardsParsed - 1] + (60 * (Integer.parseInt(st.nextToken())));
 			    outT[totalCardsParsed - 1]= outT[totalCardsParsed - 1] + (Integer.parseInt(st.nextToken()));
			    outT[totalCardsParsed - 1]= outT[totalCardsParsed - 1] + 0.001F * (Integer.parseInt(st.nextToken()));
				
				nextLine = reader.readLine();
				text = "";

				while (true)
				{
					// For example, "<i>Hello</i>" (length 12) becomes substring(3, 8) = "Hello";
					// any line ending in '>' loses four characters.
					if (nextLine.startsWith("<i>") )
					{
						//  strip the <i> tag; the cut at the end depends on whether the line ends with >
						if (nextLine.endsWith(">"))
							text = text.concat(nextLine.substring(3, nextLine.length() - 4));
						else
							text = text.concat(nextLine.substring(3));
					}
					else
						text = text.concat(nextLine);
					
					// A blank line or the end of the file closes the card; the blank line is used
					// up here, so the outer readLine gets the next card's first line.
					if (((nextLine = reader.readLine()) == null)
							|| (nextLine.compareTo("") == 0)){
						str[totalCardsParsed - 1] = text;
						
						break;
					}
						
					// Newlines go only between text lines, so a card's text never ends with one.
					text = text.concat("\n");

				}

			}
			
			// Runs only after the whole file is read; an IOException skips the dump.
			dumpSubtitles(str, inT, outT);
			// line is always null here, because the loop ends only when readLine returns null.
			Logger.info("sd"+ line);
			
		}
		catch (IOException e)
		{
			// On a read failure the count shows how far parsing got.
			Logger.info(" pCardCount:  " + totalCardsParsed);
			Logger.info(e.toString());
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
					logFreeMemory();
					// Dropping the shared dictionary between two memory readings shows what it was
					// holding; encodeSubtitleChars builds a new one at its start.
					myHashtable2 = null;
					logFreeMemory();
				}
			}
			catch (IOException e)
			{
				Logger.info(e.toString());
			}
		}
	}
	
	private void dumpSubtitles(String []str, float inT[], float outT[])
    {

        BufferedWriter writer= null;
       
        try
        {
            // Writes to a fixed absolute path on drive C and replaces the file each run.
            writer= new BufferedWriter(new FileWriter("c:\\jdoe.txt"));
            // The header is the array length, 1833, not the number of cards parsed.
            writer.write(str.length +"\n");
            writer.write("FontWait\n");
            
            for(int i =0; i < str.length; i ++ ){
            	// Floats print in Java's default form, e.g. "62.5-64.25".
            	writer.write(inT[i] +"-"+outT[i] +"\n");
            	writer.write(str[i] +"\n" +"\n");
            }

        }
        catch(IOException e)
        {
            Logger.info(e.toString());
        }
        finally
        {
            try
            {
                if (writer != null)
                {
                    writer.close();			
                }
            }
            catch (IOException e)
            {
                Logger.info(e.toString());
            }
        }
		Logger.info("done");
    }
	
	
	private void countSubtitleWords(String filename)
	{
		String line;
		String text = "";
		String nextLine = "";
		
		// The card arrays live only in this method and have room for 1677 cards; more cards would
		// overflow at the store below.
		char[][] c = new char[1677][];
		int pOriginalWordCount = 0;
		int pWordNoSpaceCount = 0;
		int pCardCount = 0;
		
		int pOriginalCharCount = 0;
		int pResultWordCount = 0;
		int pResultCharCount = 0;
		
		BufferedReader reader = null;
		
		try
		{
			reader = new BufferedReader(new FileReader(filename));
			logFreeMemory();

			line = null;
			text = null;
			nextLine = null;
			
			
			while ((line = reader.readLine()) != null)

			{// first line in the card is ignored
				pCardCount++;

				// Second line holds the time codes and is skipped
				nextLine = reader.readLine();
	
				nextLine = reader.readLine();
				text = "";

				while (true)
				{
					
					// For example, "<i>Hello</i>" becomes "Hello" and "<i>Hello" also becomes
					// "Hello".
					if (nextLine.startsWith("<i>") )
					{
						//  strip the leading <i> and the trailing </i>
						if (nextLine.endsWith("</i>"))
							text = text.concat(nextLine.substring(3, nextLine.length() - 4));
						else
							text = text.concat(nextLine.substring(3));
					}
					else
						text = text.concat(nextLine);
					
					if (((nextLine = reader.readLine()) == null)
							|| (nextLine.compareTo("") == 0))
						break;
						
					text = text.concat("\n");
				}
				
				
				// store the card text as chars
				c[pCardCount-1] = text.toCharArray();
			}
			Logger.info("sd"+ line);
		}
		catch (IOException e)
		{
			Logger.info(e.toString());
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					// The counters are logged only if the file was opened.
					reader.close();
					logFreeMemory();
					
					Logger.info("pOriginalWordCount: " + pOriginalWordCount);
					Logger.info("pWordNoSpaceCount: " + pWordNoSpaceCount);
					Logger.info("pOriginalCharCount: " + pOriginalCharCount);
					Logger.info("pCardCount: " + pCardCount);
					Logger.info("pResultWordCount: " + pResultWordCount);
					Logger.info("pResultCharCount: " + pResultCharCount);
					
					
					myHashtable2 = null;
					logFreeMemory();
				}
			}
			catch (IOException e)
			{
				Logger.info(e.toString());
			}
		}
	}
	
	private void encodeSubtitleChars(String filename)
	{
		String line;
		String text = "";
		String nextLine = "";
		
		String word = "";
		StringTokenizer st;
		// With returnDelims set, every space, punctuation mark and newline comes back as its own
		// one-character token.
		String delims = " .;\":,\n!?-";
		int pOriginalWordCount = 0;
		int pWordNoSpaceCount = 0;
		int pCardCount = 0;
		
		int pOriginalCharCount = 0;
		int pResultWordCount = 0;
		int pResultCharCount = 0;
		
		String encodedText = "";
		// Codes are handed out in order from 0, one for each new token; a char holds 65536 values
		// before it wraps to 0.
		char encodedChars = 0;
		
		BufferedReader reader = null;
		
		try
		{
			reader = new BufferedReader(new FileReader(filename));
			logFreeMemory();

			line = null;
			text = null;
			nextLine = null;
			encodedText = null;
			// Only the word-to-code dictionary starts empty; myHashtable and cardTexts keep
			// earlier entries, which are overwritten only when a key repeats.
			myHashtable2 = new Hashtable();
			
			
			while ((line = reader.readLine()) != null)

			{// first line in the card is ignored
				pCardCount++;

				// Second line holds the time codes and is skipped
				nextLine = reader.readLine();
	
				nextLine = reader.readLine();
				text = "";

				while (true)
				{
					if (nextLine.startsWith("<i>") )
					{
						//  strip the leading <i> and the trailing </i>
						if (nextLine.endsWith("</i>"))
							text = text.concat(nextLine.substring(3, nextLine.length() - 4));
						else
							text = text.concat(nextLine.substring(3));
					}
					else
						text = text.concat(nextLine);
					
					if (((nextLine = reader.readLine()) == null) || (nextLine.compareTo("") == 0))
						break;
						
					text = text.concat("\n");
				}
				
				// The count includes the newlines that join a card's lines.
				pOriginalCharCount += text.length();
				
				// iterating through the line, and look up for words that have not been added to result yet 
				// the delimiters are returned as tokens too
				st = new StringTokenizer(text, delims,true);
				encodedText = "";
				while(st.hasMoreTokens()){
					word = st.nextToken();
					
					pOriginalWordCount++;
					// Only a single space is left out; newline and punctuation tokens get codes
					// and go into the encoded text.
					if (word.compareTo(" ") != 0 )
					{
						pWordNoSpaceCount++;
						if (myHashtable2.containsKey(word))
						{
						}
						else
						{
							pResultWordCount++;
							pResultCharCount += word.length();
							// map the word to its code and back
							Character chareodedChar =new Character(encodedChars);
							myHashtable2.put(word, chareodedChar);
							myHashtable.put(chareodedChar, word);
							
							encodedChars++;
						}
						// Appending the Character adds its one-character string, whether the code
						// is new or reused.
						encodedText = encodedText + myHashtable2.get(word);
					}
						
				}
				// Keys are 1-based card numbers, matching pCardCount.
				cardTexts.put(new Integer(pCardCount), (String)(new String(encodedText)));

			}
			Logger.info("sd"+ line);
			
		}
		catch (IOException e)
		{
			Logger.info(e.toString());
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
					logFreeMemory();
					
					Logger.info("pOriginalWordCount: " + pOriginalWordCount);
					Logger.info("pWordNoSpaceCount: " + pWordNoSpaceCount);
					Logger.info("pOriginalCharCount: " + pOriginalCharCount);
					Logger.info("pCardCount: " + pCardCount);
					Logger.info("pResultWordCount: " + pResultWordCount);
					Logger.info("pResultCharCount: " + pResultCharCount);
					
					
					// Only the word-to-code dictionary is released; the code-to-word table and the
					// encoded cards stay.
					myHashtable2 = null;
					logFreeMemory();
				}
			}
			catch (IOException e)
			{
				Logger.info(e.toString());
			}
		}
	}
	
	
	// Testing writing buffering with a simple test file
	public void writeTestLines(String filename)
	{
		BufferedWriter writer=null;
		
		try
		{
			writer = new BufferedWriter(new FileWriter(filename));
			
			// The double counter runs from 1 to 2,000,000, and it is printed through an int cast
			// so it shows without ".0".
			for (double i=1 ; i <= 2*Math.pow(10,6); i++)
				writer.write("This is line: " + (int)i + "\n");
		}
		catch(IOException e)
		{
			Logger.info(e.toString());
		}
		finally
		{
			try
			{
				if (writer != null)
				{
					// Closing the writer flushes the buffered lines to the file.
					writer.close();			
				}
			}
			catch (IOException e)
			{
				Logger.info(e.toString());
			}
		}
		Logger.info("done");
	}
	
	// writes the given text to a test file
	public void writeTextFile(String text)
	{
		BufferedWriter writer            = null;
		
		try
		{
			// A relative file in the working directory, replaced on each call.
			writer = new BufferedWriter(new FileWriter("jdoe.txt"));
			writer.write(text);
		}
		catch(IOException e)
		{
			Logger.info(e.toString());
		}
		finally
		{
			try
			{
				if (writer != null)
				{
					writer.close();			
				}
			}
			catch (IOException e)
			{
				Logger.info(e.toString());
			}
		}
		Logger.info("done");
	}
	/**
	 * Interpolation search over InTimeCodes: returns the index of t if present; otherwise, in the
	 * traced cases, the index of the next larger code, or -1.
	 */
	public int findTimeIndex(int t)
    {
         int low, middle, high;
         // A null or empty array gives -1.
         if (((InTimeCodes == null) || (InTimeCodes.length == 0)))
                   return -1;
         low = 0;
         high = InTimeCodes.length - 1;
         // The loop runs only while t lies strictly above the low value and at or below the high
         // value, so the divisor below is never zero and low never passes high.
         while(       ((InTimeCodes[low] < t) &&
                     (InTimeCodes[high] >= t))
                     )
         {                            

                   // interpolation search step
                   middle = (int)(low + (t - InTimeCodes[low]) * (high - low) / (InTimeCodes[high] - InTimeCodes[low]));
                   // The estimated middle always lies between low and high, so each step narrows
                   // the range.
                   if (InTimeCodes[middle] < t)
                            low = middle+1;
                   else if (InTimeCodes[middle] > t)
                            high = middle-1;
                   else
                            return middle;
         }
         // If t is at or below the first code, the loop never runs and index 0 is returned; for
         // example, t = -1 gives 0.
         if (InTimeCodes[low] == t) { /* we might be close */
                   return low;
         } else if ((InTimeCodes[low] > t) ) {
                   return low;       
         } else if ((InTimeCodes[high] < t) && (high < InTimeCodes.length - 1)) {
                   if (InTimeCodes[high + 1] > t) {
                            return high + 1;
                   }          
         }

         return -1;
    }

}
