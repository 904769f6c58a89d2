package unnamed;

import java.util.List;

/**
 * A tandem mass spectrum: the precursor m/z and charge, and the fragment peaks by ascending m/z.
 */
public final class Spectrum {
    public final double precursorMz;
    public final int charge;
    public final PeakList peaks;
    public final String title;
    /** The highest peak intensity, the scale that peak intensities are bucketed against. */
    public final float highestIntensity;
    public ScanHeader header = new ScanHeader();

    public Spectrum(double precursorMz, int charge, PeakList peaks) {
        this(precursorMz, charge, peaks, null);
    }

    public Spectrum(double precursorMz, int charge, PeakList peaks, String title) {
        this.precursorMz = precursorMz;
        this.charge = charge;
        this.peaks = peaks;
        this.title = title;
        float highest = 0.0F;
        for (int i = 0; i < peaks.size(); i++) {
            highest = Math.max(highest, peaks.intensityAt(i));
        }
        this.highestIntensity = highest;
    }

    public static Spectrum create(double precursorMz, int charge, List peaks) {
        return new Spectrum(precursorMz, charge, PeakArray.fromPeaks(peaks));
    }

    public void setHeader(ScanHeader header) {
        this.header = header;
    }

    public boolean isEmpty() {
        return peaks.size() == 0;
    }

    public int peakCount() {
        return peaks.size();
    }

    public Peak peakAt(int index) {
        return peaks.peakAt(index);
    }

    /** The neutral mass of the precursor. */
    public double precursorMass() {
        return (precursorMz - Constants.PROTON) * charge;
    }

    /** The sum of the residue masses of the precursor's peptide. */
    public double parentMass() {
        return precursorMass() - Constants.TERMINAL_MASS;
    }
}
