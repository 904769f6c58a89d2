package unnamed;

/**
 * Passes when the feature's depth is at least the configured depth.
 */
final class MinDepthFilter extends Filter {
    
    private int depth;

    MinDepthFilter(final String name, final String description, final int depth) {
        super(name, description);
        this.depth = depth;
    }

    @Override
    public final boolean matches(final Object object) {
        Feature query = (Feature) object;
        return (query.depth() >= depth);
    }
}
