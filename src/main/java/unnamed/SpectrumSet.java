package unnamed;

/**
 * Bundles a spectrum with its fragment and precursor tolerances. The fields are final, but the objects they refer to
 * are not copied.
 */
public final class SpectrumSet
{
    public final Spectrum spectrum;
    public final ErrorFunction fragmentTolerance;
    public final ErrorFunction precursorTolerance;

    public SpectrumSet(Spectrum spectrum, ErrorFunction fragmentTolerance, ErrorFunction precursorTolerance)
    {
        this.spectrum = spectrum;
        this.fragmentTolerance = fragmentTolerance;
        this.precursorTolerance = precursorTolerance;
    }
}
