package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Reads the spectra of one input, one at a time. */
public interface SpectrumReader {
    void open(InputStream stream, PeptideModel model) throws IOException;

    void open(File spectrumFile, PeptideModel model) throws IOException;

    /** Null unless reading failed. */
    String getErrorMessage();

    /** The spectra counted ahead, or -1 when opened from a stream. */
    int getSpectrumCount();

    boolean hasNext();

    Object next();

    void close();
}
