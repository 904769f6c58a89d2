package unnamed;

/**
 * Passes when the local-rank value for the ion type on feature.left is the label object itself.
 * The check uses identity, and a missing left side fails.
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
        
        if (feature.left == null)
            return false;
        
        if (feature.left.localRanks.get(ionType) != label)
             return false;
        
        return true;
    }
}
