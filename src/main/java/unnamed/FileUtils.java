package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.StringTokenizer;

public class FileUtils
{

	public static int countLines(File file)
	{
		int count=0;
		try
		{
			FileReader in=new FileReader(file);
			BufferedReader lin=new BufferedReader(in);

			while(lin.readLine() != null) {
				count++;
			}
			
			lin.close();

		} 
		catch(Exception e) { }
		return(count);
	}

    public static String[] splitTokens(String str, String split)
    {
        StringTokenizer tokenizer=new StringTokenizer(str,split);
        int i=0;
        String[] array = new String[tokenizer.countTokens()];
        while(tokenizer.hasMoreTokens())
        {
            array[i++]=tokenizer.nextToken();
        }
        return(array);
    }

	/**
	 * We use this method when we don't care if it is a premature exit from a
	 * sleep.
	 *
	 * @param millis - The number of milliseconds to sleep
	 */
	public static void sleepQuietly(long millis)
	{
		try
		{
			Thread.sleep(millis);
		} 
		catch (Exception e)
		{
			
		}
	}

	public static float toSeconds(
		int hours, int minutes, int sec, int frames, 
		int doubleTimeBase, int unitsPerTick, boolean dropFrames)
	{
		float seconds=(((hours*60)+minutes)*60)+sec+
			Math.round((float)frames/(float)doubleTimeBase);
		if((doubleTimeBase==30 && !dropFrames) || doubleTimeBase!=30) {
			seconds*=((float)unitsPerTick)/1000.0F;
		}
		return(seconds);
	}

	public static float parseSeconds(
		String time, int timeBase, int unitsPerTick, boolean dropFrames)
	{
		int hours=0;
		int minutes=0;
		int seconds=0;
		int frames=0;
		StringReader in=new StringReader(time);
		StreamTokenizer st=new StreamTokenizer(in);

		try
		{
			st.nextToken();
			st.nextToken();
			hours=(int)st.nval;
			st.nextToken();
			st.nextToken();
			minutes=(int)st.nval;
			st.nextToken();
			st.nextToken();
			seconds=(int)st.nval;
			st.nextToken();
			st.nextToken();
			frames=(int)st.nval;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return(
			FileUtils.toSeconds(hours, minutes, seconds, frames, timeBase, 
			unitsPerTick, dropFrames));
	}

	public static float secondsDifference(String time1, String time2,
			int timeBase, int unitsPerTick, boolean dropFrames) {
		return (FileUtils.parseSeconds(time1, timeBase, unitsPerTick, dropFrames) -
			FileUtils.parseSeconds(time2, timeBase, unitsPerTick, dropFrames));
	}

	public static int roundedSecondsDifference(String time1, String time2,
			int timeBase, int unitsPerTick, boolean dropFrames) {
		return Math.round(secondsDifference(
			time1, time2, timeBase, unitsPerTick, dropFrames));
	}

	public static String GetResourcePath()
	{
		return ProjectSettings.getInstance().GetResourcePath();
	}

	/**
	 * This clears the given rectangle.
	 *
	 * @param r the rectangle to clear
	 * @param g the Graphics object whose background is filled with the current
	 *   background color.
	 */
	public static void clearRectangle(Rectangle r, Graphics2D g)
	{
		clearArea(r.x, r.y, r.width, r.height, g);
	}

	/**
	 * This clears from zero to the given point.
	 */
	public static void clearAt(int x, int y, Graphics2D g)
	{
		clearArea(0,0,x,y,g);
	}

	public static void clearAndSync(int x, int y, Graphics2D g)
	{
		clearArea(0, 0, x, y, g);
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * This clears the given area handling the negative cases.
	 */
	public static void clearArea(int x, int y, int w, int h, Graphics2D g)
	{
		if(x < 0)
		{
			w+=x;
			x=0;
		}
		if(y < 0)
		{
			h+=y;
			y=0;
		}
		g.clearRect(x, y, w, h);
	}

}
