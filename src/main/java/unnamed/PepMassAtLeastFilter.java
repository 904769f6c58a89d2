/*
 * Matches a search state whose totalMass is at least the integer threshold; for example, 1500
 * accepts 1500.0 but not 1499.9.
 */
package unnamed;

final class PepMassAtLeastFilter extends Filter {
	private int minPepMass;

	PepMassAtLeastFilter(String yes, String no, int minPepMass) {
		super(yes, no);
		this.minPepMass = minPepMass;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);
		if (state.totalMass >= this.minPepMass)
			return true;

		return false;
	}
}
