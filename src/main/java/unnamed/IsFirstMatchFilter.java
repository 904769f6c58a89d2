package unnamed;

/**
 * Passes only when the left residue is this same object. The check uses identity, and null never
 * passes.
 */
final class IsFirstMatchFilter extends Filter {
    
    private AminoAcid match;

    IsFirstMatchFilter(final String name, final String description, final AminoAcid match) {
        super(name, description);
        this.match = match;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        
        if (query.leftResidue != null)
            if (query.leftResidue == match)
                return true;
        
        return false;
    }
}
