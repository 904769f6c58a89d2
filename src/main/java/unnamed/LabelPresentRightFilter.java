package unnamed;

/**
 * Passes when the right side exists and it holds an alternative to the ion type.
 */
final class LabelPresentRightFilter extends Filter {
    
    private IonType ionType;

    LabelPresentRightFilter(final String name, final String description, final IonType ionType) {
        super(name, description);
        this.ionType = ionType;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature feature = (Feature) object;
        
        if (feature.right == null)
            return false;
        
        if (feature.right.alternatives.get(ionType) == null)
             return false;
        
        return true;
    }
}
