/*
 * Covers the residues start, inclusive, to end, exclusive, with alternative paths for that span.
 */
package unnamed;

import java.util.List;

final class Segment
{
    int start;
    int end;
    List paths;

    Segment(int start, int end, List paths)
    {
        this.start = start;
        this.end = end;
        this.paths = paths;
    }

}
