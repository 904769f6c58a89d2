package unnamed;

/**
 * One residue of a peptide in a spectrum: the cleavage states on its left and right (null at the
 * peptide's ends), its neighbours and itself. The factories give the filters a PsmScorer tree
 * splits on.
 */
public final class Feature {
    final SearchState left;
    final SearchState right;
    final AminoAcid leftResidue;
    final AminoAcid residue;
    final AminoAcid rightResidue;
    final ErrorFunction tolerance;

    public Feature(SearchState left, SearchState right, AminoAcid leftResidue, AminoAcid residue,
            AminoAcid rightResidue, ErrorFunction tolerance) {
        this.left = left;
        this.right = right;
        this.leftResidue = leftResidue;
        this.residue = residue;
        this.rightResidue = rightResidue;
        this.tolerance = tolerance;
    }

    /** The precursor charge. */
    int charge() {
        return (left != null ? left : right).charge;
    }

    /** True for the residue with no right side, whose callers then read the left side. */
    boolean isCTerm() {
        return right == null;
    }

    /** log2 of an intensity ratio, rounded and kept within -7..7. */
    static int ratioBucket(double ratio) {
        return (int) Math.max(-7, Math.min(7, Math.round(Math.log(ratio) / Math.log(2))));
    }

    static Criterion chargeEquals(int charge) {
        return new ExactDepthFilter("z=" + charge, "z!=" + charge, charge);
    }

    static Criterion chargeAtLeast(int charge) {
        return new MinDepthFilter("z>=" + charge, "z<" + charge, charge);
    }

    static Criterion pepMassAtLeast(int mass) {
        return new MinBoundFilter("pepMass>=" + mass, "pepMass<" + mass, mass);
    }

    static Criterion prefixMassAtMost(int mass) {
        return new MaxCountCFilter("prefixMass<=" + mass, "prefixMass>" + mass, mass);
    }

    static Criterion suffixMassAtMost(int mass) {
        return new MaxGapFilter("suffixMass<=" + mass, "suffixMass>" + mass, mass);
    }

    static Criterion baseRankAtLeast(IonType type, int base) {
        return new MinCountFilter("base(" + type + ")>=" + base, "base(" + type + ")<" + base, type, base);
    }

    static Criterion leftHasAnchor() {
        return new LacksSecondaryFilter("leftAnchor=no", "leftAnchor=yes");
    }

    static Criterion rightHasAnchor() {
        return new LacksTertiaryFilter("rightAnchor=no", "rightAnchor=yes");
    }

    static Criterion leftResidueIs(AminoAcid residue) {
        return new IsFirstMatchFilter("left=" + residue.name(), "left!=" + residue.name(), residue);
    }

    static Criterion residueIs(AminoAcid residue) {
        return new IsSecondMatchFilter("residue=" + residue.name(), "residue!=" + residue.name(), residue);
    }

    static Criterion rightResidueIs(AminoAcid residue) {
        return new IsThirdMatchFilter("right=" + residue.name(), "right!=" + residue.name(), residue);
    }

    static Criterion leftHasIon(IonType ion) {
        return onSide(true, SearchState.hasIon(ion));
    }

    static Criterion rightHasIon(IonType ion) {
        return new PresentInFilter("right." + ion + "=yes", "right." + ion + "=no", ion);
    }

    static Criterion leftIsMono(IonType ion) {
        return new HasFlagLeftFilter("left.mono(" + ion + ")=yes", "left.mono(" + ion + ")=no", ion);
    }

    static Criterion rightIsMono(IonType ion) {
        return new HasFlagRightFilter("right.mono(" + ion + ")=yes", "right.mono(" + ion + ")=no", ion);
    }

    static Criterion leftBaseIonIs(IonType ion) {
        return onSide(true, SearchState.baseIonIs(ion));
    }

    static Criterion rightBaseIonIs(IonType ion) {
        return onSide(false, SearchState.baseIonIs(ion));
    }

    static Criterion leftAlternativeIs(IonType ion, IonType other) {
        return new LabelMatchLeftFilter("left.alt(" + ion + ")=" + other, "left.alt(" + ion + ")!=" + other, ion, other);
    }

    static Criterion rightAlternativeIs(IonType ion, IonType other) {
        return new LabelMatchRightFilter("right.alt(" + ion + ")=" + other, "right.alt(" + ion + ")!=" + other, ion, other);
    }

    static Criterion leftChargeIs(IonType ion, int charge) {
        return new ChargeAtLeftFilter("left.charge(" + ion + ")=" + charge, "left.charge(" + ion + ")!=" + charge, ion, charge);
    }

    static Criterion rightChargeIs(IonType ion, int charge) {
        return new ChargeAtRightFilter("right.charge(" + ion + ")=" + charge, "right.charge(" + ion + ")!=" + charge, ion, charge);
    }

    static Criterion leftIntensityAtLeast(IonType ion, int base) {
        return new MinAbundanceLeftFilter("left.h(" + ion + ")>=" + base, "left.h(" + ion + ")<" + base, ion, base);
    }

    static Criterion rightIntensityAtLeast(IonType ion, int base) {
        return new MinAbundanceRightFilter("right.h(" + ion + ")>=" + base, "right.h(" + ion + ")<" + base, ion, base);
    }

    static Criterion leftRankAtMost(IonType ion, int base) {
        return onSide(true, SearchState.rankAtMost(ion, base));
    }

    static Criterion rightRankAtMost(IonType ion, int base) {
        return onSide(false, SearchState.rankAtMost(ion, base));
    }

    static Criterion leftHalfRankAtMost(IonType ion, int base) {
        return onSide(true, SearchState.halfRankAtMost(ion, base));
    }

    static Criterion rightHalfRankAtMost(IonType ion, int base) {
        return onSide(false, SearchState.halfRankAtMost(ion, base));
    }

    static Criterion leftErrorAtMost(final IonType ion, final int limit) {
        return new Filter("left.error(" + ion + ")<=" + limit, "left.error(" + ion + ")>" + limit) {
            @Override
            public boolean matches(Object object) {
                SearchState left = ((Feature) object).left;
                return left != null && left.entries.containsKey(ion) && left.errorBucketOf(ion) <= limit;
            }
        };
    }

    static Criterion rightErrorAtMost(IonType ion, int limit) {
        return new MaxCountFilter("right.error(" + ion + ")<=" + limit, "right.error(" + ion + ")>" + limit, ion, limit);
    }

    static Criterion errorSumAtMost(IonType ion, int limit) {
        return new MassDiffFilter("errorSum(" + ion + ")<=" + limit, "errorSum(" + ion + ")>" + limit, ion, limit);
    }

    static Criterion leftOffsetIs(IonType ion, int bucket) {
        return new ChargeRatioFilter("leftOffset(" + ion + ")=" + bucket, "leftOffset(" + ion + ")!=" + bucket, ion, bucket);
    }

    static Criterion rightOffsetIs(IonType ion, int bucket) {
        return new RatioToleranceFilter("rightOffset(" + ion + ")=" + bucket, "rightOffset(" + ion + ")!=" + bucket, ion, bucket);
    }

    /** A SearchState criterion asked of one side; a missing side fails. */
    private static Criterion onSide(final boolean left, final Criterion criterion) {
        String side = left ? "left." : "right.";
        return new Filter(side + criterion.describe(true), side + criterion.describe(false)) {
            @Override
            public boolean matches(Object object) {
                SearchState state = left ? ((Feature) object).left : ((Feature) object).right;
                return state != null && criterion.matches(state);
            }
        };
    }
}
