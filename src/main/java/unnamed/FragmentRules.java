package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * The residues each segment of a peptide may hold. A fixed modification replaces the bare residue
 * and a variable one adds a variant; the last residue is one of the enzyme's terminal residues.
 */
public final class FragmentRules {
    private final EnumMap segments = new EnumMap(SegmentType.class);

    public FragmentRules(EnumSet allowed, List fixedMods, List variableMods, Enzyme enzyme) {
        for (SegmentType segment : SegmentType.values()) {
            EnumSet bases = EnumSet.copyOf(allowed);
            bases.retainAll(segment == SegmentType.pepCterm ? enzyme.terminalTypes() : enzyme.residueTypes());
            segments.put(segment, ResidueSet.generate(bases, fitting(variableMods, segment), fitting(fixedMods, segment)));
        }
    }

    /** The modifications that may stand in the segment, by their site and position. */
    private static List fitting(List mods, SegmentType segment) {
        List fitting = new ArrayList();
        for (Iterator it = mods.iterator(); it.hasNext();) {
            ModificationEntry entry = (ModificationEntry) it.next();
            boolean fits;
            switch (segment) {
                case pepNterm: fits = !entry.hasType(TermType.cTerm) && !entry.position.equals("C-term"); break;
                case pepCterm: fits = !entry.hasType(TermType.nTerm) && !entry.position.equals("N-term"); break;
                default: fits = entry.isOnlyType(TermType.rGroup) && entry.position.equals("Anywhere");
            }
            if (fits) {
                fitting.add(entry);
            }
        }
        return fitting;
    }

    public ResidueSet forSegment(SegmentType segment) {
        return (ResidueSet) segments.get(segment);
    }
}
