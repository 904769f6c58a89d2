package unnamed;

/**
 * Passes when the right side has an entry for the modification with rank at most limit. A missing
 * right side or entry fails.
 */
final class MaxCountFilter extends Filter {
    
    private IonType modification;
    private int limit;

    MaxCountFilter(
    		   final String name, 
               final String description, 
               final IonType modification, 
               final int limit) {
    
       super(name, description);
       this.modification = modification;
       this.limit = limit;
    }

    @Override
    public final boolean matches(final Object object) {
        Feature query = (Feature) object;
        
        if (query.right == null)
            return false;
            
        if (! query.right.entries.containsKey(modification))
            return false;
        
        int rank = query.right.rankOf(modification);
        
        return (rank <= limit);
    }
}
