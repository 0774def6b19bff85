// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.util.Hashtable;

public abstract class HScreenConfigTemplate
{
    public static final int REQUIRED = 1;
    public static final int PREFERRED = 2;
    public static final int PIXEL_RESOLUTION = 8;

    private final Hashtable priorities = new Hashtable();
    private final Hashtable objects = new Hashtable();

    HScreenConfigTemplate()
    {
    }

    public void setPreference(int preference, int priority)
    {
        priorities.put(new Integer(preference), new Integer(priority));
    }

    public void setPreference(int preference, Object object, int priority)
    {
        setPreference(preference, priority);
        if (object != null)
            objects.put(new Integer(preference), object);
    }

    /** True when the preference is REQUIRED or PREFERRED. */
    boolean wants(int preference)
    {
        Integer p = (Integer) priorities.get(new Integer(preference));
        return p != null && (p.intValue() == REQUIRED || p.intValue() == PREFERRED);
    }

    Object object(int preference)
    {
        return objects.get(new Integer(preference));
    }
}
