package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenradex.novor.api.stat.RunStatistics;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** A synthetic MS2 file of two known peptides through validate, load and DenovoTask. */
public class EndToEndTest {
    static final Map RESIDUES = new HashMap();
    static {
        String[] masses = {"A", "71.03711", "D", "115.02694", "E", "129.04259", "F", "147.06841", "G", "57.02146", "H", "137.05891",
            "M", "131.04048", "P", "97.05276", "R", "156.10111", "S", "87.03203", "T", "101.04768", "V", "99.06841",
            "W", "186.07931"};
        for (int i = 0; i < masses.length; i += 2) {
            RESIDUES.put(masses[i], Double.valueOf(masses[i + 1]));
        }
    }
    static final double PROTON = 1.007276, WATER = 18.010565;

    /** An MS2 scan of the peptide at charge 2: its b ions (300) and y ions (1000). */
    static String scan(int number, String peptide) {
        double total = 0;
        for (char c : peptide.toCharArray()) {
            total += (Double) RESIDUES.get("" + c);
        }
        double mz = (total + WATER + 2 * PROTON) / 2;
        StringBuilder text = new StringBuilder(String.format("S\t%d\t%d\t%.5f\nZ\t2\t%.5f\n", number, number, mz, 2 * mz - PROTON));
        double prefix = 0;
        TreeMap peaks = new TreeMap();
        for (int i = 0; i < peptide.length() - 1; i++) {
            prefix += (Double) RESIDUES.get("" + peptide.charAt(i));
            peaks.put(prefix + PROTON, 300);
            peaks.put(total - prefix + WATER + PROTON, 1000);
        }
        for (Object mass : peaks.keySet()) {
            text.append(String.format("%.4f %d\n", mass, peaks.get(mass)));
        }
        return text.toString();
    }

    /** The peptides of the result rows, in order. */
    static List peptides(File csv) throws Exception {
        List peptides = new ArrayList();
        for (String line : Files.readAllLines(csv.toPath())) {
            if (!line.startsWith("#")) {
                peptides.add(line.split(", ")[8]);
            }
        }
        return peptides;
    }

    @Test(timeout = 60000)
    public void findsTheKnownPeptidesInInputOrder() throws Exception {
        File dir = Files.createTempDirectory("e2e").toFile();
        File input = new File(dir, "two.ms2");
        Files.writeString(input.toPath(), scan(1, "AMDEPTWR") + scan(2, "ESVWGPEHR"));
        NovorConfig config = new NovorConfig();
        config.enzyme = "Trypsin";
        config.massAnalyzer = "Trap";
        config.fragmentIonErrorTol = ErrorFunction.parse("0.5Da");
        config.precursorErrorTol = ErrorFunction.parse("10ppm");
        config.inputFiles.add(input.getPath());
        assertNull(config.validate());
        assertEquals(new File(dir, "two.ms2.csv").getPath(), config.outputFile);

        new DenovoTask(input.getPath(), NovorLoader.load(config), config, new RunStatistics()).run();
        assertEquals(Arrays.asList("AMDEPTWR", "ESVWGPEHR"), peptides(new File(config.outputFile)));
    }

    /**
     * Each comes out off the precursor mass when the search works in 1 Da bins (EPEEDMR), when
     * the exact mass scores below one at the edge of the tolerance (SPHPEVR), or when the
     * rescoring loses a residue's own mass from its window and so never tries F for M(Oxidation)
     * (SGSFMSR).
     */
    @Test(timeout = 60000)
    public void keepsToThePrecursorMass() throws Exception {
        File input = new File(Files.createTempDirectory("mass").toFile(), "three.ms2");
        Files.writeString(input.toPath(), scan(1, "EPEEDMR") + scan(2, "SPHPEVR") + scan(3, "SGSFMSR"));
        NovorConfig config = ModelTest.config("", "Oxidation (M)");
        new DenovoTask(input.getPath(), NovorLoader.load(config), config, new RunStatistics()).run();
        assertEquals(Arrays.asList("EPEEDMR", "SPHPEVR", "SGSFMSR"), peptides(new File(config.outputFile)));
    }
}
