package app.table;

/**
 * The key helper under its other name; linkPair and step are those of BitKeyedNode.
 */
public class PackedEntry extends BitKeyedNode {
  private PackedEntry() {
    super(0, 0);
  }
}
