package app.graph.provider;

import java.util.Map;

/**
 * Owner of a boolean provider and the holder-to-model map; its {@link FallbackBoolProvider} asks the
 * provider about the holder's model when one is mapped.
 */
public class BooleanValueSource {

    private final Map modelMap;
    private final b.base.Placement delegate;

    public BooleanValueSource(Map modelMap, b.base.Placement delegate) {
        this.modelMap = modelMap;
        this.delegate = delegate;
    }

    static Map getModelMap(BooleanValueSource source) {
        return source.modelMap;
    }

    static b.base.Placement getDelegate(BooleanValueSource source) {
        return source.delegate;
    }
}
