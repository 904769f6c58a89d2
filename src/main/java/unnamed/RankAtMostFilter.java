package unnamed;

/**
 * A state with no peak for the ion never matches. The rank bucket is capped at 7, so maxRank 7
 * matches every present peak.
 */
final class RankAtMostFilter extends Filter {
	private IonType ion;
	private int maxRank;

	RankAtMostFilter(String yes, String no, IonType symbol,
			int maxRank) {
		super(yes, no);
		this.ion = symbol;
		this.maxRank = maxRank;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);

		if (state.entries.containsKey(this.ion)) {
			IonType ion = this.ion;
			ScoredPeak sss = (ScoredPeak) state.entries.get(ion);
			assert SearchState.assertionsOff || sss != null;
			int rank = SearchState.log2Bucket(sss.stats.rank);
			if (rank <= this.maxRank)
				return true;
		}

		return false;
	}
}
