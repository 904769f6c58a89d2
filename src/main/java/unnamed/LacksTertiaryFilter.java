package unnamed;

/**
 * Passes only when the feature has no right residue.
 */
final class LacksTertiaryFilter extends Filter {
    
    LacksTertiaryFilter(final String name, final String description) {
        super(name, description);
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        return (query.rightResidue == null);
    }
}
