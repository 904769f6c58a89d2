/*
 * Holds one cleavage point: charge, total and prefix mass, matched peaks per ion type, an optional
 * base ion, and per-type rank buckets computed at construction from scale and reference values. It
 * also builds the Criterion objects that AnchorScorer uses, each with a label for its true case
 * and one for its false case. The filter classes read its package-private fields and call its
 * bucketing methods, which map ranks, intensity ratios and mass errors to small integers so tree
 * tests can use fixed thresholds. PsmScorer fills alternatives after construction.
 */
package unnamed;

import java.util.EnumMap;

public class SearchState {
	int charge;
	double totalMass;
	double prefixMass;
	private ErrorFunction tolerance;
	private float scale;

	/**
	 * ranks holds each ion type's base bucket, and entries holds each ion type's matched
	 * ScoredPeak.
	 */
	EnumMap ranks;
	EnumMap entries;

	/**
	 * Maps an ion type to another ion type claiming the same peak; it is null until set from
	 * outside.
	 */
	EnumMap alternatives;

	IonType baseIon;

	/**
	 * One shared instance with empty maps, zero charge and masses, and no base ion, tolerance or
	 * alternatives. Its fields are not final, so any change reaches every caller of empty().
	 */
	private static final SearchState EMPTY = new SearchState();

	private SearchState(int charge, double pepMass, double prefixMass,
			EnumMap matchedPeaks, IonType baseIon, float scale,
			EnumMap refs, ErrorFunction tolerance) {
		this.charge = charge;
		this.totalMass = pepMass;
		this.tolerance = tolerance;
		this.scale = scale;
		this.prefixMass = prefixMass;
		this.baseIon = baseIon;

		this.ranks = new EnumMap(IonType.class);

		this.entries = matchedPeaks;

		// refs must hold a value for every IonType, or unboxing the missing one throws. Each base
		// rank is bucketOf(scale / ref); a ratio of 3 squares to 9 and gives 12.
		for (IonType base : IonType.values()) {

			this.ranks.put(base,
					bucketOf((float) (scale / (Double) refs.get(base))));
		}
	}

	private SearchState() {
		this.entries = new EnumMap(IonType.class);
		this.ranks = new EnumMap(IonType.class);
	}

	public static SearchState empty() {
		return EMPTY;
	}

	// Bit-length bucket of the squared ratio: 15 for the smallest, 0 from
	// 65536 upwards.
	private static int bucketOf(float x) {
		// For example, x=3 squares to 9, whose 28 leading zeros give 12; x=255 squares to 65025,
		// which gives 0.
		x = x * x;
		if (x >= 65536)
			return 0;

		int xAsInt = (int) x;

		// Raising 0 to 1 keeps every ratio below 1 in bucket 15 rather than 16.
		if (xAsInt == 0)
			xAsInt = 1;

		return Integer.numberOfLeadingZeros(xAsInt) - 16;
	}

	// Floor of log2, capped at 7.
	static int log2Bucket(int x) {
		// For example, 1 gives 0, 5 gives 2, and 300 gives 8, which is capped to 7; 0 gives -1.
		int bucket = 31 - Integer.numberOfLeadingZeros(x);

		if (bucket > 7)
			bucket = 7;
		return bucket;
	}

	// 1/16th bucketing, capped at 15.
	static int massBucket(double err) {
		// Takes the magnitude, so the sign is lost; 0.3 gives 4, and -2.0 gives 32, which is
		// capped to 15.
		int bucket = (int) Math.abs(err * 16);
		if (bucket >= 16)
			bucket = 15;

		return bucket;
	}

	/**
	 * Each factory below passes a label for the true case, one for the false case, then the
	 * threshold.
	 */
	static Criterion chargeEquals(final int charge) {
		return new ChargeEqualsFilter("z=" + charge, "z!="
				+ charge,
				charge);
	}

	static Criterion chargeAtLeast(final int z) {
		return new ChargeAtLeastFilter("z>=" + z, "z<" + z, z);
	}

	static Criterion pepMassAtLeast(final int mass) {
		return new PepMassAtLeastFilter("pepMass>=" + mass,
				"pepMass<" + mass, mass);
	}

	static Criterion prefixMassAtMost(final int mass) {
		return new PrefixMassAtMostFilter("prefixMass<="
				+ mass, "prefixMass>" + mass, mass);
	}

	static Criterion suffixMassAtMost(final int mass) {
		return new SuffixMassAtMostFilter("suffixMass<="
				+ mass, "suffixMass>" + mass, mass);
	}

