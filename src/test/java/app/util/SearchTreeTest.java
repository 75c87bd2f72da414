package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class SearchTreeTest {

  @Test
  public void locateIsAFloorAndRangesAreRemovedInclusively() {
    SearchTree tree = new SearchTree();
    tree.add(Integer.valueOf(5));
    TreeCell one = tree.add(Integer.valueOf(1));
    TreeCell lastFive = tree.add(Integer.valueOf(5));
    tree.add(Integer.valueOf(9));
    assertNull(tree.locate(Integer.valueOf(0)));
    assertSame(lastFive, tree.locate(Integer.valueOf(7)));
    assertSame(lastFive, tree.locate(Integer.valueOf(5)));

    TreeCell three = tree.insertAfter(one, Integer.valueOf(3));
    assertSame(one, three.prev());
    tree.removeRange(three.next(), lastFive);
    assertEquals(Integer.valueOf(9), three.next().getValue());
    assertSame(three, three.next().prev());
    try {
      tree.removeRange(three, one);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
