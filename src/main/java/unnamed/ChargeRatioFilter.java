/*
 * Accepts a feature when both sides carry a scored peak for the configured ion type and the bucket
 * of their intensity ratio equals the configured ratio bucket. Any missing side or peak rejects
 * it.
 */
package unnamed;

final class ChargeRatioFilter extends Filter {
    
    private IonType ionType;
    private int ratio;

    ChargeRatioFilter(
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
        
        // Right intensity is divided by left, so the order matters. The local ratio shadows the
        // field, which is why the comparison below needs this.ratio.
        double ratio = rightPeak.peak.intensity / leftPeak.peak.intensity,
               bucket = Feature.ratioBucket(ratio);
               
        return (bucket == this.ratio);
    }
}
