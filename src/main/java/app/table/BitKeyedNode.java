package app.table;

/**
 * A key computed from numbers: linkPair(a, b, tag) starts a key and step(c) gives a long mixed
 * from a, b and c. PackedEntry and b.table.KeyGenerator are the same helper under other names.
 */
public class BitKeyedNode {
  private final long seed;

  protected BitKeyedNode(long first, long second) {
    this.seed = mix(first * 0x9E3779B97F4A7C15L + second);
  }

  /** Starts a key from two numbers; the tag is not used. */
  public static BitKeyedNode linkPair(long first, long second, Object tag) {
    return new BitKeyedNode(first, second);
  }

  /** A long mixed from this key's numbers and the given one. */
  public long step(long value) {
    return mix(seed ^ (value + 0x632BE59BD9B4E019L));
  }

  private static long mix(long z) {
    z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
    z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
    return z ^ (z >>> 31);
  }
}
