/*
 * Checks formula masses, parsing of Da and ppm tolerances, the line format of modification files
 * and how peptide text is parsed and written back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/** Formulas, tolerances, the modification file format and peptide text. */
public class ChemistryTest {
    @Test
    public void formulasHaveTheirMonoisotopicMass() {
        assertEquals(18.010565, Constants.parse("H2O").mass, 1e-6);
        assertEquals(57.021464, Constants.parse("C2H3NO").mass, 1e-6);
        assertEquals(0.0, Constants.parse("").mass, 0.0);
        // Both an unknown element symbol and a stray trailing character are rejected with
        // IllegalArgumentException.
        for (String bad : new String[] {"Xy2", "H2O!"}) {
            try {
                Constants.parse(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void tolerancesAreInDaOrPpm() {
        ErrorFunction da = ErrorFunction.parse("0.5Da");
        assertTrue(da instanceof ConstantFunction);
        assertEquals(0.5, da.valueAt(2000), 0.0);
        // A ppm tolerance scales with mass: 20 × 1000 × 1e-6 = 0.02. The spaces around the number
        // are accepted because PpmFunction trims the text left after dropping "ppm".
        assertEquals(0.02, ErrorFunction.parse(" 20 ppm").valueAt(1000), 1e-12);
        try {
            // A number with no unit is rejected with a NumberFormatException.
            ErrorFunction.parse("0.5");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void modificationLinesAreChecked() throws Exception {
        // Comment and blank lines are skipped. The Dimethyl line has no delta, so its mass comes
        // from the composition +C2H4, which is 28.0313.
        Catalog catalog = IonPeak.parseModifications(Arrays.asList("# comment", "",
                "Methyl (K),Methyl,K,Side chain,Anywhere,+CH2,14.01565", "Dimethyl (K),Dimethyl,K,Side chain,Anywhere,+C2H4,"));
        assertEquals(14.01565, ((ModificationEntry) catalog.byId.get("Methyl (K)")).delta, 1e-5);
        assertEquals(28.0313, ((ModificationEntry) catalog.byId.get("Dimethyl (K)")).delta, 1e-4);
        // A line with six fields fails as "Incorrect format". A delta that disagrees with its
        // composition (+CH2 is 14.01565, not 15.2) fails as "Unmatched delta mass".
        String[][] bad = {{"Methyl (K),Methyl,K,Side chain,+CH2,14.01565", "Incorrect format"},
            {"Methyl (K),Methyl,K,Side chain,Anywhere,+CH2,15.2", "Unmatched delta mass"}};
        for (String[] line : bad) {
            try {
                IonPeak.parseModifications(Arrays.asList(line[0]));
                fail(line[0]);
            } catch (FormatException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith(line[1]));
            }
        }
    }

    @Test
    public void peptideTextHoldsModifiedResiduesAndGaps() {
        ResidueSet residues = ResidueSet.create(ModificationTable.getInstance().entries);
        Candidate2 peptide = residues.parse("[Acetyl]SAM(Oxidation)[12.5]K");
        assertEquals("[Acetyl]SAM(Oxidation)[12.5]K", peptide.toString());
        // The peptide has five residues, S, A, M(Oxidation), the gap and K, because the N-terminal
        // Acetyl belongs to S rather than counting as a residue.
        assertEquals(5, peptide.length());
        // The mass adds S, Acetyl, A, M(Oxidation) (131.04048 + 15.99492 = 147.03540), the 12.5
        // gap and K.
        assertEquals(87.03203 + 42.01057 + 71.03711 + 147.03540 + 12.5 + 128.09496, peptide.mass(), 1e-4);
        assertTrue(peptide.residueAt(3) instanceof MassGap);
        // Each modification is written by its own site rather than by the bracket used in the
        // input: side-chain Oxidation goes in parentheses and C-terminal Amidated goes in
        // brackets.
        assertEquals("SAM(Oxidation)[Amidated]", residues.parse("SAM(Amidated)[Oxidation]").toString());
    }
}
