/*
 * Matches a search state where the given ion type has a matched peak and the rank bucket the state
 * reports for it is at most the stored limit.
 */
package unnamed;

final class LocalHalfRankAtMostFilter extends Filter {
	private IonType ion;
	private int maxLocalHalfRank;

	LocalHalfRankAtMostFilter(String yes, String no,
			IonType ion, int maxLocalHalfRank) {
		super(yes, no);
		this.ion = ion;
		this.maxLocalHalfRank = maxLocalHalfRank;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);

		// The entry is checked first because the rank lookup expects the peak to be present.
		if (state.entries.containsKey(this.ion)) {
			if (state.localRankOf(this.ion) <= this.maxLocalHalfRank) {
				return true;
			}
		}

		return false;
	}
}
