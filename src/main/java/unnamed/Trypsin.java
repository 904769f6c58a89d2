package unnamed;

import java.util.EnumSet;

/**
 * Cleaves after K and R, so every residue may occur and a peptide ends in K or R.
 */
public final class Trypsin extends Enzyme {

    Trypsin() {
        super("Trypsin");
    }

    @Override
    public final EnumSet residueTypes() {
        return EnumSet.allOf(Ion.class);
    }

    @Override
    public final EnumSet terminalTypes() {
        return EnumSet.of(Ion.K, Ion.R);
    }
}
