package unnamed;

/**
 * Passes only when the feature's depth equals the configured depth.
 */
final class ExactDepthFilter extends Filter {
    
    private int depth;

    ExactDepthFilter(final String name, final String description, final int depth) {
        super(name, description);
        this.depth = depth;
    }

    @Override
    public final boolean matches(final Object object) {
        Feature query = (Feature) object;
        return (query.depth() == depth);
    }
}
