package unnamed;

/**
 * Passes when the left side exists and it holds an alternative to the ion type.
 */
final class LabelPresentLeftFilter extends Filter {
    
    private IonType ionType;

    LabelPresentLeftFilter(final String name, final String description, final IonType ionType) {
        super(name, description);
        this.ionType = ionType;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature feature = (Feature) object;
        
        if (feature.left == null)
            return false;
        
        if (feature.left.alternatives.get(ionType) == null)
             return false;
        
        return true;
    }
}
