/*
 * Builds bitmap fonts from project settings and image regions, and reads each font's kerning table
 * from a text file, through one lazily created shared instance. loadFonts must run before getFont
 * can find anything; until the array exists getFont returns null. After that, an unknown name
 * yields a placeholder font showing the missing-image region. A kerning file is named by the font
 * ID plus "resource" and ".txt", and each of its lines becomes one row of an int matrix.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.StringTokenizer;

public class FontManager {
	
	/**
	 * Indexed like the ProjectSettings font array; a slot stays null when no image regions exist
	 * for that font ID.
	 */
	public BitmapFont[] fonts = null;
	private static FontManager instance = null;
	
	public static FontManager getInstance() {
		
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}
	
	private FontManager(){}
	
	
	
	public BitmapFont getFont( String name ) {      
		
		if (fonts == null) {
			return null;
		}
		
		// Linear search on exact ID that skips null slots, so among duplicate IDs the lowest index
		// wins.
		for (int i = 0; i < fonts.length; i++) {
			if ( fonts[i] != null ) {
				
				if ( fonts[i].ID.equals(name) ) {
					
					return fonts[i];
				}
			}
		}
		
		Logger.error("Font with name " + name + " cannot be found"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// The fallback holds only the missing-image region, so callers get a non-null font
		// whenever the fonts array exists.
		BitmapFont newFont = new BitmapFont();
		newFont.FontRegions = new ImageRegion[1];
		newFont.FontRegions[0] = ImageRepository.getInstance().getMissingRegion();
		return newFont;
	}
	
	public void loadFonts()
	{
		BitmapFont[] vecFonts = ProjectSettings.getInstance().fonts;
		
		if ( vecFonts == null ) {
			return;
		}
		
		// Replaces any earlier array, so a second call rebuilds all fonts from current settings.
		fonts = new BitmapFont[vecFonts.length];
		
		for (int i = 0; i < vecFonts.length; i++) {			
			ImageRegion[] vecImages = ImageRepository.getInstance().getRegionArray(vecFonts[i].ID);
			
			if ( vecImages != null ) {
				BitmapFont newFont = new BitmapFont();
				newFont.InitFont( vecImages, vecFonts[i].spacewidth,  vecFonts[i].lineSpacing, vecFonts[i].ID, vecFonts[i].letterlist );
				
				String strTemp = newFont.ID + "resource"; //$NON-NLS-1$
				// Pairs is left null when the kerning file is missing or fails to parse.
				newFont.Pairs = readKerning(strTemp);
				
				
				fonts[i] = newFont;
			}
		}
	}
	
	
	/**
	 * Runs the same kerning read as loadFonts without building a font.
	 */
	public int[][] loadKerning(String fontID)
	{		
		String fileName = fontID + "resource"; //$NON-NLS-1$
		return readKerning(fileName); 
	}
	
	private int[][] readKerning(String fileName)
	{		
		try
		{
			int line;
			String readString = ""; //$NON-NLS-1$
			String[][] fontData;
			int[][] tempFontData;
			
			FileReader inputFile;
			String inputFileName;
			File inputFileReference;
			BufferedReader reader;
			
			// Embedded runs use a relative Resources/Kerning folder; otherwise the resource path
			// is joined with no separator added, so it must end with one.
			if ( AppContext.getInstance().isEmbedded())
			{			
				inputFileName = "Resources/Kerning/" + fileName + ".txt"; //$NON-NLS-1$ //$NON-NLS-2$
				
			}
			else
			{
				inputFileName = ProjectSettings.getInstance().GetResourcePath() + fileName + ".txt"; //$NON-NLS-1$
			}
			
			inputFileReference = new File(inputFileName);
			
			// A separate first pass counts lines so both arrays can be sized before the second
			// read fills them.
			int numLines = countLines( inputFileReference );
			
			inputFile = null;
			
			
			try
			{
				inputFile = new FileReader(inputFileReference);
				reader = new BufferedReader(inputFile);
			}
			catch (FileNotFoundException exc)
			{
				Logger.error("Kerning file: " + inputFileName + " does not exist, kerning information will be set to a matrix of zeros"); //$NON-NLS-1$ //$NON-NLS-2$
				// Returning null here leaves the caller's Pairs unset.
				return null;
			}			
			
			readString = reader.readLine();
			line = 0;
			
			fontData = new String[numLines][];
			tempFontData = new int[numLines][];
			
			while(readString != null)
			{
				// Splits on commas and spaces, e.g. "3, -1,0" becomes "3", "-1", "0".
				fontData[line] = splitCsv(readString, ", "); //$NON-NLS-1$
				
				tempFontData[line] = new int[fontData[line].length];
				
				for( int i = 0; i < fontData[line].length; i++)
				{
					// A non-numeric token throws, and the outer catch prints the stack trace and
					// returns null.
					tempFontData[line][i] = Integer.parseInt(fontData[line][i]);
				}
				
				line++;			
				readString = reader.readLine();
			}
			
			/*
			 *	File close.
			 */
			reader.close();
			return tempFontData;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}	
		return null;
	}
	
	
	/**
	 *	Counts the number of lines of text in a file. 
	 *
	 *	@param inputFile The file to count the lines of.	 
	 */
	private int countLines(File inputFile )
	{
		// Read errors are swallowed, so a missing file counts as zero lines.
		int totalLines = 0;
		
		try
		{
			FileReader inputFileReader = new FileReader(inputFile);
			BufferedReader bufferedReader = new BufferedReader( inputFileReader );
			
			while (bufferedReader.readLine() != null)
			{
				totalLines++;
			}
			bufferedReader.close();
		}
		catch (Exception e)
		{			   
		}
		
		return totalLines;
	}
	
	
	/**
	 *	Splits a line to a comma separated value array.
	 * 
	 *	@param line The line to split.
	 *	@param separator Unused; the line is always split on commas and spaces.
	 */
	private String[] splitCsv(String line, String separator)
	{
		int i = 0;
		// StringTokenizer drops empty fields, so repeated commas or spaces add no empty entries.
		StringTokenizer st = new StringTokenizer(line, ", "); //$NON-NLS-1$
		String retVal[] = new String[st.countTokens()];
		
		while (st.hasMoreTokens())
		{
			retVal[i] = st.nextToken();
			i++;
		}
		return retVal;
	}

}
