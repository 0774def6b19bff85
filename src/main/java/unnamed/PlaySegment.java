package unnamed;

/**
 * Simple holder to define the properties for 1 individual segment.
 *
 */
public class PlaySegment
{
    /**
     * LinkMark for current clip
     */
    public int linkMark;
    /**
     * Menu index
     */
    public int menuIndex;
    /**
     * Track link mark, offset by linkMark when repeatCount is set.
     */
    public int trackLinkMark;
    
    /**
     * Target link mark.
     */
    public int targetLinkMark;
    
    /**
     * Whether trackLinkMark is offset by linkMark.
     */
    public boolean repeatCount = false;

    /**
     * @param linkMark
     * @param menuIndex
     * @param trackLinkMark
     * @param targetLinkMark
     * @param repeatCount
     */
    public PlaySegment(int linkMark, int menuIndex, int trackLinkMark,
            int targetLinkMark, boolean repeatCount)
    {
        this.linkMark = linkMark;
        this.menuIndex = menuIndex;
        this.trackLinkMark = trackLinkMark;
        this.targetLinkMark = targetLinkMark;
        this.repeatCount = repeatCount;
    }

    /**
     * @return the linkMark
     */
    public int getLinkMark()
    {
        return linkMark;
    }

    /**
     * @param linkMark the linkMark to set
     */
    public void setLinkMark(int linkMark)
    {
        this.linkMark = linkMark;
    }

    /**
     * @return the menuIndex
     */
    public int getMenuIndex()
    {
        return menuIndex;
    }


    /**
     * @param menuIndex the menuIndex to set
     */
    public void setMenuIndex(int menuIndex)
    {
        this.menuIndex = menuIndex;
    }


    /**
     * @return the targetLinkMark
     */
    public int getTargetLinkMark()
    {
        return targetLinkMark;
    }


    /**
     * @param targetLinkMark the targetLinkMark to set
     */
    public void setTargetLinkMark(int targetLinkMark)
    {
        this.targetLinkMark = targetLinkMark;
    }


    /**
     * Returns the TrackLinkMark offset by the LinkMark value if the
     * RepeatCount is set to true.
     * 
     * @return the effective TrackLinkMark value
     */
    public int getEffectiveTrackLinkMark()
    {
        if (repeatCount)
        {
            return linkMark + trackLinkMark;
        }
        else
        {
            return trackLinkMark;
        }
    }


    /**
     * @param trackLinkMark the trackLinkMark to set
     */
    public void setTrackLinkMark(int trackLinkMark)
    {
        this.trackLinkMark = trackLinkMark;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return new StringBuffer(" SEGMENT - LinkMark = ").append(linkMark).append(" MenuIndex = ")
                .append(menuIndex).append(" TrackLinkMark = ").append(trackLinkMark).append(
                        " TargetLinkMark = ").append(targetLinkMark).append(" isRepeatCount = ")
                .append(repeatCount).toString();
    }
    
    
    
    
}
