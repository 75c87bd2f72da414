package app.table;

/** The names of the actions; ActionText is the same table under its other name. */
class ActionNames {
  static final ItemName CREATE_GROUP = new ItemName("Create Group");
  static final ItemName GROUP_SELECTION = new ItemName("Group Selection");

  ActionNames() {
  }
}
