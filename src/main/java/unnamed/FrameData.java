/*
 * Abstract menu element that carries a property map, a StreamGroup root node and a priority. It
 * registers itself with ObjectStore when constructed and forwards each accepted item to
 * EventManager as a queued event, while subclasses supply onActivate and onDeactivate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class FrameData extends MenuElement implements PrioritizedFilter, DataProvider
{
    public HashMap properties;
    public StreamGroup rootNode;
    public int priority;
    
    /** @Override */
    public HashMap getData() {
        return properties;
    }
    
    /** @Override */
    public StreamGroup getSettings() {
        return rootNode;
    }
    public abstract void onActivate();
    public abstract void onDeactivate();    
    
    public ArrayList children;
    
    public ConstantsHolder getLayer() {
        return null;
    }
    
    public void setLayer( ConstantsHolder newLayer ) {
        return;
    }
    
    public ArrayList getChildren() {
        // Returns the live children list, so changes made by the caller alter this element; a
        // fresh empty list comes back only if children was set to null.
        ArrayList result = new ArrayList();
        if ( this.children != null) 
        {
            result = this.children;
        }
        return result;
    }
    
    /** @Override */
    public int getPriority()
    {
        return priority;
    }

    /** @Override */
    public void setPriority(int newPriority)
    {
        priority = newPriority;
    }

    /** @Override */
    public boolean accepts( ItemState newItem)
    {
        // A copy of the item is queued rather than the item itself, and acceptance is
        // unconditional.
        ItemState state = new ItemState(newItem);
        EventManager.getInstance().queueEvent(state, this);
        return true;
    }
            
    public FrameData(MenuElement element, String rootNodeID)
    {
        super(element);
        children = new ArrayList();
        properties = new HashMap();
        rootNode = new StreamGroup();
        rootNode.setID(rootNodeID);
        priority = 0;
        // Runs after rootNode gets its ID, so ObjectStore receives the named node.
        ObjectStore.getInstance().register(this, rootNode);
    }
}
