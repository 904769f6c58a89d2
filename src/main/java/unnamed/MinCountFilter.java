package unnamed;

/**
 * Reads the rank count from the left side for C-terminal features and from the right otherwise. A
 * missing entry fails; otherwise the count must reach count.
 */
final class MinCountFilter extends Filter {
    
    private IonType ionType;
    private int count;

    MinCountFilter(final String name, final String description, final IonType ionType, final int count) {
        super(name, description);
        this.ionType = ionType;
        this.count = count;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        Integer i;
        
        if (query.isCTerm())
            i = (Integer) query.left.ranks.get(ionType);
        else
            i = (Integer) query.right.ranks.get(ionType);
        
        return (i != null && i.intValue() >= this.count);
    }
}
