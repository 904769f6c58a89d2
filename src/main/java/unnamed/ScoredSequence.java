/*
 * Pairs a candidate peptide with its total score and a per-fragment score array.
 */
package unnamed;

public final class ScoredSequence
{
    public Candidate2 peptide;
    public double score;
    public double fragmentScores[];

    public ScoredSequence(Candidate2 peptide, double score, double scores[])
    {
        this.peptide = peptide;
        this.score = score;
        fragmentScores = scores;
    }

    public ScoredSequence(Candidate2 peptide, double score)
    {
        this.peptide = peptide;
        this.score = score;
        // With no scores given, the array holds one zero per residue of the peptide.
        fragmentScores = new double[peptide.length()];
    }
}
