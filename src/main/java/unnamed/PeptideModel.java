/*
 * Holds the scoring components and search parameters for peptide sequencing. configure turns lists
 * of modification ids and forbidden residue names into FragmentRules and per-segment PathSets;
 * rules, cTermResidues and pathSets stay null until it runs. validateMasses checks candidate
 * sequences against the spectrum's parent mass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PeptideModel {
	public int topPeaks;
  public int binsPerMass;
  public SpectrumUtil chemistry;
  public ResidueSet residueSet;
  public Catalog modificationSet;
  public FragmentRules rules;
  public List cTermResidues;
  public AnchorScorer anchorScorer;
  public PsmScorer psmScorer;
  public EnumMap pathSets;
  private double pathMass;
  public  Enzyme enzyme;
  public PeptideModel(SpectrumUtil chemistry, ResidueSet residueSet, Catalog modificationSet, Enzyme enzyme, AnchorScorer anchorScorer, PsmScorer psmScorer, int topPeaks, int binsPerMass, double pathMass) {
    this.chemistry = chemistry;
    this.residueSet = residueSet;
    this.modificationSet = modificationSet;
    this.enzyme = enzyme;
    this.topPeaks = topPeaks;
    this.binsPerMass = binsPerMass;
    this.anchorScorer = anchorScorer;
    this.psmScorer = psmScorer;
    this.pathMass = pathMass;
  }

  private List toModifications(List ids) {
    ArrayList modifications = new ArrayList();
    Iterator iterator = ids.iterator();

    while(iterator.hasNext()) {
      String id = (String)iterator.next();
      ModificationEntry entry;
      // An unknown id aborts the whole call with InvalidModificationException; the order and
      // duplicates of the input are kept.
      if ((entry = (ModificationEntry)this.modificationSet.byId.get(id)) == null) {
        throw new InvalidModificationException(id + " is an invalid modification id.");
      }

      modifications.add(entry);
    }

    return modifications;
  }

  public final void configure(List variableModIds, List fixedModIds, List forbiddenResidues) {
    List variableMods = this.toModifications(variableModIds);
    List fixedMods = this.toModifications(fixedModIds);
    EnumSet allowed = EnumSet.allOf(Ion.class);
    Iterator iterator = forbiddenResidues.iterator();

    while(iterator.hasNext()) {
      String residue = (String)iterator.next();

      try {
        // Ion.valueOf throws IllegalArgumentException for a name that is not an Ion constant, and
        // this is rethrown as InvalidModificationException.
        allowed.remove(Ion.valueOf(residue));
      } catch (IllegalArgumentException e) {
        throw new InvalidModificationException("Forbidden residue " + residue + " is an invalid residue name.");
      }
    }

    this.rules = new FragmentRules(allowed, fixedMods, variableMods, this.enzyme);
    // The list is a read-only view of the rules' C-terminal residues.
    this.cTermResidues = Collections.unmodifiableList(this.rules.forSegment(SegmentType.pepCterm).residues);
    HashSet combined = new HashSet();
    combined.addAll(this.cTermResidues);
    combined.addAll(Collections.unmodifiableList(this.rules.forSegment(SegmentType.middle).residues));
    new ResidueSet(combined);
    this.pathSets = new EnumMap(SegmentType.class);
    // N-terminal paths combine the N-terminal and middle rules, and middle paths use the middle
    // rules alone. C-terminal paths are built reversed from the middle and C-terminal rules. Each
    // set is bounded by pathMass.
    PathSet nTermPaths = PathSet.buildPaths(this.rules.forSegment(SegmentType.pepNterm), this.rules.forSegment(SegmentType.middle), this.pathMass);
    this.pathSets.put(SegmentType.pepNterm, nTermPaths);
    PathSet middlePaths = PathSet.buildPaths(this.rules.forSegment(SegmentType.middle), this.pathMass);
    this.pathSets.put(SegmentType.middle, middlePaths);
    PathSet cTermPaths = PathSet.buildReversedPaths(this.rules.forSegment(SegmentType.middle), this.rules.forSegment(SegmentType.pepCterm), this.pathMass);
    this.pathSets.put(SegmentType.pepCterm, cTermPaths);
  }

  public static boolean validateMasses(List sequences, Spectrum spectrum) {
    Iterator iterator = sequences.iterator();

    while(iterator.hasNext()) {
      ScoredSequence sequence = (ScoredSequence)iterator.next();

      // Sequences may differ from the parent mass by less than 2.0. The method returns true in all
      // cases, so a mismatch is reported only when assertions are enabled.
      assert Math.abs(sequence.peptide.mass() - spectrum.parentMass()) < 2.0D;
    }

    return true;
  }
}
