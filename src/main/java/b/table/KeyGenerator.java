package b.table;

import app.table.BitKeyedNode;

/**
 * The key helper of app.table.BitKeyedNode under the names create and derive.
 */
public class KeyGenerator extends BitKeyedNode {
  private KeyGenerator(long first, long second) {
    super(first, second);
  }

  /** Starts a key from two numbers; the tag is not used. */
  public static KeyGenerator create(long first, long second, Object tag) {
    return new KeyGenerator(first, second);
  }

  /** Same as {@link #step(long)}. */
  public long derive(long value) {
    return step(value);
  }
}
