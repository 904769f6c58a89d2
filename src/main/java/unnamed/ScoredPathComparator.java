/*
 * Orders ScoredPath objects by summed mass, lightest first; PathSet's offsets index depends on
 * this order.
 */
package unnamed;

import java.util.Comparator;

final class ScoredPathComparator implements Comparator
{
    public final int compare(Object arg0, Object arg1)
    {
        ScoredPath o1 = (ScoredPath)arg0;
        ScoredPath o2 = (ScoredPath)arg1;
        return Double.compare(o1.mass, o2.mass);
    }
}
