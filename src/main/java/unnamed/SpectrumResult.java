/*
 * Pairs the input spectrum with its ranked ion list so the writer can output both as one row.
 */
package unnamed;

public final class SpectrumResult
{
    Spectrum spectrum;
    IonList result;

    public SpectrumResult(Spectrum spectrum, IonList result) {
        this.spectrum = spectrum;
        this.result = result;
    }
}
