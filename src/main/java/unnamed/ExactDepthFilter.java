package unnamed;

/**
 * Passes only when the precursor charge equals the configured charge.
 */
final class ExactDepthFilter extends Filter {
    
    private int charge;

    ExactDepthFilter(final String name, final String description, final int charge) {
        super(name, description);
        this.charge = charge;
    }

    @Override
    public final boolean matches(final Object object) {
        Feature query = (Feature) object;
        return (query.charge() == charge);
    }
}
