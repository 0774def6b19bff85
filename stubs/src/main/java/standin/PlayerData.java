// Stand-in of the Blu-ray player's BD-J platform: the player's own data (resource standin/player.properties).
package standin;

import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public final class PlayerData
{
    private static Properties props;

    private PlayerData()
    {
    }

    private static synchronized Properties props()
    {
        if (props == null)
        {
            props = new Properties();
            try
            {
                InputStream in = PlayerData.class.getResourceAsStream("player.properties");
                if (in != null)
                {
                    props.load(in);
                    in.close();
                }
                String extra = System.getProperty("standin.data");
                if (extra != null)
                {
                    in = new FileInputStream(extra);
                    props.load(in);
                    in.close();
                }
            }
            catch (IOException e)
            {
                System.err.println("[stand-in] player data: " + e);
            }
        }
        return props;
    }

    public static String get(String key, String def)
    {
        return props().getProperty(key, def).trim();
    }

    public static long getLong(String key, long def)
    {
        String v = props().getProperty(key);
        return v == null || v.trim().length() == 0 ? def : Long.decode(v.trim()).longValue();
    }

    public static Dimension resolution()
    {
        String r = System.getProperty("standin.resolution", get("screen.resolution", "1920x1080"));
        int x = r.toLowerCase().indexOf('x');
        return new Dimension(Integer.parseInt(r.substring(0, x).trim()), Integer.parseInt(r.substring(x + 1).trim()));
    }

    /** playlist.<n>.<key>, else playlist.default.<key>. */
    public static String playlist(int playlist, String key)
    {
        String v = props().getProperty("playlist." + playlist + "." + key);
        return v != null ? v.trim() : get("playlist.default." + key, "");
    }

    public static double[] numbers(String list)
    {
        StringTokenizer st = new StringTokenizer(list, ", ");
        double[] out = new double[st.countTokens()];
        for (int i = 0; i < out.length; i++)
            out[i] = Double.parseDouble(st.nextToken());
        return out;
    }
}
