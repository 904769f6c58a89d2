/*
 * Accepts a feature when its right side has an entry for the configured ion type and that entry's
 * intensity rank is at least minRank. A missing side or entry rejects it.
 */
package unnamed;

final class MinAbundanceRightFilter extends Filter {
    
    private IonType ionType;
    private int minRank;

    MinAbundanceRightFilter(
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
        
        if (query.right == null)
            return false;
            
        if (! query.right.entries.containsKey(ionType))
            return false;
        
        int rank = query.right.intensityRankOf(ionType);
        return (rank >= minRank);
    }
}
