package unnamed;

/** Where a modification sits: the N-terminus, the C-terminus or a side chain (R group). */
public enum TermType {
    nTerm, cTerm, rGroup
}
