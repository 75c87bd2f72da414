package app.table;

/** The realizer component that gives the ports a node offers (see RealizerConfig). */
public interface PortCandidateProvider {
}
