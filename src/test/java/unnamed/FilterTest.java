/*
 * Checks that feature filters read the side of a residue they name: a state passed as the right
 * side satisfies only right-side filters, and the peptide-mass threshold compares against that
 * state's total mass.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.EnumMap;

import org.junit.Test;

/** Feature filters that read one side of a residue. */
public class FilterTest {
    /**
     * Builds a state for the given total mass with every ion type's entry set to 1.0, under a 0.5
     * Da tolerance.
     */
    static SearchState state(double totalMass) {
        EnumMap refs = new EnumMap(IonType.class);
        for (IonType type : IonType.values()) {
            refs.put(type, 1.0);
        }
        SearchState state = SearchState.create(2, totalMass, 500.0, 1.0F, refs, ErrorFunction.parse("0.5Da"), null,
                new EnumMap(IonType.class));
        // Starts with an empty alternatives map so each test decides which alternatives are
        // present.
        state.alternatives = new EnumMap(IonType.class);
        return state;
    }

    @Test
    public void rightSideFiltersReadTheRightSide() {
        // 1000.4 lies between 1000 and 1001, so pepMassAtLeast passes at the first threshold and
        // fails at the second.
        SearchState right = state(1000.4);
        right.alternatives.put(IonType.y, IonType.b);
        // The state goes in as the right side and the left side is null, so the left-side filter
        // must report false.
        Feature lastButOne = new Feature(null, right, null, Ion.A, Ion.K, null);
        assertTrue(Feature.rightAlternativeIs(IonType.y, IonType.b).matches(lastButOne));
        assertFalse(Feature.leftAlternativeIs(IonType.y, IonType.b).matches(lastButOne));
        assertTrue(Feature.pepMassAtLeast(1000).matches(lastButOne));
        assertFalse(Feature.pepMassAtLeast(1001).matches(lastButOne));
    }
}
