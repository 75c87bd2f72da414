package app.table;

/**
 * Resolves the area style for a context.
 */
public interface ShapeResolver {
  
  public AreaStyle resolve(Context c);
}
