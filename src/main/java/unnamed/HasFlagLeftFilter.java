/*
 * Accepts a feature when its left side holds a scored peak for the configured ion type and that
 * peak reports itself exact. A missing side or peak rejects it.
 */
package unnamed;

final class HasFlagLeftFilter extends Filter {
    
    private IonType ionType;

    HasFlagLeftFilter(final String name, final String description, final IonType ionType) {
        super(name, description);
        this.ionType = ionType;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        
        if (query.left == null)
            return false;
            
        ScoredPeak peak;
        peak = (ScoredPeak) query.left.entries.get(ionType);
        
        if (peak == null)
            return false;
            
        return peak.isExact();
    }
}
