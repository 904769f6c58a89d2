package unnamed;

/**
 * Always passes when there is no left residue. Otherwise the left prefix mass must not exceed
 * limit.
 */
final class MaxCountCFilter extends Filter {
    
    private int limit;

    MaxCountCFilter(final String name, final String description, final int limit) {
        super(name, description);
        this.limit = limit;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        
        if (query.leftResidue == null)
            return true;
            
        return (query.left.prefixMass <= limit);
    }
}
