// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.event), not the player's own class.
package org.havi.ui.event;

import java.awt.Color;
import java.awt.Image;

public class HEventRepresentation
{
    private final Color color;

    protected HEventRepresentation(String string, Color color, Image symbol)
    {
        this.color = color;
    }

    public Color getColor()
    {
        return color;
    }
}
