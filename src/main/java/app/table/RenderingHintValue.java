package app.table;

/**
 * A value of this library's rendering hint key {@link Transforms#CLIP_KEY}.
 */
public class RenderingHintValue {
}
