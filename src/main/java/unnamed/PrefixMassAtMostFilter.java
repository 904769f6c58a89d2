/*
 * Matches a search state whose prefixMass is at most the integer threshold. AnchorScorer's list
 * builds these in steps of 50 up to 250 and in steps of 500 from 1000 to 3000.
 */
package unnamed;

final class PrefixMassAtMostFilter extends Filter {
	private int maxPrefixMass;

	PrefixMassAtMostFilter(String yes, String no, int maxPrefixMass) {
		super(yes, no);
		this.maxPrefixMass = maxPrefixMass;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);
		if (state.prefixMass <= this.maxPrefixMass)
			return true;

		return false;
	}
}
