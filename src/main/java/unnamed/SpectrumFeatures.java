/*
 * Pairs a spectrum with a Loss array, stored as given and not copied.
 */
package unnamed;

public final class SpectrumFeatures
{
    public Spectrum spectrum;
    public Loss features[];

    public SpectrumFeatures(Spectrum spectrum, Loss features[])
    {
        this.spectrum = spectrum;
        this.features = features;
    }
}
