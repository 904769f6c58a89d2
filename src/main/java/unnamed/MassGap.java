/*
 * Represents an unexplained mass within a peptide as a residue whose name is the mass in brackets,
 * so 12.5 gives "[12.5]", and whose mass is that value.
 */
package unnamed;

/** An unexplained mass within a peptide, written "[12.5]". */
public final class MassGap implements AminoAcid {
    private final double mass;

    public MassGap(double mass) {
        this.mass = mass;
    }

    @Override
    public String name() {
        return "[" + mass + "]";
    }

    @Override
    public double mass() {
        return mass;
    }

    @Override
    public boolean equals(Object other) {
        // Two gaps are equal only when their masses match exactly, so 12.5 and 12.50001 are
        // different residues.
        return other instanceof MassGap && ((MassGap) other).mass == mass;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(mass);
    }
}
