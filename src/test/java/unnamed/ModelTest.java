/*
 * Checks the model NovorLoader builds from parameters: fixed modifications replace a residue,
 * variable ones add beside it, terminal ones appear only in their segment, unknown ids are
 * refused, and an additional PTM file can supply new ids.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The model as NovorLoader builds it from the parameters. */
public class ModelTest {
    /**
     * Gives a valid Trap, Trypsin, 0.5 Da and 15 ppm configuration on the sample file. The output
     * file already exists once createTempFile returns, so forceOverwrite is set to let the run
     * write over it.
     */
    static NovorConfig config(String fixed, String variable) throws Exception {
        NovorConfig config = ConfigTest.load("massAnalyzer", "Trap", "enzyme", "Trypsin", "fragmentIonErrorTol", "0.5Da",
                "precursorErrorTol", "15ppm", "fixedModifications", fixed, "variableModifications", variable);
        config.inputFiles.add("data/test.mgf");
        config.outputFile = File.createTempFile("model", ".csv").getPath();
        config.forceOverwrite = true;
        return config;
    }

    /**
     * Lists the residue names of one segment in the residue set's own order.
     */
    static List names(PeptideModel model, SegmentType segment) {
        List names = new ArrayList();
        ResidueSet residues = model.rules.forSegment(segment);
        for (int i = 0; i < residues.size(); i++) {
            names.add(residues.getAt(i).name());
        }
        return names;
    }

    @Test
    public void fixedModificationsReplaceAndVariableOnesAdd() throws Exception {
        PeptideModel model = NovorLoader.load(config("Carbamidomethyl (C)", "Oxidation (M), Acetyl (N-term)"));
        List middle = names(model, SegmentType.middle);
        // The fixed Carbamidomethyl replaces plain C, while the variable Oxidation adds
        // M(Oxidation) beside M.
        assertTrue(middle.contains("C(Carbamidomethyl)") && !middle.contains("C"));
        assertTrue(middle.contains("M(Oxidation)") && middle.contains("M"));
        // Acetyl (N-term) appears only in the first segment, where it also combines with Oxidation
        // as [Acetyl]M(Oxidation).
        assertTrue(!middle.contains("[Acetyl]M") && names(model, SegmentType.pepNterm).contains("[Acetyl]M(Oxidation)"));
        // The last segment holds exactly K and R, the residues Trypsin allows at the end, with no
        // modified forms.
        assertEquals(java.util.Arrays.asList("K", "R"), names(model, SegmentType.pepCterm));
        try {
            // An id that is neither built in nor in an additional file fails with
            // InvalidModificationException.
            NovorLoader.load(config("", "Sulfo (Y)"));
            fail();
        } catch (InvalidModificationException e) {
            assertEquals("Sulfo (Y) is an invalid modification id.", e.getMessage());
        }
    }

    @Test
    public void additionalPtmFileAddsModifications() throws Exception {
        File ptms = File.createTempFile("ptms", ".txt");
        // The file uses the built-in line format, and its '#' header line is skipped.
        Files.writeString(ptms.toPath(), "# id, name, residues, site, position, composition change, delta mass\n"
                + "Nitro (Y),Nitro,Y,Side chain,Anywhere,+NO2-H,44.985078\n");
        NovorConfig config = config("", "Nitro (Y)");
        config.additionalPtmFile = ptms.getPath();
        assertEquals(null, config.validate());
        PeptideModel model = NovorLoader.load(config);
        assertNotNull(model);
        AminoAcid nitro = model.rules.forSegment(SegmentType.middle).getByName("Y(Nitro)");
        // Y(Nitro) weighs tyrosine's 163.06333 plus the 44.98508 delta.
        assertEquals(163.06333 + 44.98508, nitro.mass(), 1e-4);

        Files.writeString(ptms.toPath(), "Nitro (Y),Nitro,Y,Side chain,+NO2-H,44.985078\n");
        // validate rereads the file, so the six-field line is reported before any model is loaded.
        assertTrue(config.validate().startsWith("Invalid additional PTM file format: Incorrect format"));
    }
}
