/*
 * Matches a search state where the given ion type has a matched peak whose half-rank bucket (floor
 * of log2, capped at 7) is at most the limit.
 */
package unnamed;

final class HalfRankAtMostFilter extends Filter {
	private IonType ion;
	private int maxHalfRank;

	HalfRankAtMostFilter(String yes, String no, IonType ion,
			int maxHalfRank) {
		super(yes, no);
		this.ion = ion;
		this.maxHalfRank = maxHalfRank;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);

		// The entry is checked first because halfRankOf expects the peak to be present.
		if (state.entries.containsKey(this.ion))
			if (state.halfRankOf(this.ion) <= maxHalfRank)
				return true;

		return false;
	}
}
