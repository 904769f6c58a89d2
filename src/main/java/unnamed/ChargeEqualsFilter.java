/*
 * Matches a search state whose charge field equals the stored charge exactly; the shared empty
 * state has charge 0, so it fails any positive value.
 */
package unnamed;

final class ChargeEqualsFilter extends Filter {
	private int charge;

	ChargeEqualsFilter(String yes, String no, int charge) {
		super(yes, no);
		this.charge = charge;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);

		if (state.charge == this.charge)
			return true;

		return false;
	}
}
