package unnamed;

/** The first residue of a peptide, the inner ones, and the last one. */
public enum SegmentType {
    pepNterm, middle, pepCterm
}
