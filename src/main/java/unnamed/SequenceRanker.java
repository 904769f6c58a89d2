package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Re-ranks candidate peptides, also trying variants where a stretch of residues is swapped for
 * another path of near-equal mass.
 */
public final class SequenceRanker
{
    private EnumMap pathSets;
    private PsmScorer psmScorer;
    private double massTolerance;
    private IonSeries ionSeries;
    private WindowScorer scorer;

    public SequenceRanker(EnumMap pathSets, List candidates, PsmScorer psmScorer, ErrorFunction errorFunction, IonSeries ionSeries)
    {
        this.pathSets = pathSets;
        this.psmScorer = psmScorer;
        // A single precursor mass tolerance, taken at the precursor mass, serves every segment.
        this.massTolerance = errorFunction.valueAt(ionSeries.spec.precursorMass());
        this.ionSeries = ionSeries;
        this.scorer = new WindowScorer(psmScorer, ionSeries, errorFunction);
    }

    /**
     * The highest score wins; on ties, whichever entry HashMap iteration reaches first is kept.
     * Returns null for an empty map.
     */
    private static ScoredSequence bestCandidate(Map map)
    {
        ScoredSequence best = null;
        ScoredSequence s;
        for(Iterator iter = map.values().iterator(); iter.hasNext(); )
        {
            s = (ScoredSequence)iter.next();
            if(best == null || s.score > best.score)
                best = s;
        }
        return best;
    }

    public final List rank(List list)
    {
        // Empty input returns here, before bestCandidate could yield null.
        if(list.isEmpty())
            return new ArrayList();
        Map map = new HashMap();

        for(Iterator iter = list.iterator(); iter.hasNext();)
        {
            Candidate2 peptide = (Candidate2)iter.next();
            // The map removes duplicates by Candidate2 equals and hashCode, so each sequence is
            // scored once.
            if(!map.containsKey(peptide))
                map.put(peptide, scorer.score(peptide));
        }

        ScoredSequence best = bestCandidate(map);
        // Runs at most three rounds of expansion around the current best. The map only grows, so
        // newBest never scores lower, and an equal score stops early.
        for(int i = 0; i < 3; i++)
        {
            expandCandidates(map, Arrays.asList(best.peptide));
            ScoredSequence newBest = bestCandidate(map);
            if(newBest.score <= best.score)
                break;
            best = newBest;
        }

        // convert map into back into list and sort it
        List scored = new ArrayList(map.values());
        // The result holds every scored candidate, original or generated, highest first.
        Collections.sort(scored, new DescendingScoreComparator());
        return scored;
    }

    /**
     * For each peptide, adds every variant with one segment replaced by an alternative path, and
     * scores any variant not already in the map.
     */
    private void expandCandidates(Map map, List list)
    {
        for(Iterator iter = list.iterator(); iter.hasNext();)
        {
            Candidate2 peptide = (Candidate2)iter.next();
            if(!map.containsKey(peptide))
                map.put(peptide, scorer.score(peptide));
            List features = PsmScorer.partitionUnselected(ionSeries, peptide);
            double weights[] = new double[peptide.length()];
            for(int i = 0; i < peptide.length(); i++)
                weights[i] = psmScorer.scoreOf((Feature)features.get(i));

            // prefix sums of residue masses
            double sums[] = new double[peptide.length() + 1];
            // sums[i] is the mass of the first i residues; splitSegments reads the whole
            // peptide's, sums[length], and sums each segment as the paths are summed.
            sums[0] = 0.0D;
            for(int i = 0; i < peptide.length(); i++)
                sums[i + 1] = sums[i] + peptide.residueAt(i).mass();

            List segments = splitSegments(peptide, weights, sums, 0, peptide.length());
            List residues = peptide.residues;
            List <Candidate2> variants = new ArrayList <Candidate2>();
            Iterator iter2 = segments.iterator();
            while(iter2.hasNext())
            {
                Segment seg = (Segment)iter2.next();
                // A segment with only its own path, or none, yields no variant.
                if(seg.paths.size() <= 1)
                    continue;
                List ownPath = peptide.residues.subList(seg.start, seg.end);
                Iterator iter3 = seg.paths.iterator();
                while(iter3.hasNext())
                {
                    ScoredPath path = (ScoredPath)iter3.next();
                    // The path equal to the current residues is skipped.
                    if(path.residues.equals(ownPath))
                        continue;
                    List variant = new ArrayList();
                    variant.addAll(residues.subList(0, seg.start));
                    variant.addAll(path.residues);
                    variant.addAll(residues.subList(seg.end, residues.size()));
                    variants.add(new Candidate2(variant));
                }
            }

            iter2 = variants.iterator();
            while(iter2.hasNext()) 
            {
                Candidate2 variant = (Candidate2)iter2.next();
                if(!map.containsKey(variant))
                    map.put(variant, scorer.score(variant));
            }
        }

    }

