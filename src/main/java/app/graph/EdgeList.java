package app.graph;

/**
 * A list of edges that hands out an EdgeCursor over them.
 */
public class EdgeList extends SelectionSet {

  /** A cursor over the edges as they are now; later changes to the list do not move it. */
  public EdgeCursor edges() {
    return new ArrayCursor(toArray());
  }

  /** The edge cursor of graphs and edge lists: walks a fixed array of edges. */
  static final class ArrayCursor implements EdgeCursor {
    private final Object[] edges;
    private int index;

    ArrayCursor(Object[] edges) {
      this.edges = edges;
    }

    public boolean ok() {
      return index < edges.length;
    }

    public boolean hasMore() {
      return ok();
    }

    public app.base.Edge edge() {
      return ok() ? (app.base.Edge) edges[index] : null;
    }

    public void next() {
      index++;
    }

    public void advance() {
      index++;
    }

    public void toFirst() {
      index = 0;
    }

    public int size() {
      return edges.length;
    }
  }
}
