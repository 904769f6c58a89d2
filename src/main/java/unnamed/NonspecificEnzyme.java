/*
 * Enzyme named nonspecific whose residue and terminal sets both contain every Ion constant, built
 * fresh on each call.
 */
package unnamed;

import java.util.EnumSet;

public final class NonspecificEnzyme extends Enzyme {
    
    public NonspecificEnzyme() {
        super("nonspecific");
    }

    @Override
    public final EnumSet residueTypes() { 
        return EnumSet.allOf(Ion.class);
    }
    
    @Override
    public final EnumSet terminalTypes() {
        return EnumSet.allOf(Ion.class);
    }
}
