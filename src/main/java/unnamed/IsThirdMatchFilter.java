package unnamed;

/**
 * Passes only when the right residue is this same object. The check uses identity, and null never
 * passes.
 */
final class IsThirdMatchFilter extends Filter {

    private AminoAcid match;

    IsThirdMatchFilter(final String name, final String description, final AminoAcid match) {
        super(name, description);
        this.match = match;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        
        if (query.rightResidue != null)
            if (query.rightResidue == match)
                return true;
        
        return false;
    }
}
