/*
 * Accepts a feature when its left side has an entry for the configured ion type and that entry's
 * intensity rank is at least minRank. A missing side or entry rejects it.
 */
package unnamed;

final class MinAbundanceLeftFilter extends Filter {
    
    private IonType ionType;
    private int minRank;

    MinAbundanceLeftFilter(
    		       final String name, 
                   final String description, 
                   final IonType ionType, 
                   final int minRank) {
                       
        super(name, description);
        this.ionType = ionType;
        this.minRank = minRank;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        
        if (query.left == null)
            return false;
            
        if (! query.left.entries.containsKey(ionType))
            return false;
        
        int rank = query.left.intensityRankOf(ionType);
        return (rank >= minRank);
    }
}
