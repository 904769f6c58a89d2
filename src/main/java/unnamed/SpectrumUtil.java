package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

public final class SpectrumUtil
{
    /**
     * Returns a copy of spec without the peaks that match the precursor or its loss variants.
     * Remaining peaks keep their order and the title is kept.
     */
    public static Spectrum removeMatchedPeaks(Spectrum spec, ErrorFunction ef)
    {
        // The loop below reads exactly seven entries, so this array and the loop bound must stay
        // in step.
        double adjust[] = {
            0.0F, Constants.PRIMARY_LOSS.mass, Constants.SECONDARY_LOSS.mass, Constants.PRIMARY_LOSS.mass + Constants.SECONDARY_LOSS.mass, 2F * Constants.SECONDARY_LOSS.mass, 2F * Constants.PRIMARY_LOSS.mass, Constants.TERTIARY_LOSS.mass
        };
        PeakIndex peaks = new PeakIndex(spec.peaks);
        BitSet matchedPeaks = new BitSet(spec.peakCount());
        int charge = spec.charge;
        for(int i = 0; i < 7; i++)
        {
            // A loss is spread over the charge: with precursorMz 500, charge 2 and a loss of 20,
            // the target is 490.
            double mass = spec.precursorMz - adjust[i] / charge;
            double err = ef.valueAt(mass);
            // A negative index means no peak within err. The bit set removes a peak only once,
            // even if several targets hit it.
            int index = peaks.findPeak(mass, err);
            if(index >= 0)
                matchedPeaks.set(index, true);
        }

        List remaining = new ArrayList();
        for(int j = 0; j < spec.peakCount(); j++)
            if(!matchedPeaks.get(j))
                remaining.add(spec.peakAt(j));

        return new Spectrum(spec.precursorMz, spec.charge, PeakArray.fromPeaks(remaining), spec.title);
    }

    /**
     * Builds one Loss per peak: isotope shift and charge, two intensity ranks and a local
     * intensity count. The window scans need peaks in ascending mass.
     */
    public static Loss[] computeFeatures(Spectrum spec)
    {
        Loss features[] = new Loss[spec.peakCount()];
        Peak peaks[] = spec.peaks.peaks();
        float intensities[] = new float[peaks.length];
        for(int i = 0; i < peaks.length; i++)
            intensities[i] = peaks[i].intensity;

        // for every peak: isotope neighbours, intensity ranks and the number of
        // peaks at least as intense within 50 mass units
        Arrays.sort(intensities);
        for(int i = 0; i < peaks.length; i++)
        {
            int prevCharge = 0;
            int nextCharge = 0;
            int shift = 0;
            double prevDiff = 0.0D;
            double nextDiff = 0.0D;
            // if there's a previous peak whose at least half the intensity of current peak
            if(i > 0 && peaks[i - 1].intensity >= peaks[i].intensity / 2.0F)
            {
                // difference between current peak and previous peak
                prevDiff = peaks[i].mass - peaks[i - 1].mass;

                // isotope spacing at charge 1
                if(Math.abs(prevDiff - 1.00335D) < 0.1D)
                {
                    // features[i - 1] is already filled because peaks are visited in order, so shifts
                    // chain along an isotope series.
                    prevCharge = 1;
                    // shift is one higher than the shift of previous peak
                    shift = features[i - 1].shift + 1;
                }
                // isotope spacing at charge 2
                else if(Math.abs(prevDiff - 0.5016750000000001D) < 0.1D)
                {
                    prevCharge = 2;
                    shift = features[i - 1].shift + 1;
                }
            }

            // if there's a next peak whose at least half the intensity of current peak
            // and less than double the intensity
            if(i < peaks.length - 1 && peaks[i + 1].intensity >= peaks[i].intensity / 2.0F && peaks[i + 1].intensity < peaks[i].intensity * 2.0F)
            {
                // difference between current peak and next
                nextDiff = peaks[i + 1].mass - peaks[i].mass;

                // The next neighbour is tested against 1.0 and 0.5, not the previous neighbour's
                // spacing, and must also be under twice the intensity.
                if(Math.abs(nextDiff - 1.0D) < 0.1D)
                    nextCharge = 1;
                else if(Math.abs(nextDiff - 0.5D) < 0.1D)
                    nextCharge = 2;
            }

            // use the previous neighbour unless it is missing or the next one lies closer
            int charge = prevCharge;
            // When both distances are equal, the previous neighbour's charge is kept.
            if(prevCharge == 0 || nextCharge != 0 && !(prevDiff <= nextDiff))
                charge = nextCharge;

            // number of peaks at least as intense as this one, and at least half as intense
            float tolerance = 1.0E-005F;
            int r = rank(peaks[i].intensity - tolerance, intensities);
            int r2 = rank(peaks[i].intensity / 2.0F, intensities);
            float in = peaks[i].intensity;
            // Counts peaks within 50 mass units on either side, bounds included, and the peak
            // itself counts, so the count is at least 1.
            int localCount = 0;
            int i1 = i;
            double centerMass = peaks[i].mass;
            while(i1 < peaks.length && !(peaks[i1].mass > centerMass + 50D))
            {
                if(peaks[i1].intensity >= in)
                    localCount++;
                i1++;
            }
            // The backward scan starts at i - 1, so the peak is not counted twice.
            i1 = i - 1;
            while(i1 >= 0 && !(peaks[i1].mass < centerMass - 50D))
            {
                if(peaks[i1].intensity >= in)
                    localCount++;
                i1--;
            }

            features[i] = new Loss(shift, charge, r, r2, localCount);
        }

        return features;
    }

    // number of values in the sorted array that are >= f
    private static int rank(float f, float arr[])
    {
        int r = Arrays.binarySearch(arr, f);
        // When f is absent, binarySearch returns -(insertion point) - 1, so this gives length
        // minus the insertion point. Example: {1, 2, 4} with f = 3 gives 3 - 3 + 1 = 1.
        if(r < 0)
            return (arr.length + r) + 1;
        // The search may land on any duplicate, so step left past all of them. Example: {1, 2, 2,
        // 4} with f = 2 ends at r = 0 and gives 3.
        while(r >= 0 && arr[r] == f)
            r--;
        return (arr.length - r) - 1;
    }

}
