package unnamed;

/**
 * Passes only when the feature has no left residue.
 */
final class LacksSecondaryFilter extends Filter {
    
    LacksSecondaryFilter(final String name, final String description) {
        super(name, description);
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        return (query.leftResidue == null);
    }
}
