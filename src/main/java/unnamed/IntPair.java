package unnamed;

/**
 * Holder for a pair of ints
 * 
 *
 */
public class IntPair
{
    public int first;
    public int second;
    
    public IntPair(int w, int h)
    {
        this.first = w;
        this.second = h;
    }
}
