package app.table;

/** The realizer component that prepares a realizer for a newly applied configuration. */
public interface NodeEnabler {
  void enable(GenericNodeRealizer realizer);
}
