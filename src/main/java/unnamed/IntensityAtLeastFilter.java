/*
 * Matches a search state where the given ion type has a matched peak whose intensity bucket
 * reaches the limit. The bucket grows as the peak's intensity rises relative to the state's scale.
 */
package unnamed;

final class IntensityAtLeastFilter extends Filter {
	private IonType ion;
	private int minIntensity;

	IntensityAtLeastFilter(String yes, String no, IonType ion,
			int minIntensity) {
		super(yes, no);
		this.ion = ion;
		this.minIntensity = minIntensity;
	}

	@Override
	public final boolean matches(Object thing) {
		SearchState state = ((SearchState) thing);

		if (state.entries.containsKey(this.ion)) {
			if (state.intensityRankOf(this.ion) >= this.minIntensity) {
				return true;
			}
		}

		return false;
	}
}
