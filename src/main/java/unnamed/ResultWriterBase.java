/*
 * Declares the steps for writing a run's results, each of which may throw IOException. open must
 * come first, because ResultWriter creates its writer there.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Writes the results of a run. */
public interface ResultWriterBase {
    void open(OutputStream stream) throws IOException;

    void writeHeader() throws IOException;

    void writeParameters(NovorConfig parameters, String spectrumPath) throws IOException;

    void writeColumnHeaders() throws IOException;

    void writeResult(int index, Spectrum spectrum, IonList result) throws IOException;

    void close() throws IOException;
}
