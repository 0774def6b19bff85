package unnamed;

import java.util.Comparator;

/** Orders items by descending priority; unequal items of the same priority never compare as equal. */

public class PriorityComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        int l1 = ((ItemPair)o1).getFirst().getPriority();
        int l2 = ((ItemPair)o2).getFirst().getPriority();

        // Sorts by descending priority: priority 5 against 3 gives 3 - 5 = -2, so the priority-5
        // item comes first.
        int rv = l2 - l1;
        if (rv == 0)
        {
            if (((ItemPair)o1).equals(o2))
                return rv;
            // Ties between unequal items are split by identity hash, so sorted sets keep both
            // items instead of treating them as duplicates.
            int h1 = System.identityHashCode(o1);
            int h2 = System.identityHashCode(o2);
            if (h1 != h2)
                return h1 < h2 ? -1 : 1;
            else
                return 1;
        }
        return rv;
    }

}
