package unnamed;

/**
 * C-terminal features always pass. Otherwise right total mass minus prefix mass must be at most
 * maxGap; for example, 500 - 420 = 80 passes when maxGap is 80.
 */
final class MaxGapFilter extends Filter {

    private int maxGap;

    MaxGapFilter(final String name, final String description, final int maxGap) {
        super(name, description);
        this.maxGap = maxGap;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        
        if (query.isCTerm())
            return true;
            
        if ((query.right.totalMass - query.right.prefixMass) <= maxGap)
            return true;
            
        return false;
    }
}
