/*
 * Matches a search state whose charge field is at least minCharge; for example, 2 accepts charges
 * 2 and 3.
 */
package unnamed;

final class ChargeAtLeastFilter extends Filter {
	private int minCharge;

	ChargeAtLeastFilter(String yes, String no, int minCharge) {
		super(yes, no);
		this.minCharge = minCharge;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);

		if (state.charge >= minCharge)
			return true;

		return false;
	}
}
