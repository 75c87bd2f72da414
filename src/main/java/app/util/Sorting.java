package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Sorting of lists. */
public final class Sorting {
  private Sorting() {
  }

  /** Sorts the list in place, stably; a null comparator means the natural order. */
  public static void sort(List list, Comparator comparator) {
    Collections.sort(list, comparator);
  }
}
