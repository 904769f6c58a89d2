package unnamed;

import java.util.Comparator;

/**
 * Orders IonPeak objects by mass, lowest first. Double.compare also gives NaN a place in the
 * order.
 */
final class AscendingScoreComparator implements Comparator
{
    public final int compare(Object arg0, Object arg1)
    {
        IonPeak ionPeak = (IonPeak)arg0;
        IonPeak ionPeak1 = (IonPeak)arg1;
        return Double.compare(ionPeak.mass, ionPeak1.mass);
    }
}
