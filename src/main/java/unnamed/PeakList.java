package unnamed;

/** Peaks in ascending mass. */
public interface PeakList {
    int size();

    Peak peakAt(int index);

    Peak[] peaks();

    double massAt(int index);

    float intensityAt(int index);
}
