package unnamed;

/** Finds peaks by mass in a list sorted by mass. */
public final class PeakIndex {
    private final PeakList peaks;

    public PeakIndex(PeakList peaks) {
        this.peaks = peaks;
    }

    /** The index of the peak nearest to mass within tolerance, or -1 when there is none. */
    public int findPeak(double mass, double tolerance) {
        int low = 0;
        int high = peaks.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (peaks.massAt(mid) < mass - tolerance) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        int best = -1;
        for (int i = low; i < peaks.size() && peaks.massAt(i) <= mass + tolerance; i++) {
            if (best < 0 || Math.abs(peaks.massAt(i) - mass) < Math.abs(peaks.massAt(best) - mass)) {
                best = i;
            }
        }
        return best;
    }
}
