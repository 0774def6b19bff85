package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A group identified by an ID and a list of entries; two groups are equal
 * when both match.
 */
public class StreamGroup
{
    private String id = "";
    private List entries = new ArrayList();

    public StreamGroup()
    {
    }

    public String getID()
    {
        return id;
    }

    public void setID(String newId)
    {
        id = newId;
    }

    public List getEntries()
    {
        return entries;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof StreamGroup))
            return false;
        StreamGroup other = (StreamGroup) o;
        return (id == null ? other.id == null : id.equals(other.id)) && entries.equals(other.entries);
    }

    public int hashCode()
    {
        return (id == null ? 0 : id.hashCode()) * 31 + entries.hashCode();
    }
}
