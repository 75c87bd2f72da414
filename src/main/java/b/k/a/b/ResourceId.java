package b.k.a.b;

/**
 * Identifies a resource registered with a resource provider ({@link au}).
 */
public class ResourceId {

    private final String id;

    public ResourceId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String toString() {
        return id;
    }
}
