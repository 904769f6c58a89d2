/*
 * Evaluates a binary decision tree. build parses text lines into TreeNode objects, resolving each
 * branch label to a Criterion. evaluate walks from the root, taking ifTrue when the node's
 * criterion matches the item, until a leaf's probability is reached.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModificationTree {
  private TreeNode root;

  private ModificationTree(TreeNode root) {
    this.root = root;
  }

  public final double evaluate(Object item) {
    TreeNode node = this.root;
    // Descend until a leaf (a node without children) is reached
    while(node.ifFalse != null) {
      node = node.condition.matches(item) ? node.ifTrue : node.ifFalse;
    }

    return node.probability;
  }

  public static ModificationTree build(List lines, List filters) {
    Map filtersByLabel = new HashMap<>();
    Iterator iterator = filters.iterator();

    while(iterator.hasNext()) {
      Criterion filter = (Criterion)iterator.next();
      // Both labels of a criterion map to it, so a branch label of either polarity finds its test.
      filtersByLabel.put(filter.describe(true), filter);
      filtersByLabel.put(filter.describe(false), filter);
    }

    ParseResult result = TreeNode.parseNode(lines, 0, filtersByLabel);

    assert result.label.equals("root");

    assert result.lastLine == lines.size() - 1;

    return new ModificationTree(result.node);
  }
}
