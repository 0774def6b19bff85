// Stand-in of the Blu-ray player's BD-J platform (org.bluray.system), not the player's own class.
package org.bluray.system;

import standin.Registers;

public class RegisterAccess
{
    private static final RegisterAccess instance = new RegisterAccess();

    private RegisterAccess()
    {
    }

    public static RegisterAccess getInstance()
    {
        return instance;
    }

    public int getGPR(int num)
    {
        check(num, Registers.GPR.length);
        return Registers.GPR[num];
    }

    public void setGPR(int num, int value)
    {
        check(num, Registers.GPR.length);
        Registers.GPR[num] = value;
    }

    public int getPSR(int num)
    {
        check(num, Registers.PSR.length);
        return Registers.PSR[num];
    }

    private static void check(int num, int count)
    {
        if (num < 0 || num >= count)
            throw new IllegalArgumentException("register " + num);
    }
}
