package unnamed;

import java.util.EnumSet;

/**
 * One modification: which residues it takes ("*" for any), its site ("N-term", "C-term" or
 * "Side chain"), the position in the peptide its residue must stand at ("Anywhere", "N-term" or
 * "C-term") and its mass change.
 */
public final class ModificationEntry implements Comparable {
    public final String id;
    public final String name;
    public final EnumSet types;
    public final String position;
    public final double delta;
    private final String residues;

    public ModificationEntry(String id, String name, String residues, String site, String position, double delta) {
        this.id = id;
        this.name = name;
        this.residues = residues;
        this.delta = delta;
        switch (site) {
            case "N-term": types = EnumSet.of(TermType.nTerm); break;
            case "C-term": types = EnumSet.of(TermType.cTerm); break;
            case "Side chain": types = EnumSet.of(TermType.rGroup); break;
            default: throw new IllegalArgumentException("Unknown site '" + site + "' of " + id);
        }
        switch (position) {
            case "Anywhere": case "N-term": case "C-term": this.position = position; break;
            default: throw new IllegalArgumentException("Unknown position '" + position + "' of " + id);
        }
    }

    public boolean hasType(TermType type) {
        return types.contains(type);
    }

    public boolean isOnlyType(TermType type) {
        return types.size() == 1 && types.contains(type);
    }

    public boolean appliesTo(Ion ion) {
        return residues.equals("*") || residues.contains(ion.name());
    }

    @Override
    public int compareTo(Object other) {
        return id.compareTo(((ModificationEntry) other).id);
    }
}
