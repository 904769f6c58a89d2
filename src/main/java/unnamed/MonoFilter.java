/*
 * Matches a search state where the given ion type has a matched peak with zero shift, as reported
 * by ScoredPeak.isExact.
 */
package unnamed;

final class MonoFilter extends Filter {
	private IonType ion;

	MonoFilter(String yes, String no, IonType type) {
		super(yes, no);
		this.ion = type;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);
		ScoredPeak peak = (ScoredPeak) state.entries.get(this.ion);

		if (peak != null && peak.isExact())
			return true;

		return false;
	}
}
