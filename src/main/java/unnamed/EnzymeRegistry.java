package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The enzymes by name. */
public final class EnzymeRegistry {
    private static final Map ENZYMES = new HashMap();
    static {
        register(new Trypsin());
        register(new LysCEnzyme());
        register(new NonspecificEnzyme());
    }

    private static void register(Enzyme enzyme) {
        ENZYMES.put(enzyme.name, enzyme);
    }

    /** Null when the name is unknown. */
    public static Enzyme lookup(String name) {
        return (Enzyme) ENZYMES.get(name);
    }
}
