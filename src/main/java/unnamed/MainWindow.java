/*
 * Desktop entry point that opens an AWT frame sized to BdXlet's screen. It points BdXlet's shared
 * graphics and off-screen images at that frame, then starts a BdXlet instance with remote control
 * and input listeners. The window position comes from a binary file holding two ints and falls
 * back to (0, -20) on any failure. Closing the window exits the process.
 */
package unnamed;

import Common.Properties.MenuProperties;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class MainWindow extends Frame {
	private static final long serialVersionUID = 0L;
	/**
	 * Set by the constructor and used by newImage, so newImage throws NullPointerException before
	 * a MainWindow exists.
	 */
	private static MainWindow instance = null;

	public MainWindow() {
		instance = this;
		setBounds(0, 0, BdXlet.getWidth(), BdXlet.getHeight());
		setBackground(Color.lightGray);
		setVisible(true);
		MenuProperties.ResourcesPath = "Resources/Images/";
		BdXlet startup = new BdXlet();

		setBounds(0, 0, BdXlet.getWidth(), BdXlet.getHeight());
		
		// The frame was made visible above, so it is displayable and getGraphics can return a
		// context for it.
		BdXlet.sceneGraphics = (Graphics2D) getGraphics();
		BdXlet.sceneGraphicsCopy = (Graphics2D) getGraphics();
		BdXlet.frameImage = createImage(BdXlet.getWidth(), BdXlet.getHeight());
		BdXlet.tinyImage = createImage(1, 1);
		// Frame-sized off-screen buffer that ScreenUtil.clearScreen clears.
		BdXlet.imageGraphics = BdXlet.createGraphics(BdXlet.frameImage);

		if (!Launcher.isReady()) {
			Launcher.initTracker(this);
		}
		startup.loaderSkipped = true;

		startup.initRemoteControl(true);
		
		
		setVisible(true);

		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
				System.exit(0);
			}
		});

		
		try {
			File file = new File("c:\\location.txt");
			Point p = new Point();
			// Expects two big-endian ints, x then y; a missing or short file lands in the catch.
			FileInputStream fis = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(fis);
			p.x = dis.readInt();
			p.y = dis.readInt();
			dis.close();
			setLocation(p);
		} catch (Exception e) {

			setLocation(0, -20);

		}

		try {
			ImageRepository.getInstance().initMediaTracker(this);
			startup.onSceneReady(this);
		} catch (Exception e) {
			e.printStackTrace();

		}

		// The same BdXlet instance receives key, mouse and mouse-motion events only after
		// onSceneReady has been attempted.
		addKeyListener(startup);
		addMouseMotionListener(startup);
		addMouseListener(startup);
		setVisible(true);

	}

	public static Image newImage(int width, int height) {
		return instance.createImage(width, height);
	}

	public static void main(String[] args) {
		new MainWindow();
	}
}
