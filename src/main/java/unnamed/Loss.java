package unnamed;

/**
 * What computeFeatures finds of a peak: its place in an isotope series (0 for the monoisotopic
 * peak), its charge (0 when unknown), the peaks at least as intense and at least half as intense,
 * and the peaks at least as intense within 50 mass units.
 */
public final class Loss {
    final int shift;
    final int charge;
    final int rank;
    final int halfRank;
    final int localRank;

    public Loss(int shift, int charge, int rank, int halfRank, int localRank) {
        this.shift = shift;
        this.charge = charge;
        this.rank = rank;
        this.halfRank = halfRank;
        this.localRank = localRank;
    }
}
