package unnamed;

/**
 * A residue carrying one modification. Equal by name, so the same residue built for two segments
 * counts once.
 */
public final class Candidate implements AminoAcid {
    private final String name;
    final Ion ion;
    final ModificationEntry group;

    public Candidate(String name, Ion ion, ModificationEntry group) {
        this.name = name;
        this.ion = ion;
        this.group = group;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public double mass() {
        return ion.mass() + group.delta;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Candidate && ((Candidate) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
