package unnamed;

import java.util.List;

/** A path traced back through the score table: its residues and its score. */
final class Traceback {
    final List residues;
    final double score;

    Traceback(List residues, double score) {
        this.residues = residues;
        this.score = score;
    }
}
