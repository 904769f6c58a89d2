package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Turns a raw peak list into merged peaks: an optional intensity prefilter, a split at mass gaps,
 * then merging of local maxima. The mass scans rely on masses ascending with index.
 */
public class PeakFinder
{
    private Random random;
    private double minGap;

    public PeakFinder()
    {
        // The fixed seed keeps the pivot choice, and so the run time, the same between runs.
        random = new Random(0L);
        // This gap (0.1) splits groups and is also the half-width for summing intensity around
        // each maximum.
        minGap = 0.1;
    }

    /**
     * Returns the k-th largest value, with k zero-based (k = 0 is the maximum), by randomized
     * three-way partitioning. Only new arrays are written; arr itself is never changed.
     */
    public final double selectKth(double[] arr, int k)
    {
        do
        {
            // A single remaining value at rank 0 is the answer.
            if(arr.length == 1 && k == 0)
                break;
            double v = arr[random.nextInt(arr.length)];
            int l = 0;
            // l counts values above the pivot and r values below it. Values equal to the pivot
            // occupy ranks l to length - r - 1.
            int r = 0;
            for(int i = 0; i < arr.length; i++)
                if(arr[i] > v)
                    l++;
                else
                if(arr[i] < v)
                    r++;

            if(k < l)
            {
                double high[] = new double[l];
                int i = 0;
                for(int j = 0; j < arr.length; j++)
                    if(arr[j] > v)
                        high[i++] = arr[j];

                arr = high;
                continue;
            }
            // Example: {5, 3, 3, 1} with pivot 3 and k = 2 gives l = 1 and r = 1, and since 2 < 3
            // it returns 3.
            if(k < arr.length - r)
                return v;
            double low[] = new double[r];
            int i = 0;
            for(int j = 0; j < arr.length; j++)
                if(arr[j] < v)
                    low[i++] = arr[j];

            // Skip the ranks taken by higher and equal values before searching the lower part.
            k -= arr.length - r;
            arr = low;
        } while(true);
        return arr[0];
    }

    public final List findPeaks(PeakList peakList)
    {
        int i;
        int nAbove;
        PeakList peaks;

        /* find local maxima */
        List lmaxes = findLocalMaxima(peakList, 0, peakList.size());
        if(lmaxes.size() < 3000) /* if *fewer* than 3000, peaks is all of peakList */
            peaks = peakList;
        else /* if *more* than 3000 peaks, filter */
        {
            double peaks_intensities[] = new double[lmaxes.size()];
            /* merely find intensities of peaks in lmaxes */
            for(i = 0; i < lmaxes.size(); i++)
                peaks_intensities[i] = peakList.intensityAt(((Integer)lmaxes.get(i)).intValue());

            // cutoff intensity is the 3000th highest (2999th index) local maximum intensity
            double intensity_cutoff = selectKth(peaks_intensities, 2999);

            // find # of peaks above cutoff
            nAbove = 0;
            // Every point strictly above the cutoff survives, maximum or not, so the
            // 3000th-highest maximum and any ties with it are dropped.
            for(i = 0; i < peakList.size(); i++)
                if(peakList.intensityAt(i) > intensity_cutoff)
                    nAbove++;

            // store only peaks >intensity_cutoff into peak_list
            float filteredIntensities[] = new float[nAbove];
            double filteredMass[] = new double[nAbove];
            int k = 0;
            for(i = 0; i < peakList.size(); i++)
            {
                if(!(peakList.intensityAt(i) > intensity_cutoff))
                    continue;
                filteredIntensities[k] = peakList.intensityAt(i);
                filteredMass[k] = peakList.massAt(i);
                k++;
            }

            // The filtered list keeps the original order, so masses stay ascending.
            peaks = new PeakArray(filteredMass, filteredIntensities);
        }

        // split peaks into groups wherever neighbouring masses differ by more than minGap
        List peak_group_bounds = new ArrayList();
        // Each bound is the last index of a group; group i spans bound(i-1)+1 through bound(i).
        for(i = 0; i < peaks.size() - 1; i++)
            if(peaks.massAt(i + 1) - peaks.massAt(i) > minGap)
                peak_group_bounds.add(Integer.valueOf(i));

        // The final group always ends at the last peak; an empty list has no group.
        if(peaks.size() > 0)
            peak_group_bounds.add(Integer.valueOf(peaks.size() - 1));

        // merge the peaks of each group
        List peaksToSend = new ArrayList();
        for(i = 0; i < peak_group_bounds.size(); i++)
            peaksToSend.addAll(groupPeaks(peaks, i != 0 ? ((Integer)peak_group_bounds.get(i - 1)).intValue() + 1 : 0, ((Integer)peak_group_bounds.get(i)).intValue() + 1));

        return peaksToSend;
    }

