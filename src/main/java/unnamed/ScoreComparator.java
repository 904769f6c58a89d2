/*
 * Orders amino acids by ascending mass through Double.compare, so residues with equal mass compare
 * as equal.
 */
package unnamed;

import java.util.Comparator;

final class ScoreComparator implements Comparator {
    @Override
    public final int compare(final Object left, final Object right) { 
        final AminoAcid a1 = (AminoAcid) left;
        final AminoAcid a2 = (AminoAcid) right;
        
        return Double.compare(a1.mass(), a2.mass());
    }
}
