package b.k.a.b;

import b.k.a.input.ParseContext;

/**
 * Reads typed properties of a parse context.
 */
public final class ContextProperties {

    private ContextProperties() {
    }

    /**
     * True only when the property is set to Boolean.TRUE.
     */
    public static boolean getBoolean(ParseContext context, String key) {
        return Boolean.TRUE.equals(context.getProperty(key));
    }
}
