/*
 * Error function that returns one value for every mass, parsed once from spec; toString returns
 * spec unchanged.
 */
package unnamed;

public final class ConstantFunction extends ErrorFunction {
	private final double value;
	private final String spec;

	public ConstantFunction(String spec) {
		this.spec = spec;
		// Drops the last two characters of spec and parses the rest; a spec of one character makes
		// substring throw.
		this.value = Double.parseDouble(spec
				.substring(0, spec.length() - 2).trim());
	}

	@Override
	public final double valueAt(double mass) {
		return this.value;
	}

	@Override
	public final String toString() {
		return spec;
	}
}
