package b.d;

import app.table.PortLocationModel;
import app.table.PortModelParameter;

/**
 * Node-scaled port location model: ports keep their place relative to the node size, restricted by
 * a policy code 1..5 (discrete, boundary, boundary centre, boundary inside, free; free by default).
 */
public class kG implements PortLocationModel {

    /** Cached classes of the exact parameter and model types, set by the serializer. */
    public static Class parameterClass;
    public static Class modelClass;

    private byte policy = 5;

    public byte getPolicy() {
        return policy;
    }

    public void setPolicy(byte policy) {
        this.policy = policy;
    }

    /**
     * @throws IllegalArgumentException when the class cannot be found
     */
    public static Class lookupClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No class " + name, e);
        }
    }

    /**
     * The parameter as a node-scaled one.
     *
     * @throws IllegalArgumentException when it is none
     */
    public static j0 toScaledParameter(PortModelParameter parameter) {
        if (parameter instanceof j0) {
            return (j0) parameter;
        }
        throw new IllegalArgumentException("Not a node-scaled port parameter: " + parameter);
    }
}
