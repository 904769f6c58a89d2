package unnamed;

/** A parsed tree node, the label in front of it and the index of its last line. */
final class ParseResult {
    final TreeNode node;
    final String label;
    final int lastLine;

    ParseResult(TreeNode node, String label, int lastLine) {
        this.node = node;
        this.label = label;
        this.lastLine = lastLine;
    }
}