    /**
     * Returns indexes in [leftBound, rightBound) that strictly beat the left neighbour and tie or
     * beat the right one; at the range edges the missing side is skipped. On a plateau only the
     * leftmost point counts, so 1, 5, 5, 2 gives index 1 only. A non-empty range always yields at
     * least one index.
     */
    private static List findLocalMaxima(PeakList peaks, int leftBound, int rightBound)
    {
        List res = new ArrayList();
        for(int i = leftBound; i < rightBound; i++)
        {
            boolean isMax = true;
            if(i != leftBound)
            {
                if(!(peaks.intensityAt(i) > peaks.intensityAt(i - 1)))
                    isMax = false;
            }
            if(i != rightBound - 1)
            {
                if(!(peaks.intensityAt(i) >= peaks.intensityAt(i + 1)))
                    isMax = false;
            }
            if(isMax)
                res.add(Integer.valueOf(i));
        }

        return res;
    }

    private List groupPeaks(PeakList peakList, int lBound, int rBound)
    {
        List lmaxes = findLocalMaxima(peakList, lBound, rBound);
        int lmaxNadirs[] = new int[lmaxes.size() - 1];
        // find the lowest point between each pair of adjacent local maxima
        for(int i = 0; i < lmaxes.size() - 1; i++)
        {
            // Two maxima are never adjacent, since each would have to exceed the other, so loIndex
            // is always below hiIndex.
            int loIndex = ((Integer)lmaxes.get(i)).intValue() + 1;
            int hiIndex = ((Integer)lmaxes.get(i + 1)).intValue();
            int gMin = loIndex; // remember index of lowest found min between maxima
            for(int j = loIndex + 1; j < hiIndex; j++)
                if(peakList.intensityAt(j) < peakList.intensityAt(gMin))
                    gMin = j;
            lmaxNadirs[i] = gMin;
        }

        // list of local maxima & list of nadirs between them
        List lmax = new ArrayList();
        List lmaxNadirs_lst = new ArrayList();
        lmax.add((Integer)lmaxes.get(0));

        // Holds the lowest nadir since the last kept maximum; -1 means none yet.
        int currentMinIndex = -1;
        for(int i = 1; i < lmaxes.size(); i++)
        {
            int currentMaxIndex = ((Integer)lmaxes.get(i)).intValue();
            if(currentMinIndex == -1 || peakList.intensityAt(currentMinIndex) > peakList.intensityAt(lmaxNadirs[i - 1]))
                currentMinIndex = lmaxNadirs[i - 1];

            // intensities of the current maximum, the previous kept maximum and the nadir between them
            double maxIn = peakList.intensityAt(currentMaxIndex);
            double prevMaxIn = peakList.intensityAt(((Integer)lmax.get(lmax.size() - 1)).intValue());
            double minIn = peakList.intensityAt(currentMinIndex);

            // if there's a distinct enough peak between previous peak and current peak
            if(prevMaxIn > minIn * 1.5D && maxIn > minIn * 1.5D)
            {
                // remember nadir as boundary and current peak as next separate peak
                lmaxNadirs_lst.add(Integer.valueOf(currentMinIndex));
                lmax.add(Integer.valueOf(currentMaxIndex));
                // The reset makes the next comparison use only nadirs after this maximum.
                currentMinIndex = -1;
            }
            // else, if current peak is greater than previous peak (and there is no maj min between them)
            else if(maxIn > prevMaxIn)
            {
                // replace previous peak with current peak
                lmax.set(lmax.size() - 1, currentMaxIndex);
                currentMinIndex = -1;
            }
        }

        // convert list of local maximum indexes into a new peak list
        // each peak sums the intensities within minGap of its maximum, counting a shared nadir half
        List ret = new ArrayList();
        for(int i = 0; i < lmax.size(); i++)
        {
            int i_peak_idx = ((Integer)lmax.get(i)).intValue();
            int min_b1;
            // The left edge starts at the nadir shared with the previous peak, or at lBound for
            // the first peak.
            min_b1 = i != 0 ? ((Integer)lmaxNadirs_lst.get(i - 1)).intValue() : lBound;
            // Move right until within minGap of the peak mass; this stops at the peak at the
            // latest.
            while(peakList.massAt(min_b1) < peakList.massAt(i_peak_idx) - minGap)
                min_b1++;

            float height = 0.0F;
            // A shared nadir still inside the window adds half here and half to the previous peak,
            // so its intensity is never counted twice.
            if(i > 0 && min_b1 == ((Integer)lmaxNadirs_lst.get(i - 1)).intValue())
            {
                height += peakList.intensityAt(min_b1) / 2.0F;
                min_b1++;
            }
            for(; min_b1 <= i_peak_idx; min_b1++)
                height += peakList.intensityAt(min_b1);

            // The right scan stops at the point after the next nadir, at rBound for the last peak,
            // or once beyond minGap.
            int min_b2 = i != lmax.size() - 1 ? ((Integer)lmaxNadirs_lst.get(i)).intValue() + 1 : rBound;
            for(int j = i_peak_idx + 1; j < min_b2; j++)
            {
                if(peakList.massAt(j) > peakList.massAt(i_peak_idx) + minGap)
                    break;
                if(i < lmaxNadirs_lst.size() && j == ((Integer)lmaxNadirs_lst.get(i)).intValue())
                    height += peakList.intensityAt(j) / 2.0F;
                else
                    height += peakList.intensityAt(j);
            }

            ret.add(new Peak(peakList.massAt(i_peak_idx), height));
        }

        return ret;
    }
}
