/*
 * Scores the residues of a candidate peptide with a decision tree built over per-residue features.
 * create builds the tree from text lines against the filter list from buildFilters. partition
 * turns a peptide into one Feature per residue, each joining the search states at the cleavage
 * points on either side. Before that, it tags every state with the other best-ranked ion that
 * claims the same peak. scoreOf then evaluates one such feature.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class PsmScorer {
	private ModificationTree scorer;

	private PsmScorer(ModificationTree tree) {
		scorer = tree;
	}

	/**
	 * The lines are read against the filter list in the exact order that buildFilters produces it.
	 */
	public static PsmScorer create(List lines,
			ResidueSet residues) {
		List filters = buildFilters(residues);
		return new PsmScorer(ModificationTree.build(lines, filters));
	}

	/**
	 * The filter set depends on the residue set, which adds one left, center and right residue
	 * test for each residue.
	 */
	private static List buildFilters(ResidueSet residues) {
		List filters = new ArrayList();

		for (int i = 1; i < 4; i++)
			filters.add(Feature.chargeEquals(i));

		for (int i = 2; i < 4; i++)
			filters.add(Feature.chargeAtLeast(i));

		for (int i = 1000; i <= 3000; i += 500) {
			filters.add(Feature.pepMassAtLeast(i));
			filters.add(Feature.prefixMassAtMost(i));
			filters.add(Feature.suffixMassAtMost(i));
		}

		for (int i = 50; i <= 250; i += 50) {
			filters.add(Feature.prefixMassAtMost(i));
			filters.add(Feature.suffixMassAtMost(i));
		}

		for (IonType type : IonType.values())
			for (int i = 0; i < 16; i++)
				filters.add(Feature.baseRankAtLeast(type, i));

		filters.add(Feature.rightHasAnchor());
		filters.add(Feature.leftHasAnchor());

		for (AminoAcid res : (List<AminoAcid>) Collections.unmodifiableList(residues.residues)) {
			filters.add(Feature.leftResidueIs(res));
			filters.add(Feature.residueIs(res));
			filters.add(Feature.rightResidueIs(res));
		}

		for (IonType ion : IonType.values()) {
			filters.add(Feature.leftHasIon(ion));
			filters.add(Feature.rightHasIon(ion));
			filters.add(Feature.leftIsMono(ion));
			filters.add(Feature.rightIsMono(ion));
			filters.add(Feature.leftBaseIonIs(ion));
			filters.add(Feature.rightBaseIonIs(ion));

			for (IonType base : IonType.values()) {
				filters.add(Feature.leftAlternativeIs(ion, base));
				filters.add(Feature.rightAlternativeIs(ion, base));
			}

			for (int i = 0; i <= 2; i++) {
				filters.add(Feature.leftChargeIs(ion, i));
				filters.add(Feature.rightChargeIs(ion, i));
			}

			for (int i = 1; i < 16; i++) {
				filters.add(Feature.leftIntensityAtLeast(ion, i));
				filters.add(Feature.rightIntensityAtLeast(ion, i));
			}

			for (int i = 0; i < 8; i++) {
				filters.add(Feature.leftRankAtMost(ion, i));
				filters.add(Feature.rightRankAtMost(ion, i));
				filters.add(Feature.leftHalfRankAtMost(ion, i));
				filters.add(Feature.rightHalfRankAtMost(ion, i));
			}

			for (int i = 0; i < 15; i++) {
				filters.add(Feature.leftErrorAtMost(ion, i));
				filters.add(Feature.rightErrorAtMost(ion, i));
				filters.add(Feature.errorSumAtMost(ion, i));
			}
		}

		// Offset tests, from -7 to 7, are built only for the y, b, y2 and b2 ion types.
		for (IonType type : EnumSet.of(IonType.y, IonType.b, IonType.y2, IonType.b2)) {
			for (int i = -7; i <= 7; i++) {
				filters.add(Feature.leftOffsetIs(type, i));
				filters.add(Feature.rightOffsetIs(type, i));
			}
		}

		return filters;
	}

	

	/**
	 * Splits the peptide's per-residue features into those whose index is set in mask and the
	 * rest, each kept in residue order.
	 */
	private static List<List<Feature>> partition(IonSeries ionSeries, BitSet mask,
			Candidate2 peptide) {
		double mass = peptide.mass();
		List<Feature> selected = new ArrayList<Feature>();
		List<Feature> unselected = new ArrayList<Feature>();

		// Holds length+1 states: index k is the cleavage after k residues, with null at both ends,
		// so residue i sits between states i and i+1. A 3-residue peptide gives null, s1, s2,
		// null.
		List<SearchState> states = new ArrayList<SearchState>();
		states.add(null);
		double prefixMass = 0.0;
		for (int i = 0; i < peptide.length()-1; i++) {
			prefixMass += peptide.residueAt(i).mass();
			// Each interior state gets the prefix mass accumulated so far and the remaining suffix
			// mass.
			states.add(ionSeries.buildIons(prefixMass, mass - prefixMass, null));
		}
		states.add(null);

		List<IonType> ranks = IonType.RANK_ORDER;
		assert ranks.size() == IonType.values().length;
		// Maps each ion type to its position in RANK_ORDER; a lower position ranks better.
		EnumMap<IonType, Integer> ranksByIon = new EnumMap<IonType, Integer>(IonType.class);
		for (int i = 0; i < ranks.size(); i++) {
			ranksByIon.put(ranks.get(i), i);
		}

		// Keyed by identity, so the same ScoredPeak object reached from several states or ions
		// shares one buffer. The initial capacity is states times ion types, doubled.
		IdentityHashMap<ScoredPeak, IonType[]> candidates = new IdentityHashMap<ScoredPeak, IonType[]>(
				states.size() * IonType.values().length << 1);

		// Records, for every peak, the two best-ranked ions that claim it.
		for (int i = 0; i < states.size(); i++) {
			SearchState state = states.get(i);
			if (state == null)
				continue;

			for (IonType ion : (Set<IonType>) state.entries.keySet()) {
				IonType[] buffer = candidates
						.get((ScoredPeak) state.entries.get(ion));
				// The first claimant goes into slot 0 without any rank comparison.
				if (buffer == null) {
					buffer = new IonType[2];

					buffer[0] = ion;

					candidates
							.put((ScoredPeak) state.entries.get(ion),
									buffer);
					continue;
				}

				// Once both slots are full, an ion ranked no better than slot 1 is dropped;
				// otherwise it replaces slot 1 and is swapped forward if it beats slot 0. Claims
				// c, b, a at positions 2, 1, 0 give [c], then [b, c], then [a, b].
				if (buffer[1] != null
						&& ranksByIon.get(buffer[1]) <= ranksByIon
								.get(ion))
					continue;

				// We have the invariant that if buffer[1] != null then the
				// ions at 0 and 1 have different ranks.
				buffer[1] = ion;

				assert ion != buffer[0];

				if (ranksByIon.get(buffer[1]) < ranksByIon
						.get(buffer[0])) {
					IonType tmp = buffer[1];
					buffer[1] = buffer[0];
					buffer[0] = tmp;
				}
			}
		}


		for (int i = 0; i < states.size(); i++) {
			SearchState state = states.get(i);
			if (state == null)
				continue;

			// Each ion's alternative is the other ion held for its peak; an ion whose peak had one
			// claimant gets no entry, and an ion that lost its place in the buffer is paired with
			// slot 0.
			EnumMap<IonType, IonType> alternatives = new EnumMap<IonType, IonType>(
					IonType.class);
			for (IonType ion : (Set<IonType>) state.entries.keySet()) {
				IonType[] buffer = candidates
						.get((ScoredPeak) state.entries.get(ion));

				if (buffer[1] == null)
					continue;

				alternatives.put(ion, buffer[buffer[0] != ion ? 0 : 1]);
			}

			state.alternatives = alternatives;
		}

		// Builds one feature per residue from the states on either side, so the first residue has
		// a null left state and the last a null right state.
		for (int i = 0; i < peptide.length(); i++) {
			SearchState left = states.get(i);
			SearchState right = states.get(i + 1);

			AminoAcid leftAmino = null;
			AminoAcid centerAmino = peptide.residueAt(i);

			AminoAcid rightAmino = null;

			// Neighbouring residues stay null at the peptide ends.
			if (i != 0) {
				leftAmino = peptide.residueAt(i - 1);
			}

			if (i != peptide.length() - 1) {
				rightAmino = peptide.residueAt(i + 1);
			}

			Feature feature = new Feature(left, right,
					leftAmino, centerAmino, rightAmino,
					ionSeries.fragmentTolerance);

			if (mask.get(i))
				selected.add(feature);
			else
				unselected.add(feature);
		}

		// Index 0 holds the selected list and index 1 the unselected one.
		return Arrays.asList(selected, unselected);
	}

	/** Builds the features of every position, none of them selected. */
	public static List<Feature> partitionUnselected(IonSeries ionSeries,
			Candidate2 seq) {
		// Taking index 1 gives one feature per residue, in residue order.
		return partition(ionSeries, new BitSet(seq.length()), seq).get(1);
	}

	/**
	 * Evaluates the tree on one feature produced by partition.
	 */
	public final double scoreOf(Feature feature) {
		return scorer.evaluate(feature);
	}
}
