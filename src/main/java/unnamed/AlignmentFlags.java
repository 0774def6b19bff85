/*
 * Holds an alignment as bits in one byte: values 1 and 2 pick the horizontal anchor and 4 and 8
 * the vertical, and each setter replaces one axis while keeping the other's bits.
 */
package unnamed;

public class AlignmentFlags {

    public static byte PRIMARY_START = 1;
    public static byte PRIMARY_END = 2;
    public static byte SECONDARY_START = 4;
    public static byte SECONDARY_END = 8;
    public static byte NONE = 0;
    public static int HORIZONTAL = 16;
    public static int VERTICAL = 32;
    public static byte LEFT = PRIMARY_START;
    public static byte RIGHT = PRIMARY_END;
    public static byte TOP = SECONDARY_START;
    public static byte BOTTOM = SECONDARY_END;
    public static byte CENTER = 64;
    private byte flags = 0;
    
    public  AlignmentFlags( AlignmentFlags flags )
    {
        this.flags = flags.flags;
    }
    
    public AlignmentFlags()
    {       
        // flags.PRIMARY_START or flags.SECONDARY_END
        this.flags = (byte)(PRIMARY_START | SECONDARY_END);
    }
    
    public void setAnchor( byte value )
    {
        // Horizontal values and NONE clear bits 1 and 2 and keep the vertical bits. Only
        // SECONDARY_START and SECONDARY_END reach the vertical branches, and any other value, such
        // as CENTER, leaves flags unchanged.
        if (value == PRIMARY_START || value == PRIMARY_END || value == NONE)
        {
            this.flags &= ( SECONDARY_START | SECONDARY_END );
            this.flags |= value;
            return;
        }
        if (value != SECONDARY_END)
        {
            if (value == SECONDARY_START || value == NONE)
            {
                this.flags &= ( PRIMARY_START | PRIMARY_END );
                this.flags |= value;
            }
            return;
        }
        
        this.flags &= ( PRIMARY_START | PRIMARY_END );
        this.flags |= value;        
        
    }
    
    public void setHorizontal( byte value )
    {
        if (value == PRIMARY_START || value == PRIMARY_END || value == NONE)
        {
            this.flags &= ( SECONDARY_START | SECONDARY_END );
            this.flags |= value;
        }
    }
 
    public void setVertical( byte value )
    {
        if (value == SECONDARY_END || value == SECONDARY_START || value == NONE)
        {
            // Example: from the default 9, masking keeps 1 and OR with TOP (4) gives 5, so
            // getVertical then returns 5 & 12 = 4.
            this.flags &= (PRIMARY_START | PRIMARY_END);
            this.flags |= value;
        }
    }    
    
    public byte getHorizontal() {
        return (byte)(this.flags & ( PRIMARY_START | PRIMARY_END ));
    }
    
    public byte getVertical() {
        return (byte)(this.flags & ( SECONDARY_END | SECONDARY_START ));
    }
}
