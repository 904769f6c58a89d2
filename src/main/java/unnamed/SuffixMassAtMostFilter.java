/*
 * Matches a search state whose suffix mass, totalMass minus prefixMass, is at most the integer
 * threshold; 1200 minus 300 is 900, which passes a threshold of 1000.
 */
package unnamed;

final class SuffixMassAtMostFilter extends Filter {
	private int maxSuffixMass;

	SuffixMassAtMostFilter(String yes, String no, int maxSuffixMass) {
		super(yes, no);
		this.maxSuffixMass = maxSuffixMass;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);
		double suffixMass = state.totalMass - state.prefixMass;
		if (suffixMass <= (double) this.maxSuffixMass)
			return true;

		return false;
	}
}
