/*
 * Matches a search state in which the given ion type has a matched peak whose recorded charge
 * equals the stored value.
 */
package unnamed;

final class ChargeIsFilter extends Filter {
	private IonType ion;
	private int charge;

	ChargeIsFilter(String yes, String no, IonType ion, int charge) {
		super(yes, no);
		this.ion = ion;
		this.charge = charge;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);
		ScoredPeak peak = (ScoredPeak) state.entries.get(this.ion);

		// An ion with no entry gives a null peak and so never matches, whatever the stored charge
		// is.
		if (peak != null && peak.stats.charge == this.charge)
			return true;

		return false;
	}
}
