package unnamed;

/** Mass analyzers; the models exist for ion traps only. */
public enum AnalyzerType {
    Trap, TOF, FT
}
