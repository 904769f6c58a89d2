package unnamed;

/**
 * Passes when the right alternative to the ion type is the label object itself. The check
 * uses identity, and a missing right side fails.
 */
final class LabelMatchRightFilter extends Filter {
    
    private IonType ionType, label;

    LabelMatchRightFilter(final String name, final String description, final IonType ionType, final IonType label) {
        super(name, description);
        this.ionType = ionType;
        this.label = label;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature feature = (Feature) object;
        
        if (feature.right == null)
            return false;
        
        if (feature.right.alternatives.get(ionType) != label)
             return false;
        
        return true;
    }
}
