package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Peptides found by the search, each with its score, best first. */
public final class Result {
    public final List sequences = new ArrayList();
    public final List scores = new ArrayList();

    public void add(Candidate2 sequence, double score) {
        sequences.add(sequence);
        scores.add(score);
    }
}
