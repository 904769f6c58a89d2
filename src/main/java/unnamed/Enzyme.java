/*
 * Base type for enzymes: it holds a name and leaves each subclass to supply its residue and
 * terminal type sets.
 */
package unnamed;

import java.util.EnumSet;

public abstract class Enzyme {
    
    public final String name;

    public Enzyme(final String name) {
        this.name = name;
    }
    
    public abstract EnumSet residueTypes();
    public abstract EnumSet terminalTypes();
}
