package b.k.a.b;

import b.k.a.input.ParseContext;

/**
 * Reads typed properties of a parse context.
 */
public final class ContextProperties {

    private ContextProperties() {
    }

    /**
     * True only when the property is set to Boolean.TRUE or the text "true" (any case).
     */
    public static boolean getBoolean(ParseContext context, String key) {
        Object value = context.getProperty(key);
        return value instanceof Boolean ? ((Boolean) value).booleanValue()
                : value instanceof String && Boolean.valueOf((String) value).booleanValue();
    }
}
