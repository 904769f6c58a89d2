/*
 * Keeps a trimmed copy of a residue sequence with its summed mass, which PathSet sorts and filters
 * its paths by.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * mass is the summed residue mass, fixed at construction.
 */
public final class ScoredPath
{
    double mass;
    ArrayList residues;

    public ScoredPath(List list)
    {
        residues = new ArrayList(list);
        residues.trimToSize();
        double sum = 0.0D;
        // Summing in list order keeps the result the same for equal sequences.
        Iterator iterator = list.iterator();
        while(iterator.hasNext())
        {
            AminoAcid item = (AminoAcid)iterator.next();
            sum += item.mass();
        }
        mass = sum;
    }
}
