/*
 * Holds the run settings, fills them from a Properties object through loadProperties, and checks
 * them with validate, which returns an error message or null. The caller sets inputFiles and the
 * output options directly, then calls validate. validate checks the analyzer, the tolerances and
 * the enzyme, derives a default output path from the input file names, and deals with an existing
 * output file. Last, it loads the optional PTM file into additionalPtms. An existing output
 * without forceOverwrite ends the process through System.exit(0) rather than returning a message.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public final class NovorConfig {
	public boolean skipInputValidation = false;
	public InputStream inputStream;
	public List inputFiles;
	public String outputFile;
	public boolean forceOverwrite;
	/** An optional file describing user-defined PTMs */
	public String additionalPtmFile ;

	/**
	 * Set only by loadAdditionalPtms during a validate that passes every check before it; stays
	 * null when no PTM file is named.
	 */
	Catalog additionalPtms;
	
	public String massAnalyzer;

	public List variableModifications = new ArrayList();
	public List fixedModifications = new ArrayList();
	public List forbiddenResidues = new ArrayList();	
	
	public String enzyme;
	//in Da
	public ErrorFunction fragmentIonErrorTol;
	public ErrorFunction precursorErrorTol;
	// The input novor file. 
	String novorFile;
	/** The number of threads to start */
	public int nThreads;   
	public boolean verbose;

	public NovorConfig() {
		inputFiles = new ArrayList();
		outputFile = "";
		forceOverwrite = false;
		nThreads = 8;
	}

	/**
	 * sep is a regex for String.split; pieces are trimmed and blank ones dropped, so "a, ,b" with
	 * "," gives [a, b].
	 */
	private static List splitList(String str, String sep) {
		List list = new ArrayList();
		String[] parts = str.split(sep);
		for (int i=0; i<parts.length; i++) {
			if (parts[i].trim().length() > 0) {
				list.add(parts[i].trim());
			}
		}
		return list;
	}

	public final void loadProperties(Properties props)
			throws FormatException {
		// A value is trimmed before use, and a list key replaces the whole list. An unknown key
		// throws at once, but fields set by keys read before it stay changed.
		for (Iterator iter = props.keySet().iterator(); iter.hasNext(); ) {			
			String key = (String) iter.next();
			String value = props.getProperty(key).trim();
			switch (key) {
				case "massAnalyzer": massAnalyzer = value; break;
				case "fixedModifications": fixedModifications = splitList(value, ","); break;
				case "forbiddenResidues": forbiddenResidues = splitList(value, ","); break;
				case "variableModifications": variableModifications = splitList(value, ","); break;
				case "enzyme": enzyme = value; break;
				case "fragmentIonErrorTol": 
					try {
						fragmentIonErrorTol = ErrorFunction.parse(value);
					} catch (NumberFormatException nex) {
						throw new FormatException("Fragment ion error tolerance must be a number.");
					}
					break;
				case "precursorErrorTol": 
					try {
						precursorErrorTol = ErrorFunction.parse(value);
					} catch (NumberFormatException nex) {
						throw new FormatException("Precursor ion error tolerance must be a number.");
					}
					break;
				case "novorFile": novorFile = value; break;
				case "nThreads": 
					try {
						nThreads = Integer.parseInt(value);
					} catch (NumberFormatException nex) {
						throw new FormatException("Invalid nThreads format.");
					}
					break;
				default: 
					throw new FormatException("Unrecognized parameter name: " + key);
			}
		}
	}

	/**
	 * Returns null when no file is named or loading succeeds, otherwise a message; any exception
	 * from loading becomes the message text.
	 */
	private String loadAdditionalPtms() {
		if ( additionalPtmFile != null && !"".equals(additionalPtmFile)) {
			File file ;
			if ( !(file=new File(additionalPtmFile)).exists() ) {
				return String.format("Additional PTM file '%s' doest not exists.", additionalPtmFile);
			}
			else if ( ! file.isFile() ) {
				return String.format("Additional PTM file '%s' is not a regular file.", additionalPtmFile);
			}
			else {
				try {
					// Load all modifications
					additionalPtms = IonPeak.loadModifications(file);
					return null;
				} catch ( Exception e ) {
					return String.format("Invalid additional PTM file format: %s", e.getMessage());
				}
			}
		}
		return null ;
	}
	/** 
	 * Validates the parameters and assigns default values.
	 * @return an error message or null if parameters are correct.
	 */
	public final String validate() {
		// Checks run in a fixed order and the first failure is returned, so later fields are not
		// examined.
		if (inputFiles.isEmpty()) return "No input files provided!";
		if (massAnalyzer == null) return "No instrument resolution specified!";
		AnalyzerType analyzer;
		try {
			analyzer = AnalyzerType.valueOf(massAnalyzer);
		} catch (IllegalArgumentException ile) {
			return "Unrecognized MassAnalyzer name: "
					+ massAnalyzer;
		}
		// Of the analyzer types, only Trap passes.
		if (analyzer != AnalyzerType.Trap) 
			return "Does not support " + analyzer;

		if (fragmentIonErrorTol == null) {
			return "No fragment ion mass error specified!";
		} else if (!(fragmentIonErrorTol instanceof ConstantFunction)) {
			return "Fragment ion error must end with Da";
		} else if (fragmentIonErrorTol.valueAt(1.0) < 0) {
			return "Fragment ion error must greater than 0.";
		}
		if (precursorErrorTol == null) {
			return "No precursor mass error specified!";
		} else if (precursorErrorTol.valueAt(1.0) < 0) {
			return "Precursor ion error must greater than 0.";
		}
		if (enzyme == null) {
			return "Must specify an enzyme!";
		}
		Enzyme e = EnzymeRegistry.lookup(enzyme);
		if (e == null ) return "Unrecognized enzyme name: " + enzyme;
		// Only an enzyme whose registry name is Trypsin reaches the output and PTM handling.
		switch (e.name) {
			case "Trypsin":
				if (!skipInputValidation) {
					String[] fnames = new String[inputFiles.size()];
					String outputPath = "." + File.separator;
					int i=0;
					for (Iterator iter = inputFiles.iterator(); iter.hasNext(); ) {
						
						String file = (String) iter.next();
						File f = new File(file);
						fnames[i++] = f.getName();
						// Overwritten on each pass, so the default output directory is the parent
						// of the last input file, or "." when it has none.
						outputPath = f.getParent();
						if (outputPath == null) {
							outputPath = ".";
						}
						if (!f.exists()) {
							return "File " + file + " does not exist!";
						} else if (!f.isFile()) {
							return "File " + file + " is not a file.";
						}
					}
					if (outputFile == null || "".equals(outputFile)) {						
						// For inputs "run_01.mgf" and "run_02.mgf" the prefix is "run_0", giving
						// "<dir>/run_0.csv"; no shared prefix falls back to "output".
						String fname = commonPrefix(fnames);
						if ("".equals(fname)) {
							fname = "output";
						}						
						outputFile = outputPath + File.separator + fname + ".csv";												
					}
				} else {
					if (outputFile == null || "".equals(outputFile)) {
						outputFile = String.format(".%soutput.csv", File.separator);
					}
				}
				{
					File f = new File(outputFile);
					String outputPath = f.getParent();
					if (outputPath == null) {
						outputPath = ".";
					}
					File parent = new File(outputPath);
					if (!parent.canWrite()) {
						// Directory not writable: the existing-file check is skipped
					} else {
						// Reached only for a writable directory; an existing file without
						// forceOverwrite stops the JVM with status 0.
						if (f.exists()) {
							if (!forceOverwrite) {
								Log.info(outputFile +  " already exists. Please restart Novor with a new output file name or use -f in cmd to force writing.");
								System.exit(0);
							}
						}
					}
				}

				File f = new File(outputFile);
				// With forceOverwrite the old file is deleted now; a failed delete returns an
				// error instead of continuing.
				if (forceOverwrite && f.exists()) {
					try {
						if (f.delete()) {
							Log.info("Existing " + outputFile + 
								" is deleted!");
						}
						else {
							return "Can not delete " + outputFile;
						}
					} catch (Exception x) {
						return x.getMessage();
					}
				}
				
				// Runs only after every output check has passed, so a bad PTM file is reported
				// last.
				String error = loadAdditionalPtms() ;
				if ( error != null ) return error ;
				return null;		
			default: 
				return "Unsupported enzyme " + enzyme;
		}
	} 
	
	/**
	 * Compares position by position up to the shortest length, against the character of the first
	 * string. "abc" and "abd" give "ab"; an empty array or an empty string gives "".
	 */
	private static String commonPrefix(String[] strings) {
		if (strings.length == 0) {
			return "";
		}
		// get shortest string
		int length = Integer.MAX_VALUE;
		for (String s : strings) {
			if (length > s.length()) {
				length = s.length();
			}
		}
		if (length == 0) {
			return "";
		}
		// find first different character
		char ch = '0';
		int pos = 0;
		for (pos = 0; pos < length; pos++) {
			for (int i=0; i<strings.length; i++) {
				if (i == 0) {
					ch = strings[i].charAt(pos);
				} else {
					if (strings[i].charAt(pos) != ch) {
						return strings[i].substring(0, pos);
					}
				}
			}
		}
		// Every string matched the first up to the shortest length, so that prefix is the result;
		// a single string returns itself.
		return strings[0].substring(0, length);
	}
}
