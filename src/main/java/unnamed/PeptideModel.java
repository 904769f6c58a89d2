package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PeptideModel {
	public int minLength;
  public int maxLength;
  public SpectrumUtil chemistry;
  public ResidueSet residueSet;
  public Catalog modificationSet;
  public FragmentRules rules;
  public List cTermMasses;
  public AnchorScorer massTable;
  public PsmScorer massTable2;
  public EnumMap terminusModels;
  private double tolerance;
  public  Enzyme massCalc;
  public PeptideModel(SpectrumUtil chemistry, ResidueSet residueSet, Catalog modificationSet, Enzyme massCalculator, AnchorScorer massTable1, PsmScorer massTable2, int minLength, int maxLength, double tolerance) {
    this.chemistry = chemistry;
    this.residueSet = residueSet;
    this.modificationSet = modificationSet;
    this.massCalc = massCalculator;
    this.minLength = minLength;
    this.maxLength = maxLength;
    this.massTable = massTable1;
    this.massTable2 = massTable2;
    this.tolerance = tolerance;
  }

  /**
   * Keeps the input order. An id missing from the catalog throws InvalidModificationException, and
   * an empty list gives an empty list.
   */
  private List toModifications(List ids) {
    ArrayList modifications = new ArrayList();
    Iterator iterator = ids.iterator();

    while(iterator.hasNext()) {
      String id = (String)iterator.next();
      ModificationEntry entry;
      if ((entry = (ModificationEntry)this.modificationSet.byId.get(id)) == null) {
    	  int code = ErrorCodes.status;
        throw new InvalidModificationException(id + " is an invalid modification id.");
      }

      modifications.add(entry);
    }

    return modifications;
  }

  /**
   * Every check that can throw runs before rules is assigned, so a bad id or residue name leaves
   * the old rules and path sets in place.
   */
  public final void configure(List variableModIds, List fixedModIds, List forbiddenResidues) {
    List variableMods = this.toModifications(variableModIds);
    List fixedMods = this.toModifications(fixedModIds);
    EnumSet allowed = EnumSet.allOf(Ion.class);
    Iterator iterator = forbiddenResidues.iterator();

    while(iterator.hasNext()) {
      String residue = (String)iterator.next();

      try {
        // Every Ion starts out allowed. A name that is not an Ion constant throws, while a
        // repeated name is harmless.
        allowed.remove(Ion.valueOf(residue));
      } catch (IllegalArgumentException e) {
    	  int code = ErrorCodes.status;
        throw new InvalidModificationException((new StringBuilder()).append("Forbidden residue ").append(residue).append(" is an invalid residue name.").toString());
      }
    }

    this.rules = new FragmentRules(allowed, fixedMods, variableMods, this.massCalc);
    this.cTermMasses = Collections.unmodifiableList(this.rules.forSegment(SegmentType.pepCterm).residues);
    HashSet combined;
    (combined = new HashSet()).addAll(this.cTermMasses);
    combined.addAll(Collections.unmodifiableList(this.rules.forSegment(SegmentType.middle).residues));
    new ResidueSet(combined);
    this.terminusModels = new EnumMap(SegmentType.class);
    // The N-terminal paths combine N-terminal with middle residues, and the C-terminal paths are
    // built reversed from middle and C-terminal residues.
    PathSet nTermPaths = PathSet.buildPaths(this.rules.forSegment(SegmentType.pepNterm), this.rules.forSegment(SegmentType.middle), this.tolerance);
    this.terminusModels.put(SegmentType.pepNterm, nTermPaths);
    PathSet middlePaths = PathSet.buildPaths(this.rules.forSegment(SegmentType.middle), this.tolerance);
    this.terminusModels.put(SegmentType.middle, middlePaths);
    PathSet cTermPaths = PathSet.buildReversedPaths(this.rules.forSegment(SegmentType.middle), this.rules.forSegment(SegmentType.pepCterm), this.tolerance);
    this.terminusModels.put(SegmentType.pepCterm, cTermPaths);
  }

  /**
   * The mass check runs only with assertions enabled, and the method always returns true.
   */
  public static boolean validateMasses(List sequences, Spectrum spectrum) {
    Iterator iterator = sequences.iterator();

    while(iterator.hasNext()) {
      ScoredSequence sequence = (ScoredSequence)iterator.next();

      assert Math.abs(sequence.peptide.mass() - spectrum.parentMass()) < 2.0D;
    }

    return true;
  }
}
