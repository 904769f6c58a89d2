package unnamed;

/**
 * Passes when the left alternative to the ion type is the label object itself. The check
 * uses identity, so a null label matches a missing entry.
 */
final class LabelMatchLeftFilter extends Filter {
    
    private IonType ionType, label;

    LabelMatchLeftFilter(final String name, final String description, final IonType ionType, final IonType label) {

        super(name, description);
        this.ionType = ionType;
        this.label = label;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature feature = (Feature) object;
        
        if (feature.left == null)
            return false;
        
        if (feature.left.alternatives.get(ionType) != label)
             return false;
        
        return true;
    }
}
