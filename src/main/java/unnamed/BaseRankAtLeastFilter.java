/*
 * Matches a search state whose stored base-rank bucket for one ion type is at least minBase.
 */
package unnamed;

final class BaseRankAtLeastFilter extends Filter {
	private IonType ion;
	private int minBase;

	BaseRankAtLeastFilter(String yes, String no, IonType ion, int minBase) {
		super(yes, no);
		this.ion = ion;
		this.minBase = minBase;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);

		// The shared empty state has an empty ranks map, so the lookup is null and it never
		// matches.
		Integer rank = (Integer) state.ranks.get(this.ion);
		if (rank != null && rank >= this.minBase)
			return true;

		return false;
	}
}
