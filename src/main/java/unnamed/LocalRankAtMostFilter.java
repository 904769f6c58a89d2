/*
 * Matches a search state where the given ion type has a matched peak whose local-rank bucket
 * (floor of log2, capped at 7) is at most the limit; a local rank of 3 gives bucket 1.
 */
package unnamed;

final class LocalRankAtMostFilter extends Filter {
	private IonType ion;
	private int maxLocalRank;

	LocalRankAtMostFilter(String yes, String no, IonType ion,
			int maxLocalRank) {
		super(yes, no);
		this.ion = ion;
		this.maxLocalRank = maxLocalRank;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);

		if (state.entries.containsKey(this.ion)) {
			if (state.localRankOf(this.ion) <= this.maxLocalRank) {
				return true;
			}
		}

		return false;
	}
}
