// Stand-in of the Blu-ray player's BD-J platform: the screen (background plane, graphics plane, window).
package standin;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import org.havi.ui.HScene;

/**
 * The scene draws on the graphics plane, an ARGB image. The window (a java.awt.Frame, none when
 * headless or with -Dstandin.headless=true) shows, about 25 times a second, the background colour,
 * the background image and then the graphics plane of the visible scene.
 */
public final class Screen
{
    private static Screen instance;

    private final Dimension resolution;
    private final BufferedImage plane;
    private volatile Color backgroundColor = Color.black;
    private volatile Image backgroundImage;
    private volatile HScene scene;
    private Frame frame;
    private Canvas view;

    private Screen()
    {
        resolution = PlayerData.resolution();
        plane = new BufferedImage(resolution.width, resolution.height, BufferedImage.TYPE_INT_ARGB);
    }

    public static synchronized Screen get()
    {
        if (instance == null)
            instance = new Screen();
        return instance;
    }

    public static boolean isHeadless()
    {
        return GraphicsEnvironment.isHeadless() || Boolean.getBoolean("standin.headless");
    }

    public Dimension getResolution()
    {
        return new Dimension(resolution);
    }

    public Graphics2D planeGraphics()
    {
        return plane.createGraphics();
    }

    public void setBackgroundColor(Color color)
    {
        backgroundColor = color;
        repaint();
    }

    public void setBackgroundImage(Image image)
    {
        backgroundImage = image;
        repaint();
    }

    public HScene getScene()
    {
        return scene;
    }

    public synchronized void setScene(HScene s)
    {
        scene = s;
        window();
    }

    public synchronized void removeScene(HScene s)
    {
        if (scene != s)
            return;
        scene = null;
        Graphics2D g = plane.createGraphics();
        g.setComposite(java.awt.AlphaComposite.Clear);
        g.fillRect(0, 0, resolution.width, resolution.height);
        g.dispose();
        repaint();
    }

    /** The player window, made on first use; null when headless. */
    public synchronized Frame window()
    {
        if (frame != null || isHeadless())
            return frame;
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
        double scale = Math.min((double) s.width / resolution.width, (double) s.height / resolution.height);
        scale = scale >= 1 ? 1 : 0.9 * scale;
        scale = Double.parseDouble(System.getProperty("standin.scale", String.valueOf(scale)));
        view = new Canvas()
        {
            public void update(Graphics g)
            {
                paint(g);
            }

            public void paint(Graphics g)
            {
                g.drawImage(snapshot(), 0, 0, getWidth(), getHeight(), null);
            }
        };
        view.setPreferredSize(new Dimension((int) (resolution.width * scale), (int) (resolution.height * scale)));
        view.setFocusable(false);
        frame = new Frame("BD-J stand-in player");
        frame.add(view);
        frame.pack();
        frame.setResizable(false);
        frame.setVisible(true);
        Thread refresh = new Thread("standin-screen")
        {
            public void run()
            {
                while (true)
                {
                    view.repaint();
                    try
                    {
                        Thread.sleep(40);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
            }
        };
        refresh.setDaemon(true);
        refresh.start();
        return frame;
    }

    public void repaint()
    {
        if (view != null)
            view.repaint();
    }

    /** What the screen shows now: background colour, background image, visible scene's graphics. */
    public BufferedImage snapshot()
    {
        BufferedImage out = new BufferedImage(resolution.width, resolution.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        Color bg = backgroundColor;
        g.setColor(bg == null ? Color.black : bg);
        g.fillRect(0, 0, resolution.width, resolution.height);
        Image img = backgroundImage;
        if (img != null)
            g.drawImage(img, 0, 0, resolution.width, resolution.height, null);
        HScene s = scene;
        if (s != null && s.isVisible())
        {
            if (s.getBackgroundMode() == HScene.BACKGROUND_FILL && s.getBackground() != null)
            {
                g.setColor(s.getBackground());
                g.fillRect(s.getX(), s.getY(), s.getWidth(), s.getHeight());
            }
            g.drawImage(plane, 0, 0, null);
        }
        g.dispose();
        return out;
    }
}
