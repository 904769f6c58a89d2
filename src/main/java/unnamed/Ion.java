package unnamed;

/**
 * The amino-acid residues, with their monoisotopic residue masses.
 */
public enum Ion implements AminoAcid {
    G(57.02146372), A(71.03711379), S(87.03202841), P(97.05276385), V(99.06841391),
    T(101.04767847), C(103.00918478), L(113.08406398), I(113.08406398), N(114.04292744),
    D(115.02694303), Q(128.05857751), K(128.09496302), E(129.04259309), M(131.04048491),
    H(137.05891186), F(147.06841391), R(156.10111103), Y(163.06332853), W(186.07931295);

    private final double mass;

    Ion(double mass) {
        this.mass = mass;
    }

    @Override
    public double mass() {
        return mass;
    }
}
