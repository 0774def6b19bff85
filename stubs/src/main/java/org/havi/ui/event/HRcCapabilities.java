// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.event), not the player's own class.
package org.havi.ui.event;

import java.awt.Color;

public class HRcCapabilities extends HKeyCapabilities
{
    /** The colour keys VK_COLORED_KEY_0..3 (403..406) of a Blu-ray remote: red, green, yellow, blue. */
    private static final Color[] COLORS = { Color.red, Color.green, Color.yellow, Color.blue };
    private static final String[] NAMES = { "red", "green", "yellow", "blue" };

    protected HRcCapabilities()
    {
    }

    public static HEventRepresentation getRepresentation(int keycode)
    {
        int i = keycode - 403;
        if (i < 0 || i >= COLORS.length)
            return null;
        return new HEventRepresentation(NAMES[i], COLORS[i], null);
    }
}
