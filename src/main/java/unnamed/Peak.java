package unnamed;

/** A peak: its m/z (held as mass) and intensity. */
public final class Peak {
    public final double mass;
    public final float intensity;

    public Peak(double mass, float intensity) {
        this.mass = mass;
        this.intensity = intensity;
    }
}
