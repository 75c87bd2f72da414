package app.table;

/**
 * Rendering hint value of {@link LayoutHintKey}: the context being laid out and the options used.
 */
public class LayoutHint {

    private final DiagramContext context;
    private final LayoutOptions options;

    public LayoutHint(DiagramContext context, LayoutOptions options) {
        this.context = context;
        this.options = options;
    }

    public DiagramContext context() {
        return context;
    }
}
