/*
 * Builds every residue sequence whose summed mass is at most the threshold. The first residue
 * comes from one set and each later residue from a second set. The sequences are found
 * breadth-first, sorted by mass, and indexed by integer mass through offsets, so SequenceRanker
 * can jump close to a target mass before scanning.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PathSet
{
    double threshold;
    int offsets[];
    List paths;

    public static PathSet buildPaths(ResidueSet residuesI, ResidueSet residuesJ, double threshold)
    {
        List paths = new ArrayList();
        List toExtend = new ArrayList();
        for(Iterator iter = Collections.unmodifiableList(residuesI.residues).iterator(); iter.hasNext();)
        {
            AminoAcid residue = (AminoAcid)iter.next();
            ScoredPath path = new ScoredPath(Arrays.asList(new AminoAcid[] {
                residue
            }));
            // A single residue above the threshold is dropped here, so no longer path can start
            // with it.
            if(path.mass <= threshold)
                toExtend.add(path);
        }

        // Each round adds paths one residue longer. The loop ends only when no extension stays
        // within the threshold, so it relies on residue masses being positive.
        for(; !toExtend.isEmpty(); toExtend = extendPaths(toExtend, residuesJ, threshold))
            paths.addAll(toExtend);

        return new PathSet(paths, threshold);
    }

    public static PathSet buildPaths(ResidueSet residues, double threshold)
    {
        return buildPaths(residues, residues, threshold);
    }

    public static PathSet buildReversedPaths(ResidueSet residuesI, ResidueSet residuesJ, double threshold)
    {
        // The two sets trade places and every path is then reversed, so the last residue comes
        // from residuesJ and the earlier ones come from residuesI.
        List paths = buildPaths(residuesJ, residuesI, threshold).paths;
        List reversedPaths = new ArrayList();
        ScoredPath path;
        for(Iterator iter = paths.iterator(); iter.hasNext(); reversedPaths.add(path))
        {
            path = (ScoredPath)iter.next();
            ArrayList reversedItems = new ArrayList(path.residues);
            Collections.reverse(reversedItems);
            path = new ScoredPath(reversedItems);
        }

        return new PathSet(reversedPaths, threshold);
    }

    private static List extendPaths(List toExtend, ResidueSet residues, double threshold)
    {
        List extensions = new ArrayList();
        for(Iterator iter = toExtend.iterator(); iter.hasNext();)
        {
            ScoredPath path = (ScoredPath)iter.next();
            for(int i = 0; i < residues.size(); i++)
            {
                AminoAcid residue = residues.getAt(i);
                ArrayList newItems = new ArrayList(path.residues);
                newItems.add(residue);
                newItems.trimToSize();
                ScoredPath extended = new ScoredPath(newItems);
                if(extended.mass <= threshold)
                    extensions.add(extended);
            }

        }

        return extensions;
    }

    private PathSet(List paths, double threshold)
    {
        int limit = 0;
        this.threshold = threshold;
        this.paths = new ArrayList(paths);
        // The sort is stable, so paths of equal mass keep the random order from the shuffle.
        Collections.shuffle(this.paths);
        Collections.sort(this.paths, new ScoredPathComparator());
        // offsets[id] is the index of the first path whose mass is not below id; the last id lies
        // above the threshold, so it counts every path.
        offsets = new int[(int)threshold + 2];
        // Example: masses 57.02, 57.02 and 71.04 with threshold 100 give 102 offsets: 0 up to id
        // 57, 2 from 58 to 71, and 3 from 72 on.
        for(int id = 0; id < offsets.length; id++)
        {
            for(; limit < this.paths.size() && ((ScoredPath)this.paths.get(limit)).mass < id; limit++);
            offsets[id] = limit;
        }

        assert limit == this.paths.size();
    }

}
