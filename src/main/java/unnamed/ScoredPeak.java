package unnamed;

/**
 * Pairs a peak with its stats; isExact reads stats, so stats must be non-null.
 */
public final class ScoredPeak {
	final Peak peak;
	final Loss stats;

	public ScoredPeak(Peak peak, Loss stats) {
		this.peak = peak;
		this.stats = stats;
	}

	/**
	 * Returns true for the monoisotopic peak.
	 */
	public final boolean isExact() {
		return this.stats.shift == 0;
	}
}
