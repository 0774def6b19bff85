// Stand-in of the Blu-ray player's BD-J platform: the player status and general purpose registers.
package standin;

/** Read and written through org.bluray.system.RegisterAccess; the stand-in player sets the PSRs. */
public final class Registers
{
    public static final int[] PSR = new int[128];
    public static final int[] GPR = new int[4096];

    static
    {
        for (int i = 0; i < PSR.length; i++)
            PSR[i] = (int) PlayerData.getLong("psr." + i, 0);
    }

    private Registers()
    {
    }
}
