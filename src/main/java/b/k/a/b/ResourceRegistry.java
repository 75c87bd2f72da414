package b.k.a.b;

import b.k.a.input.GraphMLParseException;
import b.k.a.input.ParseContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory resource store serving as both the provider ({@link au}) of a write run and the
 * resolver ({@link ab}) of a parse run. Equal texts share one id.
 */
public class ResourceRegistry implements au, ab {

    /** Resource text by id, in registration order. */
    private final Map texts = new LinkedHashMap();
    private final Map ids = new LinkedHashMap();

    public ResourceId registerResource(String text, ResourceHandler handler) {
        ResourceId id = (ResourceId) ids.get(text);
        if (id == null) {
            id = new ResourceId(String.valueOf(texts.size() + 1));
            ids.put(text, id);
            texts.put(id.getId(), text);
        }
        return id;
    }

    public Object resolveReference(String id, ResourceHandler handler, Object hint, ParseContext context)
            throws GraphMLParseException {
        String text = (String) texts.get(id);
        if (text == null) {
            throw new GraphMLParseException("Unresolved resource reference: " + id);
        }
        return handler.decode(text);
    }
}
