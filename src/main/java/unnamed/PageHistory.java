package unnamed;

import java.util.Stack;

/**
 * Maintains a page history stack for constructing the full 
 * menu call path.
 */
public class PageHistory
{
    /**
     * Stores the visited pages.
     */
    private Stack history = new Stack();
    
    /**
     * Returns the root entry of this history stack.
     */
    public KeyValuePair getRoot()
    {
        return ((KeyValuePair)history.firstElement());
    }
    
    /**
     * Pushes a page, or returns to it if it is already in the history.
     * @param page
     */
    public void pushUnique(KeyValuePair page)
    {
        // Look for the page in the existing history
        for(int i = 0; i < history.size(); i++)
        {
            // If a node already exists (duplicate detected),
            // pop everything above the duplicate
            // and make the duplicate the top
            KeyValuePair tmp = ((KeyValuePair)history.get(i));
            if (tmp.equals(page))
            {
                while (i+1 < history.size())
                    history.pop();
                
                return;
            }
        }

        // If this point is reached there were no duplicates
        // Push the item onto the stack
        history.push(page);
    }
     
    /**
     * Returns true if k is contained in the history; v is not used.
     * @param k
     * @param v
     * @return
     */
    public boolean hasEntry(KeyValuePair k, KeyValuePair v)
    {
        for(int i = 0; i < history.size(); i++)
        {
            KeyValuePair tmp = ((KeyValuePair)history.get(i));
            
           if (tmp.equals(k))
           {
                return true;
           }
        }
        
        return false;
    }

}
