package unnamed;

/** What a spectrum file tells of a scan. */
public final class ScanHeader {
    public int scanNumber;
    public double retentionTime;
    public int msLevel;
}
