package app.table;

/** The action names under their text name; the members are those of {@link ActionNames}. */
final class ActionText extends ActionNames {
}
