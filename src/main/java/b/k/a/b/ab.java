package b.k.a.b;

import b.k.a.input.GraphMLParseException;
import b.k.a.input.ParseContext;

/**
 * Reference resolver of a parse run: gives the object that a resource id stands for.
 */
public interface ab {

    /**
     * Decodes the resource stored under {@code id} with {@code handler}; {@code hint} may be null.
     */
    Object resolveReference(String id, ResourceHandler handler, Object hint, ParseContext context)
            throws GraphMLParseException;
}
