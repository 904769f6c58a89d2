/*
 * Accepts a feature when its total mass reaches bound. The mass is read from the right side when
 * one exists and from the left side otherwise.
 */
package unnamed;

final class MinBoundFilter extends Filter {

    private int bound;

    MinBoundFilter(
    		   final String name, 
               final String description, 
               final int bound) {
                   
        super(name, description);
        this.bound = bound;
    }

    @Override
    public final boolean matches(final Object object) {
        final Feature query = (Feature) object;
        final double val = (query.right != null) ? query.right.totalMass : 
                                                query.left.totalMass;
        
        return (val >= bound);
    }
}
