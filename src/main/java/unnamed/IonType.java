package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Fragment ion types. Prefix (N-terminal) ions are computed from the residue mass of the prefix,
 * suffix ions from that of the suffix.
 */
public enum IonType {
    y(1, Constants.PRIMARY_LOSS.mass), b(1, 0.0), y2(2, Constants.PRIMARY_LOSS.mass), b2(2, 0.0),
    a(1, -Constants.parse("CO").mass);

    public static final EnumSet N_TERMINAL = EnumSet.of(b, b2, a);
    public static final EnumSet C_TERMINAL = EnumSet.of(y, y2);
    /** Every type, the most telling first. */
    public static final List RANK_ORDER = Collections.unmodifiableList(Arrays.asList(y, b, y2, b2, a));

    private final int charge;
    private final double offset;

    IonType(int charge, double offset) {
        this.charge = charge;
        this.offset = offset;
    }

    /** The m/z of this ion for a prefix or suffix of the given residue mass. */
    public double toMz(double mass) {
        return (mass + offset) / charge + Constants.PROTON;
    }

    /** The residue mass of the prefix or suffix whose ion of this type has the given m/z. */
    public double fromMz(double mz) {
        return (mz - Constants.PROTON) * charge - offset;
    }
}
