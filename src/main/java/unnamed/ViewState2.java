/*
 * Holds an integer state, a timestamp that starts at 0, and a set of bit flags that callers add,
 * clear and test by mask.
 */
package unnamed;

public class ViewState2 {
    private int state;
    private long timeStamp = 0;
    private int flags;
    
    public int getState()
    {
    	return state;
    }
    
    public void setState(int state)
    {
    	this.state = state;
    }
    
    public void setTimeStamp(long timestamp)
    {
    	this.timeStamp = timestamp;
    }

    public long getTimeStamp()
    {
    	return timeStamp;
    }

    public void addFlags(int flags)
    {
    	this.flags |= flags;
    }
    
    public void removeFlags(int flags)
    {
    	this.flags &= ~flags;
    }
    
    /**
     * Reassigns the parameter to the bits it shares with the stored flags and checks that the
     * result is above zero. Example: stored 5 and mask 6 give 4, so the result is true.
     */
    public boolean hasAnyFlag(int flags)
    {
    	if((flags &= this.flags) > 0) return true;
    	
    	return false;
    }
}
