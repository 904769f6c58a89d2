/*
 * Accepts a feature when both sides hold a scored peak for the configured ion type and the mass
 * step between those peaks, less the residue mass and scaled by the tolerance, lands in a bucket
 * no higher than limit.
 */
package unnamed;

final class MassDiffFilter extends Filter {
    
    private IonType ionType;
    private int limit;

    MassDiffFilter(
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
        
        // Both m/z values are converted to masses before subtracting. For C-terminal ion types the
        // sign is then flipped, so the step is measured the other way round.
        double offset =
            ionType.fromMz(rightPeak.peak.mass) -
            ionType.fromMz(leftPeak.peak.mass);
            
        if (IonType.C_TERMINAL.contains(ionType))
            offset = -offset;
                    
        offset -= query.residue.mass();
        // The leftover offset is expressed in units of the tolerance at the residue mass, and that
        // scaled value is what gets bucketed.
        double scaled = offset / 
                        query.tolerance.valueAt(query.residue.mass());
                            
        int bucket = SearchState.massBucket(scaled);
        return (bucket <= limit);
    }
}
