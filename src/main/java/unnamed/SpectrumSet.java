package unnamed;

/**
 * Bundles a spectrum with two error functions. The fields are final, but the objects they refer to
 * are not copied.
 */
public final class SpectrumSet
{
    public final Spectrum spectrum;
    public final ErrorFunction primaryScorer;
    public final ErrorFunction secondaryScorer;

    public SpectrumSet(Spectrum spectrum1, ErrorFunction primaryScorer1, ErrorFunction secondaryScorer1)
    {
        spectrum = spectrum1;
        primaryScorer = primaryScorer1;
        secondaryScorer = secondaryScorer1;
    }
}
