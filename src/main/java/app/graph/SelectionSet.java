package app.graph;

import java.util.Collection;
import java.util.Iterator;

/**
 * The linked list of app.base.SelectionSet under its graph name; it adds no members.
 */
public class SelectionSet extends app.base.SelectionSet {
  public SelectionSet() {
  }

  public SelectionSet(Collection c) {
    super(c);
  }

  public SelectionSet(Iterator it) {
    super(it);
  }
}
