package app.layout.penalty;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the router's penalty modules. The router sets the context, prepares each module
 * for an edge, asks it for per-candidate costs or per-slot batches and releases it afterwards.
 * Every hook does nothing by default.
 */
abstract class Module {

	private Configuration configuration;
	private Context context;
	private EngineState state;
	/** Diagnostic records (name and value) written by the record methods. */
	final List records = new ArrayList();

	void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	void setContext(Context context) {
		this.context = context;
	}

	Router router() {
		return configuration.getRouter();
	}

	Router getRouter() {
		return router();
	}

	Context context() {
		return context;
	}

	Context getContext() {
		return context;
	}

	Configuration getConfiguration() {
		return configuration;
	}

	/** The run's layout settings: the defaults and the node margins. */
	Configuration getLayout() {
		return configuration;
	}

	/** The state of the run that prepareRouting or beforeEdge last received. */
	EngineState getState() {
		return state;
	}

	// run setup and end
	protected void initialize(Configuration configuration) {
	}

	protected void configure(Configuration configuration) {
	}

	protected void initBuffers(Configuration configuration) {
	}

	protected void reset() {
	}

	protected void release() {
	}

	protected void cleanup() {
	}

	// edge start and end
	protected void prepare(Context context) {
	}

	protected void attach(Context context) {
	}

	protected void detach(Context context) {
	}

	protected void enter(Context context) {
	}

	protected void leave(Context context) {
	}

	protected void clearState(Context context) {
	}

	// routing passes of a stage
	protected void prepareRouting(EngineState state) {
		this.state = state;
	}

	protected void beforeEdge(EngineState state) {
		this.state = state;
	}

	protected void afterEdge(EngineState state) {
	}

	protected void finishRouting(EngineState state) {
	}

	protected void collectSegments(List segments) {
	}

	/** Runs penaltyFor once per slot, in order, and adds each result into out. */
	void applyTo(Candidate parent, Attributes attrs, Slot[] slots, BendCost[] costs, double[] out, double[] bounds) {
		for (int i = 0; i < slots.length; i++) {
			out[i] += penaltyFor(parent, attrs, slots[i], costs[i], bounds[i]);
		}
	}

	/** The router's batch entry point; applyTo is its other name. */
	void evaluate(Candidate parent, Attributes attrs, Slot[] slots, BendCost[] costs, double[] out, double[] bounds) {
		applyTo(parent, attrs, slots, costs, out, bounds);
	}

	protected double penaltyFor(Candidate parent, Attributes attrs, Slot slot, BendCost cost, double bound) {
		return 0.0;
	}

	// per-candidate costs, summed by the router
	protected double computePenalty(Candidate candidate) {
		return 0.0;
	}

	protected double cost(Candidate candidate) {
		return 0.0;
	}

	protected double prepareNode(Candidate candidate) {
		return 0.0;
	}

	protected double getPenalty(Candidate candidate) {
		return 0.0;
	}

	protected boolean isEligible(Candidate candidate) {
		return true;
	}

	// diagnostics
	void recordPenalty(String name, double value, boolean heuristic) {
		records.add(new Object[] {name, Double.valueOf(value), Boolean.valueOf(heuristic)});
	}

	void recordCost(String name, double value, boolean heuristic) {
		recordPenalty(name, value, heuristic);
	}

	void recordSkipped(String name, double value, boolean heuristic) {
		recordPenalty(name, value, heuristic);
	}

	void addPenalty(String name, double value, boolean heuristic) {
		recordPenalty(name, value, heuristic);
	}
}
