/*
 * Criterion that matches a search state whose base ion is the stored type; describe returns the
 * equal or not-equal label.
 */
package unnamed;

final class BaseIonFilter implements Criterion {
	private IonType baseIon;

	BaseIonFilter(IonType baseIon) {
		this.baseIon = baseIon;
	}

	@Override
	public final String describe(boolean b) {
		return b ? ("baseIon=" + baseIon.name())
				: "baseIon!=" + baseIon.name();
	}

	@Override
	public final boolean matches(Object thing) {
		// Enum constants compare by reference; a state with a null baseIon does not match a
		// non-null type.
		if (((SearchState) thing).baseIon == baseIon)
			return true;

		return false;
	}
}
