/*
 * Checks how NovorConfig.loadProperties reads parameter keys and which message validate returns
 * for each kind of bad setting. The load helper turns alternating key and value arguments into
 * Properties and loads them into a new config.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

/** The parameter file's keys and validate's checks, in their order. */
public class ConfigTest {
    /**
     * Expects an even number of arguments; an odd count runs past the end of the array.
     */
    static NovorConfig load(String... keysAndValues) throws FormatException {
        Properties properties = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        NovorConfig config = new NovorConfig();
        config.loadProperties(properties);
        return config;
    }

    @Test
    public void loadPropertiesRefusesUnknownKeysAndBadNumbers() throws Exception {
        // The blank entry in the comma list is dropped and the names are trimmed.
        NovorConfig config = load("fixedModifications", "Carbamidomethyl (C), ,Phospho (STY)", "nThreads", "3");
        assertEquals(java.util.Arrays.asList("Carbamidomethyl (C)", "Phospho (STY)"), config.fixedModifications);
        assertEquals(3, config.nThreads);
        // Each bad key or value must raise a FormatException whose message matches exactly;
        // outputFile is not an accepted key.
        String[][] bad = {{"outputFile", "x.csv", "Unrecognized parameter name: outputFile"},
            {"fragmentIonErrorTol", "half", "Fragment ion error tolerance must be a number."},
            {"nThreads", "many", "Invalid nThreads format."}};
        for (String[] entry : bad) {
            try {
                load(entry[0], entry[1]);
                fail(entry[0]);
            } catch (FormatException e) {
                assertEquals(entry[2], e.getMessage());
            }
        }
    }

    @Test
    public void validateReportsTheFirstProblem() throws Exception {
        // Each row changes one setting from an otherwise valid set. x.mgf does not exist, yet
        // those rows report earlier problems, so the file-existence check runs after the analyzer,
        // tolerance and enzyme checks.
        String[][] cases = {
            {"Trap", "0.5Da", "Trypsin", "", "No input files provided!"},
            {"Orbi", "0.5Da", "Trypsin", "x.mgf", "Unrecognized MassAnalyzer name: Orbi"},
            {"TOF", "0.5Da", "Trypsin", "x.mgf", "Does not support TOF"},
            {"Trap", "20ppm", "Trypsin", "x.mgf", "Fragment ion error must end with Da"},
            {"Trap", "0.5Da", "Pepsin", "x.mgf", "Unrecognized enzyme name: Pepsin"},
            {"Trap", "0.5Da", "LysC", "x.mgf", "Unsupported enzyme LysC"},
            {"Trap", "0.5Da", "Trypsin", "no/such.mgf", "File no/such.mgf does not exist!"},
        };
        for (String[] c : cases) {
            NovorConfig config = load("massAnalyzer", c[0], "fragmentIonErrorTol", c[1], "enzyme", c[2],
                    "precursorErrorTol", "15ppm");
            // An empty fourth column leaves the input list empty.
            if (!c[3].isEmpty()) {
                config.inputFiles.add(c[3]);
            }
            assertEquals(c[4], config.validate());
        }
    }
}
