/*
 * Pairs an ion type with a mass, and turns modification-table lines into a Catalog of
 * ModificationEntry records. loadModifications reads a file's lines and hands them to
 * parseModifications. parseModifications takes each entry's mass shift from parseMassChange or
 * from a numeric column. memoryUsage formats the runtime's free and total heap.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IonPeak {
	final IonType type;
	final double mass;

	public IonPeak(IonType ionType, double mass) {
		type = ionType;
		this.mass = mass;
	}

	public static Catalog loadModifications(File file) throws IOException {
		return parseModifications(FileReader.readLines(file));
	}

	/**
	 * A leading sign is required. '+A-B' yields mass(A) minus mass(B), and '-B+A' gives the same.
	 * A one-sided change uses Constants.EMPTY for the other side, and an empty or unsigned string
	 * throws.
	 */
	private static double parseMassChange(String change) {
		int plusIndex = change.indexOf('+');
		int minusIndex = change.indexOf('-');
		if (plusIndex == 0 || minusIndex == 0) {
			Constants plusCons, minusCons;
			if (plusIndex == 0) {
				if (minusIndex > 0) {
					plusCons = Constants.parse(change.substring(1, minusIndex));
					minusCons = Constants.parse(change.substring(minusIndex + 1));
				} else {
					plusCons = Constants.parse(change.substring(1));
					minusCons = Constants.EMPTY;
				}
			} else {
				if (plusIndex > 0) {
					minusCons = Constants.parse(change.substring(1, plusIndex));
					plusCons = Constants.parse(change.substring(plusIndex + 1));
				} else {
					minusCons = Constants.parse(change.substring(1));
					plusCons = Constants.EMPTY;
				}
			}
			return plusCons.mass - minusCons.mass;
		} else {
			throw new RuntimeException("Molecule change must start with a sign");
		}
	}

	public static Catalog parseModifications(List lines) throws FormatException {
		List entries = new ArrayList();
		for (Iterator lineIter = lines.iterator(); lineIter.hasNext();) {
			String line, id, modName, residueList, site, position;
			String[] fieldValues;
			double delta;
			if (!(line = ((String) lineIter.next()).trim()).startsWith("#") && !line.isEmpty()) {
				// split with limit -1 keeps trailing empty fields, so a line whose last column is
				// blank still counts seven fields.
				FormatException.check((fieldValues = line.split(",", -1)).length == 7, String.format("Incorrect format at line '%s'", line));
				// Column 5 is a signed formula change and column 6 a numeric delta. When both are
				// filled the formula wins and the number must agree within 0.5; when both are
				// empty, parseMassChange throws.
				if (fieldValues[6].trim().isEmpty()) {
					delta = parseMassChange(fieldValues[5].trim());
				} else if (fieldValues[5].trim().isEmpty()) {
					delta = Double.parseDouble(fieldValues[6].trim());
				} else {
					delta = parseMassChange(fieldValues[5].trim());
					FormatException.check(Math.abs(Double.parseDouble(fieldValues[6].trim()) - delta) < 0.5D,
							"Unmatched delta mass at " + line);
				}
				id = fieldValues[0].trim();
				modName = fieldValues[1].trim();
				residueList = fieldValues[2].trim();
				site = fieldValues[3].trim();
				position = fieldValues[4].trim();
				entries.add(new ModificationEntry(id, modName, residueList, site, position, delta));
			}
		}
		return new Catalog(entries);
	}

	public static String memoryUsage() {
		// The percentage is free memory over total heap, not the used share.
		float availableMemory = Runtime.getRuntime().freeMemory() / 1048576F;
		float totalMemory = Runtime.getRuntime().totalMemory() / 1048576F;
		return String.format("%.2fM / %.2fM (%.1f%%)", availableMemory,
				totalMemory, availableMemory * 100.0D / totalMemory);
	}
}
