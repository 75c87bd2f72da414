package b.k.a.b;

/**
 * Turns the text of a stored resource into the object it stands for.
 */
public interface ResourceHandler {

    Object decode(String text);
}
