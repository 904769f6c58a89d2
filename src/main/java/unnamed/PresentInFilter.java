/*
 * Accepts a feature only when it has a right side whose entries map the configured ion type to a
 * non-null value. The left side is never consulted.
 */
package unnamed;

final class PresentInFilter extends Filter {
    
    private IonType ionType;

    PresentInFilter(final String name, final String description, final IonType ionType) {
        super(name, description);
        this.ionType = ionType;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature feature = (Feature) object;
        
        if (feature.right == null)
            return false;
        
        if (feature.right.entries.get(ionType) == null)
             return false;
        
        return true;
    }
}
