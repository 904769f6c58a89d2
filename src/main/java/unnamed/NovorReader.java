package unnamed;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Reads a model file: '#' comments, then the settings "enzyme", "topPeaks" (the peaks each
 * spectrum's candidate ions come from), "binsPerMass" (the search's bins per mass unit) and
 * "pathMass" (the highest mass of the residue paths that may replace a stretch of a peptide, a
 * whole number), then the section "[AnchorScorer]" (a "pWhenNoAnchor=" line and a tree) and the
 * section "[PsmScorer]" (a tree), without which the search's own ranking stands.
 */
public final class NovorReader {
    /** Modifications beside the built-in ones; set before read. */
    public static Catalog additionalPtms;

    /** Null when the file can't be read. */
    public static PeptideModel read(File file) {
        try {
            Map sections = new HashMap();
            List lines = new ArrayList();
            sections.put("", lines);
            for (Iterator it = FileReader.readLines(file).iterator(); it.hasNext();) {
                String line = ((String) it.next()).trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    sections.put(line, lines = new ArrayList());
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
            Properties settings = new Properties();
            settings.load(new StringReader(String.join("\n", (List) sections.get(""))));
            Enzyme enzyme = EnzymeRegistry.lookup(settings.getProperty("enzyme"));
            FormatException.check(enzyme != null, "Unknown enzyme " + settings.getProperty("enzyme"));
            FormatException.check(sections.containsKey("[AnchorScorer]"), "Missing [AnchorScorer] section");

            List entries = new ArrayList(ModificationTable.getInstance().entries);
            if (additionalPtms != null) {
                entries.addAll(additionalPtms.byId.values());
            }
            ResidueSet residues = ResidueSet.create(entries);
            return new PeptideModel(new SpectrumUtil(), residues, new Catalog(entries), enzyme,
                    AnchorScorer.parse((List) sections.get("[AnchorScorer]")),
                    sections.containsKey("[PsmScorer]") ? PsmScorer.create((List) sections.get("[PsmScorer]"), residues) : null,
                    Integer.parseInt(settings.getProperty("topPeaks").trim()),
                    Integer.parseInt(settings.getProperty("binsPerMass").trim()),
                    Double.parseDouble(settings.getProperty("pathMass").trim()));
        } catch (Exception e) {
            System.out.println("Cannot read " + file + ": " + e);
            return null;
        }
    }
}
