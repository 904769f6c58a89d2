package unnamed;

/**
 * Passes when the precursor charge is at least the configured charge.
 */
final class MinDepthFilter extends Filter {
    
    private int charge;

    MinDepthFilter(final String name, final String description, final int charge) {
        super(name, description);
        this.charge = charge;
    }

    @Override
    public final boolean matches(final Object object) {
        Feature query = (Feature) object;
        return (query.charge() >= charge);
    }
}
