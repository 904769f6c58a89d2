package unnamed;

/**
 * A residue of a peptide: a plain amino acid, a modified one or a mass gap.
 */
public interface AminoAcid {
    String name();

    /** Residue mass, in Da. */
    double mass();
}
