package unnamed;

public final class ScoredSequence
{
    public Candidate2 peptide;
    public double score;
    public double fragmentScores[];

    /**
     * Keeps the given scores array itself, not a copy.
     */
    public ScoredSequence(Candidate2 peptide1, double score1, double scores[])
    {
        peptide = peptide1;
        score = score1;
        fragmentScores = scores;
    }

    /**
     * Starts with one zero score per residue.
     */
    public ScoredSequence(Candidate2 peptide1, double score1)
    {
        peptide = peptide1;
        score = score1;
        fragmentScores = new double[peptide1.length()];
    }
}
