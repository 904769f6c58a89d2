package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A residue carrying a terminal and a side-chain modification. Equal by name.
 */
public final class Composite implements AminoAcid {
    private final String name;
    final Ion ion;
    private final List groups;

    public Composite(String name, Ion ion, List groups) {
        this.name = name;
        this.ion = ion;
        this.groups = groups;
    }

    /** A copy, free to sort. */
    public List groups() {
        return new ArrayList(groups);
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public double mass() {
        double mass = ion.mass();
        for (Iterator it = groups.iterator(); it.hasNext();) {
            mass += ((ModificationEntry) it.next()).delta;
        }
        return mass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Composite && ((Composite) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
