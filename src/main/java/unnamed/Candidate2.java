package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * A peptide: its residues in N- to C-terminal order. Equal when the residues are.
 */
public final class Candidate2 {
    public final List residues;

    public Candidate2(List residues) {
        this.residues = residues;
    }

    public int length() {
        return residues.size();
    }

    public AminoAcid residueAt(int index) {
        return (AminoAcid) residues.get(index);
    }

    /** The sum of the residue masses, on the scale of Spectrum.parentMass(). */
    public double mass() {
        double mass = 0.0;
        for (Iterator it = residues.iterator(); it.hasNext();) {
            mass += ((AminoAcid) it.next()).mass();
        }
        return mass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Candidate2 && ((Candidate2) other).residues.equals(residues);
    }

    @Override
    public int hashCode() {
        return residues.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Iterator it = residues.iterator(); it.hasNext();) {
            text.append(((AminoAcid) it.next()).name());
        }
        return text.toString();
    }
}
