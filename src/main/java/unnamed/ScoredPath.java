package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * score is the summed residue mass, fixed at construction.
 */
public final class ScoredPath
{
    double score;
    ArrayList items;

    public ScoredPath(List list)
    {
        // Copied so later changes to the caller's list leave this path unchanged. Trimmed because
        // many paths are kept at once.
        items = new ArrayList(list);
        items.trimToSize();
        double scr = 0.0D;
        Iterator iterator = list.iterator();
        while(iterator.hasNext())
        {
            AminoAcid item = (AminoAcid)iterator.next();
            scr += item.mass();
        }
        score = scr;
    }
}
