package unnamed;

/**
 * Passes when the right side has a peak for the ion type with error bucket at most limit. A missing
 * right side or entry fails.
 */
final class MaxCountFilter extends Filter {
    
    private IonType ionType;
    private int limit;

    MaxCountFilter(
    		   final String name, 
               final String description, 
               final IonType ionType, 
               final int limit) {
    
       super(name, description);
       this.ionType = ionType;
       this.limit = limit;
    }

    @Override
    public final boolean matches(final Object object) {
        Feature query = (Feature) object;
        
        if (query.right == null)
            return false;
            
        if (! query.right.entries.containsKey(ionType))
            return false;
        
        int error = query.right.errorBucketOf(ionType);
        
        return (error <= limit);
    }
}
