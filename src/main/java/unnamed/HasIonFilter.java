/*
 * Matches a search state that holds a non-null matched peak for the given ion type.
 */
package unnamed;

final class HasIonFilter extends Filter {
	private IonType ion;

	HasIonFilter(String yes, String no, IonType type) {
		super(yes, no);
		this.ion = type;
	}

	@Override
	public final boolean matches(Object thing) {
		if (((SearchState) thing).entries.get(this.ion) != null)
			return true;

		return false;
	}
}
