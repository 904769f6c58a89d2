/*
 * Holds peaks as parallel mass and intensity arrays behind the PeakList interface and builds a new
 * Peak object on each access instead of storing them. The constructor keeps both arrays by
 * reference, so they must have equal length, and later writes to them show through.
 */
package unnamed;

import java.util.List;

public final class PeakArray implements PeakList {
	private final double[] masses;

	private final float[] intensities;

	public PeakArray(double[] masses, float[] intensities) {
		this.masses = masses;
		this.intensities = intensities;
	}

	/**
	 * Copies each Peak's mass and intensity into fresh arrays in list order; an empty list yields
	 * empty arrays.
	 */
	public static PeakArray fromPeaks(List peaks) {
		double[] masses = new double[peaks.size()];
		float[] intensities = new float[peaks.size()];

		for (int i = 0; i < peaks.size(); i++) {
			Peak p = (Peak) peaks.get(i);
			masses[i] = p.mass;
			intensities[i] = p.intensity;
		}

		return new PeakArray(masses, intensities);
	}

	@Override
	public final int size() {
		// A null masses array reports size 0.
		return this.masses == null ? 0 : this.masses.length;
	}

	@Override
	public final Peak peakAt(int index) {
		return new Peak(this.masses[index], this.intensities[index]);
	}

	@Override
	public final Peak[] peaks() {
		Peak[] peaks = new Peak[this.masses.length];

		for (int i = 0; i < this.masses.length; i++)
			peaks[i] = peakAt(i);

		return peaks;
	}

	@Override
	public final double massAt(int index) {
		return this.masses[index];
	}

	@Override
	public final float intensityAt(int index) {
		return this.intensities[index];
	}
}
