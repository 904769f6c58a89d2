/*
 * Accepts a feature only when its left side holds a scored peak for the configured ion type whose
 * stats charge equals the configured charge. A missing left side or peak rejects it.
 */
package unnamed;

final class ChargeAtLeftFilter extends Filter {
    
    private IonType ionType;
    private int charge;

    ChargeAtLeftFilter(final String name, final String description, final IonType ionType, final int charge) {
        super(name, description);
        this.ionType = ionType;
        this.charge = charge;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        
        if (query.left == null)
            return false;

        ScoredPeak peak;
        peak = (ScoredPeak) query.left.entries.get(ionType);
        
        return peak != null
               && peak.stats.charge == charge;
    }
}
