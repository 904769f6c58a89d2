package unnamed;

public final class PpmFunction extends ErrorFunction {
	private final double ppm;
	private final String spec;

	/**
	 * Drops the last three characters ("ppm") of spec before parsing.
	 */
	public PpmFunction(String spec) {
		this.spec = spec;
		this.ppm = Double.parseDouble(spec.substring(0, spec.length() - 3).trim());
	}

	@Override
	public final double valueAt(double mass) {
		return mass * ppm * 1.0E-6;
	}

	@Override
	public final String toString() {
		return spec;
	}
}
