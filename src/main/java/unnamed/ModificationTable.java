/*
 * Holds the built-in modifications in one shared instance, created on first use. The constructor
 * feeds the comma-separated lines to IonPeak.parseModifications, the same parser the additional
 * PTM file goes through, and keeps the parsed entries as a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The built-in modifications, written in the format of the additional PTM file; their ids are
 * what a parameter file lists.
 */
public final class ModificationTable {
    /**
     * Each line gives the id, name, residues, site, position, composition change and delta mass,
     * the seven fields the parser requires.
     */
    private static final String[] BUILT_IN = {
        "Carbamidomethyl (C),Carbamidomethyl,C,Side chain,Anywhere,+C2H3NO,57.021464",
        "Oxidation (M),Oxidation,M,Side chain,Anywhere,+O,15.994915",
        "Deamidation (NQ),Deamidated,NQ,Side chain,Anywhere,+O-HN,0.984016",
        "Phospho (STY),Phospho,STY,Side chain,Anywhere,+HPO3,79.966331",
        "Acetyl (N-term),Acetyl,*,N-term,N-term,+C2H2O,42.010565",
        "Gln->pyro-Glu (N-term Q),Gln->pyro-Glu,Q,N-term,N-term,-NH3,-17.026549",
        "Amidated (C-term),Amidated,*,C-term,C-term,+NH-O,-0.984016",
    };

    private static ModificationTable instance;

    public final List entries;

    private ModificationTable() {
        try {
            entries = new ArrayList(IonPeak.parseModifications(Arrays.asList(BUILT_IN)).byId.values());
        } catch (FormatException e) {
            // A built-in line that fails to parse surfaces as an unchecked exception, so callers
            // of getInstance need not handle FormatException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized so that two threads calling at once still build only one table.
     */
    public static synchronized ModificationTable getInstance() {
        if (instance == null) {
            instance = new ModificationTable();
        }
        return instance;
    }
}
