package unnamed;

/**
 * Pairs a spectrum with its feature array; both are held by reference.
 */
public final class SpectrumFeatures
{
    public Spectrum spectrum;
    public Loss features[];

    public SpectrumFeatures(Spectrum spectrum1, Loss afeature[])
    {
        spectrum = spectrum1;
        features = afeature;
    }
}
