package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/** The start, with the sample parameters, on the sample MGF file. */
public class MainTest {
    @Test(timeout = 60000)
    public void runsTheSampleWithItsModifications() throws Exception {
        File output = File.createTempFile("sample", ".csv");
        Main.main(new String[] {"-p", "params.txt", "-f", "-o", output.getPath(), "data/test.mgf"});
        // The fifth spectrum has no peaks and gets no row.
        assertEquals(Arrays.asList("SAMPLER", "SAM(Oxidation)PLER", "VDC(Carbamidomethyl)AWNPR", "ESVWGPEHR",
                "YSC(Carbamidomethyl)DNQGR", "AMDEPTWR"), EndToEndTest.peptides(output));
    }

    /** An output inside a plain file cannot be opened: the run ends with the error status. */
    @Test(timeout = 60000)
    public void anOutputThatCannotBeOpenedFailsTheRun() throws Exception {
        String output = File.createTempFile("sample", ".csv").getPath() + "/out.csv";
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "unnamed.Main", "-p", "params.txt", "-o", output, "data/test.mgf").inheritIO().start();
        assertEquals(ErrorCodes.status, run.waitFor());
    }
}
