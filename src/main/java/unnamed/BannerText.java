package unnamed;

/** The texts of the console banner and of the result file's header. */
public final class BannerText {
    public static String[] banner = {
        "###################################################",
        "#                                                 #",
        "#          De novo peptide sequencing             #",
        "#                                                 #",
        "#   Reads tandem mass spectra (MGF, MS2), finds   #",
        "#   for each the peptide whose fragment ions      #",
        "#   best explain its peaks, and writes one CSV.   #",
        "#                                                 #",
        "#                Version 1.1.432                  #",
        "#                                                 #",
        "#   Manual, updates and citation information:     #",
        "#   www.sequencer.example                         #",
        "#                                                 #",
    };

    public static String[] licenseBlock = {
        "###################################################",
        "#                                                 #",
        "#                                                 #",
        "#                 License                         #",
        "#                                                 #",
        "###################################################",
    };

    public static String[] licenseNotice = {
        "#",
        "# Use of this software is subject to its license terms.",
        "#",
    };

    public static String[] resultHeader = {
        "#",
        "# This result file was generated at %s",
        "#",
    };
}
