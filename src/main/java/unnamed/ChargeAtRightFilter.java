/*
 * Accepts a feature only when its right side holds a scored peak for the configured ion type whose
 * stats charge equals the configured charge. A missing right side or peak rejects it.
 */
package unnamed;

final class ChargeAtRightFilter extends Filter {
    
    private IonType ionType;
    private int charge;

    ChargeAtRightFilter(final String name, final String description, final IonType ionType, final int charge) {
        super(name, description);
        this.ionType = ionType;
        this.charge = charge;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        
        if (query.right == null)
            return false;
            
        ScoredPeak peak;
        peak = (ScoredPeak) query.right.entries.get(ionType);
        
        return peak != null
               && peak.stats.charge == charge;
    }
}
