/*
 * Filters log messages by a minimum severity, prefixes each with a level name and a short time,
 * and writes it to the DVBTest log, standard error and standard output, optionally drawing it in
 * red on the application container as an on-screen overlay. All of this happens only when
 * ProjectSettings reports a nonzero DevelopmentMode. Otherwise the bare message is printed, and
 * only if AppContext has debug printing on. Error, fatal and exception calls force the overlay on
 * for their own message, then restore the previous flag. All state is held in static fields shared
 * by every caller.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;

import org.dvb.test.DVBTest;

public abstract class Logger{
	
	/**
	 * These level values double as indexes into levelNames, so their order must match that array.
	 */
	public static int debugLevel = 0 ;
	public static int infoLevel = 1 ;
	public static int warningLevel = 2 ;
	public static int errorLevel = 3 ;
	public static int fatalLevel = 4 ;
	
	/**
	 * Starting at errorLevel means debug, info and warning messages are dropped until setMinLevel
	 * lowers it.
	 */
	private static int minLevel = errorLevel ;
	
	private static String [] levelNames =  new String[] {"Debug", 
														"Info",
														"Warning",
														"Error",
														"Fatal"} ;
	
	private static int overlayLine = 0;
	private static boolean overlayEnabled = false;
	private static boolean consoleEnabled = true;
	
	
	public static void setConsoleEnabled (boolean enabled) {
		consoleEnabled = enabled;
	}
	
	
	
	public static void setOverlayEnabled (boolean enabled) {
		overlayEnabled = enabled;
	}
	
	public static void setMinLevel(int level) {
		// Out-of-range values are ignored, and the previous level is kept.
		if (level >= debugLevel && level <= fatalLevel) {
			minLevel = level;
		}
	}
	
	/**
	 * Logs the message at debug level.
	 * @param message String containing the debug information.
	 */
	public static void debug( String message ){
		if(minLevel <= debugLevel){
			writeLog(message, debugLevel);
		}
	}
	
	/**
	 * Logs the message at info level.
	 * @param message String containing the debug information.
	 */
	public static void info( String message ){
		if(minLevel <= infoLevel){
			writeLog(message, infoLevel);
		}
	}
	
	public static void warning( String message ){
		if(minLevel <= warningLevel){
			writeLog(message, warningLevel);
		}		
	}
	
	public static void error( String message ){
		if(minLevel <= errorLevel){
			// The caller's overlay choice is saved so that forcing it on affects only this one
			// message.
			boolean overlayWasEnabled = overlayEnabled;
			setOverlayEnabled(true);
			writeLog(message, errorLevel);
			setOverlayEnabled(overlayWasEnabled);
		}
	}
	
	public static void fatal( String message ){
		if(minLevel <= fatalLevel){
			boolean overlayWasEnabled = overlayEnabled;
			setOverlayEnabled(true);
			writeLog(message, fatalLevel);
			setOverlayEnabled(overlayWasEnabled);
		}
	}
	
	public static void logException( String message, Exception e ){
		// setMinLevel never accepts a level above fatalLevel, so this test always passes.
		if(minLevel <= fatalLevel){
			boolean overlayWasEnabled = overlayEnabled;
			setOverlayEnabled(true);
			writeLog(message, fatalLevel);
			StringWriter sw = new StringWriter();
			// The stack trace is captured as text and logged as a second fatal entry.
			e.printStackTrace(new PrintWriter(sw));
		    writeLog(sw.toString(), fatalLevel); 
			setOverlayEnabled(overlayWasEnabled);
		}
	}
	
	private static void writeLog( String message, int level ){
		ProjectSettings settings = ProjectSettings.getInstance() ;
		
		if (settings.DevelopmentMode != 0) {
			DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
			String date = formatter.format(new Date());
			String time =  levelNames[level] + " @ " + date;			
			String msg = time + ": " + 								
							message +
							"\r\n";

			if (consoleEnabled) {
				try {
					DVBTest.log(Thread.currentThread().getName(), msg);
					System.err.println(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			System.out.println(msg);
			
			// Console and stdout output have already happened by this point, whatever the overlay
			// flag is.
			if (!overlayEnabled) return;

			AppContext c = AppContext.getInstance();
			
			if (c.container == null) return;
			
			Graphics g = c.container.getGraphics();
			Font oldFont = g.getFont();
			g.setFont(new Font(oldFont.getName(), Font.BOLD, 32));
			// Rows are 32 pixels tall starting at y=80, so overlayLine 3 gives y=176; clearing the
			// row erases older text in that slot.
			g.clearRect(80,80 + overlayLine*32, 1000, 32);
			g.setColor(Color.red);
			
			Shape oldClip = g.getClip();
			// The clip is widened to the full 1920x1080 area for the draw, then the old clip is
			// restored.
			g.setClip(0, 0, 1920, 1080);
			g.drawString(msg, 80, 80 + overlayLine*32);
			Toolkit.getDefaultToolkit().sync();
			g.setClip(oldClip);
			overlayLine++;
			// Rows 0 to 20 are reused in turn, so y wraps after 720.
			if (overlayLine > 20) overlayLine = 0;
			try {
				// Each overlay message blocks its caller for half a second so the line stays
				// readable.
				Thread.sleep(500);
			} catch (InterruptedException e) {			
				e.printStackTrace();
			}
			
			
		} else if( AppContext.getInstance().isDebugPrint() ){
			System.out.println(message);
		}
	}
	
	
	public static void toggleOverlay() {
		ProjectSettings settings = ProjectSettings.getInstance() ;
		if (settings.DevelopmentMode != 0) {
			// Both notices appear on screen, because fatal forces the overlay on and then restores
			// the flag before it is changed here.
			if (overlayEnabled) {
				Logger.fatal("Logger switched off");
				setOverlayEnabled(false);
				
			} else {
				setOverlayEnabled(true);
				Logger.fatal("Logger switched on");
				
			}
		}
	}

}
