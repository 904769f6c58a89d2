/*
 * Matches a search state where the given ion type has a matched peak whose rank, bucketed as floor
 * of log2 capped at 7, is at most the limit.
 */
package unnamed;

final class RankAtMostFilter extends Filter {
	private IonType ion;
	private int maxRank;

	RankAtMostFilter(String yes, String no, IonType ion,
			int maxRank) {
		super(yes, no);
		this.ion = ion;
		this.maxRank = maxRank;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);

		if (state.entries.containsKey(this.ion)) {
			ScoredPeak peak = (ScoredPeak) state.entries.get(this.ion);
			assert peak != null;
			// For example, rank 5 gives bucket 2, and any rank of 128 or more gives 7.
			int rank = SearchState.log2Bucket(peak.stats.rank);
			if (rank <= this.maxRank)
				return true;
		}

		return false;
	}
}
