package app.table;

/** The realizer component that copies and stores the user data of a node (see RealizerConfig). */
public interface UserDataHandler {
}
