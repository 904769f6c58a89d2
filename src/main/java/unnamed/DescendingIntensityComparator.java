/*
 * Sorts Integer peak indexes by their intensity in the given PeakList, highest first.
 */
package unnamed;

import java.util.Comparator;

final class DescendingIntensityComparator implements Comparator
{
    private PeakList peakList;

    DescendingIntensityComparator(PeakList peakList)
    {
        this.peakList = peakList;
    }

    public final int compare(Object arg0, Object arg1)
    {
        Integer index0 = (Integer)arg0;
        Integer index1 = (Integer)arg1;
        // The arguments are swapped, so a higher intensity sorts earlier.
        return Double.compare(peakList.intensityAt(index1.intValue()), peakList.intensityAt(index0.intValue()));
    }
}
