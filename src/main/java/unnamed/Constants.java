package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A chemical formula such as "C2H3NO" with its monoisotopic mass, and the masses the scoring uses.
 */
public final class Constants {
    private static final Map ELEMENTS = new HashMap();
    static {
        ELEMENTS.put("H", 1.00782503207);
        ELEMENTS.put("C", 12.0);
        ELEMENTS.put("N", 14.0030740048);
        ELEMENTS.put("O", 15.99491461956);
        ELEMENTS.put("P", 30.97376163);
        ELEMENTS.put("S", 31.97207100);
    }

    private static final Pattern ATOMS = Pattern.compile("([A-Z][a-z]?)(\\d*)");

    public static final Constants EMPTY = parse("");
    /** Water */
    public static final Constants PRIMARY_LOSS = parse("H2O");
    /** Ammonia */
    public static final Constants SECONDARY_LOSS = parse("NH3");
    /** Phosphoric acid */
    public static final Constants TERTIARY_LOSS = parse("H3PO4");
    /** The two terminal groups, H and OH, that a peptide holds beside its residues. */
    public static final double TERMINAL_MASS = PRIMARY_LOSS.mass;
    public static final double PROTON = 1.00727646688;

    public final double mass;

    private Constants(double mass) {
        this.mass = mass;
    }

    /**
     * Element symbols each followed by an optional count. An unknown element or any other text
     * throws IllegalArgumentException.
     */
    public static Constants parse(String formula) {
        Matcher m = ATOMS.matcher(formula.trim());
        double mass = 0.0;
        int end = 0;
        while (m.find() && m.start() == end) {
            Double element = (Double) ELEMENTS.get(m.group(1));
            if (element == null) {
                throw new IllegalArgumentException("Unknown element " + m.group(1) + " in " + formula);
            }
            mass += element * (m.group(2).isEmpty() ? 1 : Integer.parseInt(m.group(2)));
            end = m.end();
        }
        if (end != formula.trim().length()) {
            throw new IllegalArgumentException("Invalid formula " + formula);
        }
        return new Constants(mass);
    }
}