	static Criterion hasAnchor() {
		return new HasAnchorFilter("hasAnchor=yes",
				"hasAnchor=no");
	}

	/**
	 * The only factory whose criterion builds its labels itself, in describe.
	 */
	static Criterion baseIonIs(final IonType ion) {
		return new BaseIonFilter(ion);
	}

	static Criterion hasIon(final IonType type) {
		return new HasIonFilter(type.name() + "=yes",
				type.name() + "=no", type);
	}

	static Criterion intensityAtLeast(final IonType type, final int base) {
		return new IntensityAtLeastFilter("h(" + type.name()
				+ ")>=" + base, "h(" + type.name() + ")<"
				+ base, type, base);
	}

	static Criterion rankAtMost(final IonType type, final int base) {
		return new RankAtMostFilter("rank(" + type.name()
				+ ")<=" + base, "rank(" + type.name() + ")>"
				+ base, type, base);
	}

	static Criterion localRankAtMost(final IonType type,
			final int base) {
		return new LocalRankAtMostFilter("localRank("
				+ type.name() + ")<=" + base, "localRank("
				+ type.name() + ")>" + base, type, base);
	}

	static Criterion halfRankAtMost(final IonType type, final int base) {
		return new HalfRankAtMostFilter("halfRank("
				+ type.name() + ")<=" + base, "halfRank("
				+ type.name() + ")>" + base, type, base);
	}

	static Criterion localHalfRankAtMost(final IonType type,
			final int base) {
		return new LocalHalfRankAtMostFilter("localHalfRank("
				+ type.name() + ")<=" + base, "localHalfRank("
				+ type.name() + ")>" + base, type, base);
	}

	static Criterion baseRankAtLeast(final IonType type, final int base) {
		return new BaseRankAtLeastFilter("base("
				+ type.name() + ")>=" + base, "base("
				+ type.name() + ")<" + base, type, base);
	}

	static Criterion isMono(final IonType type) {
		return new MonoFilter("mono(" + type.name() + ")=yes",
				"mono(" + type.name() + ")=no", type);
	}

	static Criterion chargeIs(final IonType type, int charge) {
		return new ChargeIsFilter("charge(" + type.name()
				+ ")=" + charge, "charge(" + type.name() + ")!="
				+ charge, type,
				charge);
	}

	/**
	 * Reorders the arguments for the private constructor; matchedPeaks is stored as given and not
	 * copied.
	 */
	public static SearchState create(int charge, double pepMass, double prefixMass, float scale,
			EnumMap refs, ErrorFunction tolerance, IonType baseIon,
			EnumMap matchedPeaks) {
		return new SearchState(charge, pepMass, prefixMass, matchedPeaks, baseIon, scale, refs, tolerance);
	}

	final int errorBucketOf(IonType ion) {
		ScoredPeak peak = (ScoredPeak) this.entries
				.get(ion);
		assert peak != null;
		double expectedMass;

		// N-terminal ion types are checked against the prefix mass, and the rest against the
		// suffix mass, totalMass minus prefixMass.
		if (IonType.N_TERMINAL.contains(ion)) {
			expectedMass = ion.toMz(this.prefixMass);
		} else {
			expectedMass = ion.toMz(this.totalMass - this.prefixMass);
		}

		double deviation = expectedMass - peak.peak.mass;

		// Dividing by the tolerance at the expected mass makes the bucket relative: a deviation of
		// half the tolerance gives 0.5 and bucket 8.
		deviation /= this.tolerance.valueAt(expectedMass);

		return massBucket(deviation);
	}

	final int intensityRankOf(IonType ion) {
		ScoredPeak peak = (ScoredPeak) this.entries
				.get(ion);

		assert peak != null;

		// A more intense peak gives a smaller ratio and so a higher bucket; intensity equal to
		// scale gives ratio 1 and bucket 15, and a quarter of scale gives 11.
		return bucketOf(this.scale / peak.peak.intensity);
	}

	final int localRankOf(IonType ion) {
		ScoredPeak peak = (ScoredPeak) this.entries
				.get(ion);

		assert peak != null;

		// Uses log2Bucket, so local ranks 4 to 7 share bucket 2.
		return log2Bucket(peak.stats.localRank);
	}

	final int halfRankOf(IonType ion) {
		ScoredPeak peak = (ScoredPeak) this.entries
				.get(ion);

		assert peak != null;

		// Half ranks of 128 and above all fall into bucket 7.
		return log2Bucket(peak.stats.halfRank);
	}
}
