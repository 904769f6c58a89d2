/*
 * Accepts a feature when both sides hold a scored peak for the configured ion type and the bucket
 * of right over left intensity lies within one of the configured ratio bucket.
 */
package unnamed;

final class RatioToleranceFilter extends Filter {
    
    private IonType ionType;
    private int ratio;

    RatioToleranceFilter(
    		     final String name, 
               final String description, 
               final IonType ionType, 
               final int ratio) {
                   
        super(name, description);
        this.ionType = ionType;
        this.ratio = ratio;
    }

    @Override
    public final boolean matches(final Object object) {
        Feature query = (Feature) object;
        
        if (query.right == null || query.left == null)
            return false;
            
        ScoredPeak leftPeak = 
            (ScoredPeak) query.left.entries.get(ionType);
            
        if (leftPeak == null)
            return false;
            
        ScoredPeak rightPeak =
            (ScoredPeak) query.right.entries.get(ionType);
            
        if (rightPeak == null)
            return false;
        
        double intensity = rightPeak.peak.intensity / leftPeak.peak.intensity,
               ratio2 = Feature.ratioBucket(intensity);
                  
        // A difference of exactly one still passes. For example, with ratio 3, buckets 2, 3 and 4
        // pass and 5 fails.
        if (Math.abs(ratio - ratio2) > 1)
            return false;
        
        return true;
    }
}
