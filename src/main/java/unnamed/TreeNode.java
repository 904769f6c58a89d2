/*
 * Parses a nested text form of a decision tree into TreeNode objects, where a node whose ifFalse
 * is null acts as a leaf.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class TreeNode {
  double probability;
  Criterion condition;
  TreeNode ifTrue;
  TreeNode ifFalse;

  /**
   * Takes ifFalse before ifTrue, the reverse of the field order.
   */
  private TreeNode(double probability, Criterion condition, TreeNode ifFalse, TreeNode ifTrue) {
    this.probability = probability;
    this.condition = condition;
    this.ifTrue = ifTrue;
    this.ifFalse = ifFalse;
  }

  /**
   * Returns the node with its label and the index of its last line. A line ending in '}', such as
   * '{x: p=0.5, w=3, e=0}', is a leaf. Otherwise the next lines hold the true child, then the
   * false child, then a closing '}' line.
   */
  static  ParseResult parseNode(List lines, int index, Map filters) {
    String line = ((String)lines.get(index)).trim();

    assert line.startsWith("{");

    int colon = line.indexOf(":");
    String label = line.substring(1, colon).trim();
    String attributes = line.substring(colon + 1);
    int start = attributes.indexOf("p=");
    int end = attributes.indexOf(",", start + 1);
    // The p= and w= values run up to the following comma, so each needs a comma after it.
    double probability = Double.parseDouble(attributes.substring(start + 2, end).trim());
    start = attributes.indexOf("w=");
    end = attributes.indexOf(",", start + 1);
    double weight = Double.parseDouble(attributes.substring(start + 2, end).trim());
    int errorStart = attributes.indexOf("e=");
    if (attributes.endsWith("}")) {
      double error = Double.parseDouble(attributes.substring(errorStart + 2, attributes.length() - 1).trim());

      assert error == 0.0D;

      return new ParseResult(new TreeNode(probability, null, null, null), label, index);
    } else {
      double error = Double.parseDouble(attributes.substring(errorStart + 2).trim());
      ParseResult trueBranch = parseNode(lines, index + 1, filters);
      ParseResult falseBranch = parseNode(lines, trueBranch.lastLine + 1, filters);

      assert filters.get(falseBranch.label) == filters.get(trueBranch.label);

      // The condition is looked up by the child labels, not the parent's; both labels must resolve
      // to the same Criterion with matching polarity.
      Criterion condition = (Criterion)filters.get(trueBranch.label);

      assert condition.describe(true).equals(trueBranch.label);

      assert condition.describe(false).equals(falseBranch.label);

      TreeNode node = new TreeNode(probability, condition, falseBranch.node, trueBranch.node);
      int lastLine = falseBranch.lastLine + 1;

      assert ((String)lines.get(lastLine)).trim().equals("}");

      return new ParseResult(node, label, lastLine);
    }
  }
}
