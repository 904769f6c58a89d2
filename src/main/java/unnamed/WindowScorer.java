package unnamed;

import java.util.List;

public final class WindowScorer {
	private PsmScorer scorer;
	private IonSeries ionSeries;
	private double tolerance;

	public WindowScorer(PsmScorer scorer, IonSeries ionSeries, ErrorFunction tolerance) {
		this.scorer = scorer;
		this.ionSeries = ionSeries;
		// The tolerance is fixed once, at the spectrum's precursor mass, for every peptide scored.
		this.tolerance = tolerance.valueAt(ionSeries.spec.precursorMass());
	}

	// Offset that makes the outer penalty continue from the inner one at the
	// tolerance boundary.
	private static final double penaltyBase = Math.exp(-0.25) - 1.0;

	/** Scores a direct PSM */
	public final ScoredSequence score(Candidate2 seq) {
		List<Feature> unselected = PsmScorer.partitionUnselected(ionSeries, seq);
		double[] scores = new double[seq.length()];
		double direct = 0;
		for (int i = 0; i < seq.length(); i++) {
			scores[i] = scorer.scoreOf(unselected.get(i));
			// Each residue's score is weighted by its mass.
			direct += scores[i] * seq.residueAt(i).mass();
		}
		double mass = ionSeries.peptideMass;
		double totalMass = seq.mass();

		double diff = mass - totalMass;
		double penalty;
		if (Math.abs(diff) <= tolerance) {
			diff = Math.abs(diff) / tolerance;

			penalty = Math.exp(-(diff * diff) / 4) - 1.0;
		} else {
			diff = (Math.abs(diff) - tolerance) / tolerance;
			// The penalty stays bounded, approaching penaltyBase - 2/3 as the error grows.
			penalty = penaltyBase + (2. / (2. + Math.exp(diff)) - 2. / 3.);
		}

		final double penaltyScale = 50;
		// For example, direct 500, penalty 0 and mass 1000 give p = 50. Negative results are
		// floored at 0.
		double p = 100 * (direct + penaltyScale * penalty) / mass;

		if (p < 0)
			p = 0;

		return new ScoredSequence(seq, p, scores);
	}
}
