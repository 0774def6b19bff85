// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

public class HScreenPoint
{
    public float x;
    public float y;

    public HScreenPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
}
