// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.util.Hashtable;

public class HSceneTemplate
{
    public static final int REQUIRED = 1;
    public static final int SCENE_SCREEN_DIMENSION = 4;
    public static final int SCENE_SCREEN_LOCATION = 8;

    private final Hashtable objects = new Hashtable();

    public HSceneTemplate()
    {
    }

    public void setPreference(int preference, Object object, int priority)
    {
        if (object != null)
            objects.put(new Integer(preference), object);
    }

    Object object(int preference)
    {
        return objects.get(new Integer(preference));
    }
}
