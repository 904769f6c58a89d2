/*
 * Enzyme named LysC whose residue set holds every Ion constant and whose terminal set holds only
 * K.
 */
package unnamed;

import java.util.EnumSet;

public final class LysCEnzyme extends Enzyme {
    
    LysCEnzyme() {
        super("LysC");
    }

    @Override
    public final EnumSet residueTypes() {
        return EnumSet.allOf(Ion.class);
    }
    
    @Override
    public final EnumSet terminalTypes() {
        return EnumSet.of(Ion.K);
    }
}
