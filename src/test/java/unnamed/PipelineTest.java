/*
 * Two regression tests. One gives PeakFinder a 6000-point profile whose intensity alternates
 * between two values and expects no peaks. The other runs ResultWriterThread over per-spectrum
 * futures, one of which has failed, and expects the output file to hold only the peptide of the
 * spectrum that succeeded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.fenradex.novor.api.stat.RunStatistics;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

/** Centroiding and the result writer, on input that once stopped a run. */
public class PipelineTest {
    @Test
    public void aFlatProfileCentroidsToNoPeaks() {
        double[] masses = new double[6000];
        float[] intensities = new float[masses.length];
        for (int i = 0; i < masses.length; i++) {
            // Masses run evenly from 200 to 439.96 in steps of 0.04.
            masses[i] = 200 + 0.04 * i;
            // Even indices get 100 and odd ones 200, so the profile is a flat zigzag with no rise
            // standing out.
            intensities[i] = i % 2 == 0 ? 100 : 200;
        }
        assertEquals(0, new PeakFinder().findPeaks(new PeakArray(masses, intensities)).size());
    }

    @Test
    public void aFailedSpectrumLosesOnlyItsOwnRow() throws Exception {
        NovorConfig config = ModelTest.config("", "");
        DenovoTask task = new DenovoTask("two.mgf", null, config, new RunStatistics());
        task.finished = true;
        CompletableFuture failed = new CompletableFuture();
        // Future 0 fails, standing for a spectrum whose search threw.
        failed.completeExceptionally(new IllegalStateException("no result"));
        Candidate2 peptide = ResidueSet.create(ModificationTable.getInstance().entries).parse("SAMPLER");
        // The spectrum has an empty peak list because only its precursor values and the scored
        // peptide matter for the written row.
        Spectrum spectrum = new Spectrum(402.2076, 2, new PeakArray(new double[0], new float[0]));
        HashMap futures = new HashMap();
        futures.put(0, failed);
        futures.put(1, CompletableFuture.completedFuture(
                new SpectrumResult(spectrum, new IonList(Arrays.asList(new ScoredSequence(peptide, 90))))));
        ResultWriterThread writer = new ResultWriterThread(config, futures, task);
        // A daemon thread cannot keep the JVM alive if the writer is still running when the join
        // times out.
        writer.setDaemon(true);
        writer.start();
        // The ten-second bound stops a hung writer from blocking the test forever; the assertion
        // then reads whatever was written.
        writer.join(10000);
        assertEquals(Arrays.asList("SAMPLER"), EndToEndTest.peptides(new File(config.outputFile)));
    }
}