    /**
     * Covers residues [start, end) with segments whose alternative lists are short enough.
     * Otherwise it splits at the residue with the highest weight.
     */
    private List splitSegments(Candidate2 peptide, double weights[], double sums[], int start, int end)
    {
        if(start >= end)
            return Collections.emptyList();
        PathSet pathSet;
        // The C-terminal check comes first, so a segment spanning the whole peptide uses the
        // pepCterm path set.
        if(end == peptide.length())
            pathSet = (PathSet)pathSets.get(SegmentType.pepCterm);
        else
        if(start == 0)
            pathSet = (PathSet)pathSets.get(SegmentType.pepNterm);
        else
            pathSet = (PathSet)pathSets.get(SegmentType.middle);
        // Summed as the paths are, so that the segment's own path weighs exactly mass.
        double mass = new ScoredPath(peptide.residues.subList(start, end)).mass;
        // if the segment mass is below the path set threshold minus the tolerance
        if(mass < pathSet.threshold - massTolerance)
        {
            // tolDiff shifts the window by the gap between the precursor peptide mass and this
            // peptide's mass, so a replacement may absorb that gap.
            double tolDiff = ionSeries.peptideMass - sums[peptide.length()];
            double tolA = (mass - massTolerance) + tolDiff;
            double tolB = (mass + massTolerance) + tolDiff;
            // Clamping keeps the segment's own mass inside the window. Example: mass 300,
            // tolerance 0.5 and tolDiff 2 give [301.5, 302.5], widened to [300, 302.5].
            if(tolA > mass)
                tolA = mass;
            if(tolB < mass)
                tolB = mass;
            List alternatives;
            if((int)tolA >= pathSet.offsets.length)
                alternatives = Collections.emptyList();
            else
            {
                int offsetLeft = (int)tolA;
                if(offsetLeft < 0)
                    offsetLeft = 0;
                // offsets jumps to the first path weighing at least the integer part of tolA; the
                // scan then finishes the search over the mass-sorted paths.
                int pathX1 = pathSet.offsets[offsetLeft];
                while(pathX1 < pathSet.paths.size() && ((ScoredPath)pathSet.paths.get(pathX1)).mass < tolA)
                    pathX1++;
                int pathX2 = pathX1;
                while(pathX2 < pathSet.paths.size() && ((ScoredPath)pathSet.paths.get(pathX2)).mass <= tolB)
                    pathX2++;
                // This is a view on the shared path set list, so those paths must not change while
                // segments hold it.
                alternatives = Collections.unmodifiableList(pathSet.paths.subList(pathX1, pathX2));
            }
            // A multi-residue segment with 100 or more alternatives is split instead.
            if(alternatives.size() < 100 || end - start == 1)
                return Arrays.asList(new Segment(start, end, alternatives));
        }
        // if there is only 1 item to consider now
        if(end - start == 1)
            return Collections.emptyList();
        else
        {
            // split at the residue with the highest weight
            int split = start;
            // The strict comparison keeps the leftmost residue on ties.
            for(int i = start + 1; i < end; i++)
                if(weights[i] > weights[split])
                    split = i;

            List segments = new ArrayList();
            segments.addAll(splitSegments(peptide, weights, sums, start, split));
            // The split residue becomes its own one-residue segment. Each call shrinks the range,
            // so the recursion ends.
            segments.addAll(splitSegments(peptide, weights, sums, split, split + 1));
            segments.addAll(splitSegments(peptide, weights, sums, split + 1, end));
            return segments;
        }
    }

}
