package b.k.a.b;

/**
 * Resource provider of a write run: stores resource text and gives the id written in its place.
 */
public interface au {

    ResourceId registerResource(String text, ResourceHandler handler);
}
