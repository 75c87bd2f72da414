package app.table;

/** A piece of work done in steps. */
interface Task {
  /** Does the next step; true once the work is done. */
  boolean step();
}
