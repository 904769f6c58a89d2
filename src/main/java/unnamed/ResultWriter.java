/*
 * Writes results as a CSV and expects this call order: open, writeHeader, writeParameters,
 * writeColumnHeaders, then writeResult once per spectrum, and finally close. open creates the
 * writer, so every other call needs it first. The header block is flushed only at
 * writeColumnHeaders, and each result row is flushed as it is written.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a CSV: '#' lines of header and parameters, then one row per spectrum with a peptide, its
 * best one. A spectrum with none (a skipped one) gets no row.
 */
public final class ResultWriter implements ResultWriterBase {
    private PrintWriter out;

    @Override
    public void open(OutputStream stream) {
        out = new PrintWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
    }

    @Override
    public void writeHeader() {
        for (String line : BannerText.resultHeader) {
            // Each banner line is used as a format pattern and receives the current date as its
            // argument.
            out.println(String.format(line, new Date()));
        }
    }

    @Override
    public void writeParameters(NovorConfig parameters, String spectrumPath) {
        out.println("# input file = " + spectrumPath);
        out.println("# enzyme = " + parameters.enzyme);
        out.println("# massAnalyzer = " + parameters.massAnalyzer);
        out.println("# fragmentIonErrorTol = " + parameters.fragmentIonErrorTol);
        out.println("# precursorErrorTol = " + parameters.precursorErrorTol);
        out.println("# fixedModifications = " + String.join(", ", parameters.fixedModifications));
        out.println("# variableModifications = " + String.join(", ", parameters.variableModifications));
        out.println("# forbiddenResidues = " + String.join(", ", parameters.forbiddenResidues));
        out.println("#");
    }

    @Override
    public void writeColumnHeaders() {
        out.println("# id, scanNum, RT, mz(data), z, pepMass(denovo), err(data-denovo), score, peptide, aaScore");
        out.flush();
    }

    /** The error is the precursor's neutral mass less the peptide's. */
    @Override
    public void writeResult(int index, Spectrum spectrum, IonList result) {
        // A spectrum with no results writes nothing, but callers still pass its index, so later
        // rows keep ids that match their place in the input.
        if (result.items == null || result.items.isEmpty()) {
            return;
        }
        ScoredSequence best = (ScoredSequence) result.items.get(0);
        // Adding the terminal mass to the residue sum gives the neutral peptide mass, which can be
        // compared directly with precursorMass.
        double peptideMass = best.peptide.mass() + Constants.TERMINAL_MASS;
        StringBuilder aaScore = new StringBuilder();
        // Joins the per-residue scores as percentages, so fragment scores 0.95 and 0.8 become
        // "95-80".
        for (int i = 0; i < best.fragmentScores.length; i++) {
            aaScore.append(i == 0 ? "" : "-").append(Math.round(100 * best.fragmentScores[i]));
        }
        // Locale.ROOT keeps a period as the decimal mark, so no locale can insert extra commas
        // into the CSV fields.
        out.println(String.format(Locale.ROOT, "%d, %d, %.2f, %.4f, %d, %.4f, %.4f, %.1f, %s, %s", index + 1,
                spectrum.header.scanNumber, spectrum.header.retentionTime, spectrum.precursorMz, spectrum.charge,
                peptideMass, spectrum.precursorMass() - peptideMass, best.score, best.peptide, aaScore));
        out.flush();
    }

    @Override
    public void close() {
        // Closing the PrintWriter also closes the stream passed to open.
        out.close();
    }
}
