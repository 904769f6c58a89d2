package unnamed;

/**
 * Compares by identity. A null residue passes only when match is null too.
 */
final class IsSecondMatchFilter extends Filter {

    private AminoAcid match;

    IsSecondMatchFilter(final String name, final String description, final AminoAcid match) {
        super(name, description);
        this.match = match;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        
        if (query.residue == match)
            return true;
        
        return false;
    }
}
