/*
 * Builds, from one spectrum, the data used to score prefix masses: a peak index for tolerance
 * lookups, candidate prefix masses read off the top-ranked peaks, a smoothed per-unit-mass
 * intensity profile, and one ScoredPeak per peak. The constructor computes these once. ionTypes
 * and buildIons then answer queries for a split of the peptide mass into prefix and suffix, and
 * buildIons wraps the matches and local intensities in a SearchState.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public final class IonSeries {
  public Spectrum spec;
  private PeakIndex peakIndex;
  public ErrorFunction fragmentTolerance;
  /**
   * Fragment tolerance evaluated once at the precursor mass; PeptideScorer reads it as its
   * bin-matching tolerance.
   */
  double tolerance;
  private float highestIntensity;
  private int[] topPeakIdx;
  private float[] smoothing;
  public double peptideMass;
  List ions;
  private List scoredPeaks;

  /**
   * Order matters: topPeakIdx and peptideMass must be set before ionCandidates runs. scoredPeaks is
   * indexed by peak number, matching the indices peakIndex returns, so features needs one entry
   * per peak.
   */
  public IonSeries(SpectrumFeatures spectrumFeatures, int topN, ErrorFunction errorFunction) {
    spec = spectrumFeatures.spectrum;
    peakIndex = new PeakIndex(spec.peaks);
    fragmentTolerance = errorFunction;
    tolerance = fragmentTolerance.valueAt(spectrumFeatures.spectrum.precursorMass());
    highestIntensity = spec.highestIntensity;
    topPeakIdx = topPeaks(topN);
    peptideMass = spec.parentMass();
    ions = ionCandidates(peptideMass);
    computeSmoothing();
    Loss[] features = spectrumFeatures.features;
    scoredPeaks = new ArrayList();

    for(int i = 0; i < spec.peakCount(); ++i) {
      scoredPeaks.add(new ScoredPeak(spec.peakAt(i), features[i]));
    }

  }

  private int[] topPeaks(int topN) {
    // Boxed indices are used because Arrays.sort takes a comparator only for object arrays. The
    // first min(peak count, topN) entries of the comparator's order are kept.
    Integer[] order = new Integer[spec.peakCount()];
    PeakList peaks = spec.peaks;
    int i;

    for(i = 0; i < order.length; ++i) {
      order[i] = i;
    }

    Arrays.sort(order, new DescendingIntensityComparator(peaks));
    int[] top = new int[Math.min(peaks.size(), topN)];

    for(i = 0; i < top.length; ++i) {
      top[i] = order[i];
    }

    return top;
  }

  private void computeSmoothing() {
    // There is one bin per unit mass, up to 30 past the parent mass. The peak loop stops at the
    // first peak whose truncated mass reaches that limit, so later peaks in the list are not read.
    int binCount = (int)spec.parentMass() + 30;
    float[] maxima = new float[binCount];
    PeakList peaks = spec.peaks;
    int i;
    int bin;

    for(i = 0; i < peaks.size() && (bin = (int)peaks.massAt(i)) < binCount; ++i) {
      if (peaks.intensityAt(i) > maxima[bin]) {
        maxima[bin] = peaks.intensityAt(i);
      }
    }

    this.smoothing = new float[binCount];

    // Highest intensity within 50 bins on either side
    for(i = 0; i < binCount; ++i) {
      // The window runs from i - 50 inclusive to i + 50 exclusive, clipped to the array, so bin 10
      // takes the maximum over bins 0 to 59.
      for(bin = Math.max(0, i - 50); bin < Math.min(i + 50, binCount); ++bin) {
        if (maxima[bin] > this.smoothing[i]) {
          this.smoothing[i] = maxima[bin];
        }
      }
    }

  }

  private List ionCandidates(double totalMass) {
    PeakList peaks = this.spec.peaks;
    ArrayList candidates = new ArrayList();

    double prefixMass;
    for(int i = 0; i < this.topPeakIdx.length; ++i) {
      double peakMass = peaks.massAt(this.topPeakIdx[i]);
      // b and b2 peaks give the prefix mass directly, while y and y2 give a suffix mass that is
      // subtracted from the total. Only values strictly between 0 and totalMass are kept.
      if ((prefixMass = IonType.b.fromMz(peakMass)) > 0.0D && prefixMass < totalMass) {
        candidates.add(new IonPeak(IonType.b, prefixMass));
      }

      if ((prefixMass = IonType.b2.fromMz(peakMass)) > 0.0D && prefixMass < totalMass) {
        candidates.add(new IonPeak(IonType.b2, prefixMass));
      }

      if ((prefixMass = totalMass - IonType.y.fromMz(peakMass)) > 0.0D && prefixMass < totalMass) {
        candidates.add(new IonPeak(IonType.y, prefixMass));
      }

      if ((prefixMass = totalMass - IonType.y2.fromMz(peakMass)) > 0.0D && prefixMass < totalMass) {
        candidates.add(new IonPeak(IonType.y2, prefixMass));
      }
    }

    // The sentinels at 0 and totalMass are added unconditionally, so the list is never empty.
    // PeptideScorer.precompute asserts they sit first and last after the sort, and it scans the
    // list in ascending mass.
    candidates.add(new IonPeak(IonType.b, 0.0D));
    candidates.add(new IonPeak(IonType.y, totalMass));
    Collections.sort(candidates, new AscendingScoreComparator());
    return candidates;
  }

  private EnumMap ionMasses(EnumSet types, double mass) 
  {
    EnumMap peakByType = new EnumMap(IonType.class);
    Iterator iterator = types.iterator();

    while(iterator.hasNext()) 
    {
      IonType type = (IonType)iterator.next();
      double mz = type.toMz(mass);
      int peak;
      // Tolerance is evaluated at each type's own m/z; types with no peak in range are left out of
      // the map.
      if ((peak = this.peakIndex.findPeak(mz, this.fragmentTolerance.valueAt(mz))) >= 0) {
        peakByType.put(type, Integer.valueOf(peak));
      }
    }

    return peakByType;
  }

  public final EnumMap ionTypes(double prefixMass, double suffixMass) 
  {
    EnumMap peakByType = this.ionMasses(IonType.N_TERMINAL, prefixMass);
    peakByType.putAll(this.ionMasses(IonType.C_TERMINAL, suffixMass));
    
    return peakByType;
  }

  public final SearchState buildIons(double prefixMass, double suffixMass, IonType type) {
    EnumMap peakByType = ionTypes(prefixMass, suffixMass);
    EnumMap matchedPeaks = new EnumMap(IonType.class);
    Iterator iterator = peakByType.keySet().iterator();

    while(iterator.hasNext()) {
      IonType ionType = (IonType)iterator.next();
      Integer peak = (Integer)peakByType.get(ionType);
      matchedPeaks.put(ionType, scoredPeaks.get(peak.intValue()));
    }

    EnumMap localIntensities = new EnumMap(IonType.class);
    for(IonType ionType : IonType.values()) {
      double mz = IonType.N_TERMINAL.contains(ionType) ? ionType.toMz(prefixMass) : ionType.toMz(suffixMass);
      // Every ion type gets a local intensity from the smoothing bin at its truncated m/z. An m/z
      // below zero takes the first bin, and one past the end takes the last bin.
      localIntensities.put(ionType, mz < 0.0D ? Double.valueOf(smoothing[0]) : (mz >= smoothing.length ? Double.valueOf(smoothing[smoothing.length - 1]) : Double.valueOf(smoothing[(int)mz])));
    }

    return SearchState.create(spec.charge, prefixMass + suffixMass, prefixMass, highestIntensity, localIntensities, fragmentTolerance, type, matchedPeaks);
  }
}
