// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

public class HScreenDimension
{
    public float width;
    public float height;

    public HScreenDimension(float width, float height)
    {
        this.width = width;
        this.height = height;
    }
}
