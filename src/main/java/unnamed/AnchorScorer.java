/*
 * Scores a search state with a decision tree read from text, falling back to a fixed score when
 * the state has no base ion. parse reads that fixed score from the first text line, then builds
 * the tree from the remaining lines against the criterion list that featureFilters builds. score
 * reads both after construction: the fixed score when there is no base ion, and the tree
 * otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AnchorScorer {
	private double noAnchorScore;
	private ModificationTree scorer;

	private AnchorScorer(ModificationTree model, double noAnchorScore) {
		this.scorer = model;
		this.noAnchorScore = noAnchorScore;
	}

	/**
	 * Takes the parsed fixed score when baseIon is null (the case HasAnchorFilter rejects) and the
	 * tree's value otherwise, then subtracts 0.1 from either; a tree value of 0.4 returns 0.3.
	 */
	public final double score(SearchState state) {
		final double p;

		if (state.baseIon == null) {
			p = this.noAnchorScore;
		} else {
			p = this.scorer.evaluate(state);
		}

		return p - 0.1;
	}

	/**
	 * Expects the first element to read like "pWhenNoAnchor= 0.25", so the trimmed text after the
	 * prefix parses to 0.25. The prefix check runs only with assertions on, an empty list throws,
	 * and the subList view passed on still shares the caller's list.
	 */
	public static AnchorScorer parse(List text) {
		String scoreLine = (String) text.get(0);
		assert scoreLine.startsWith("pWhenNoAnchor=");
		double noAnchorScore = Double.parseDouble(scoreLine
				.substring("pWhenNoAnchor=".length()).trim());
		text = text.subList(1, text.size());
		ModificationTree model = ModificationTree.build(text, featureFilters());

		return new AnchorScorer(model, noAnchorScore);
	}

	/**
	 * Builds the criteria in a fixed order: anchor, charge, mass and base-rank tests first, then
	 * for each ion type in RANK_ORDER its presence, mono, charge, intensity and rank tests.
	 */
	private static List featureFilters() {
		List modifiers = new ArrayList();
		modifiers.add(SearchState.hasAnchor());

		for (int i = 1; i < 4; i++)
			modifiers.add(SearchState.chargeEquals(i));

		for (int i = 2; i < 4; i++)
			modifiers.add(SearchState.chargeAtLeast(i));

		for (int i = 1000; i <= 3000; i += 500) {
			modifiers.add(SearchState.pepMassAtLeast(i));
			modifiers.add(SearchState.prefixMassAtMost(i));
			modifiers.add(SearchState.suffixMassAtMost(i));
		}

		for (int i = 50; i <= 250; i += 50) {
			modifiers.add(SearchState.prefixMassAtMost(i));
			modifiers.add(SearchState.suffixMassAtMost(i));
		}

		for (IonType base : IonType.values())
			for (int i = 0; i < 16; i++)
				modifiers.add(SearchState.baseRankAtLeast(base, i));

		for (IonType ion : IonType.values())
			modifiers.add(SearchState.baseIonIs(ion));

		// With assertions on, this checks that RANK_ORDER has as many entries as IonType has
		// constants before the per-ion tests are built from it.
		assert IonType.RANK_ORDER.size() == IonType.values().length;
		for (final IonType type : (List<IonType>) IonType.RANK_ORDER) {
			modifiers.add(SearchState.hasIon(type));
			modifiers.add(SearchState.isMono(type));

			for (int i = 0; i < 3; i++) {
				modifiers.add(SearchState.chargeIs(type, i));
			}

			for (int i = 0; i < 16; i++) {
				modifiers.add(SearchState.intensityAtLeast(type, i));
			}

			for (int i = 0; i < 8; i++) {
				modifiers.add(SearchState.rankAtMost(type, i));
				modifiers.add(SearchState.localRankAtMost(type, i));
				modifiers.add(SearchState.halfRankAtMost(type, i));
				modifiers.add(SearchState.localHalfRankAtMost(type,
						i));
			}
		}

		return modifiers;
	}
}
