/*
 * Sorts ScoredSequence objects by score, highest first; SequenceRanker.rank uses it to order its
 * final list.
 */
package unnamed;

import java.util.Comparator;

final class DescendingScoreComparator implements Comparator
{
    public final int compare(Object arg0, Object arg1)
    {
        ScoredSequence o1 = (ScoredSequence)arg0;
        ScoredSequence o2 = (ScoredSequence)arg1;
        return Double.compare(o2.score, o1.score);
    }
}
