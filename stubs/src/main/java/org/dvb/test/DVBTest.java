// Stand-in of the Blu-ray player's BD-J platform (org.dvb.test), not the player's own class.
package org.dvb.test;

import java.io.IOException;

public class DVBTest
{
    private DVBTest()
    {
    }

    public static void log(String id, String message) throws IOException
    {
        System.out.println("DVBTest " + id + ": " + message);
    }

    public static void log(String id, int no) throws IOException
    {
        System.out.println("DVBTest " + id + ": " + no);
    }
}
