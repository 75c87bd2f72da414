package app.io.graphml;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by the serializers of one GraphML write or parse run: services registered under a
 * class, handed out by exactly that class, and named properties.
 */
public class GraphMLContext {

    private final Map services = new HashMap();
    private final Map properties = new HashMap();

    /**
     * Registers a service under a class; a null service removes the entry.
     */
    public void register(Class type, Object service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    /**
     * The service registered under exactly this class, or null.
     */
    public Object lookup(Class type) {
        return services.get(type);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }
}
