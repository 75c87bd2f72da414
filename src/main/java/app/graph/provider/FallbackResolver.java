package app.graph.provider;

/**
 * Owner of an optional lookup provider; its {@link FallbackProvider} answers with the lookup's
 * value, else with the holder itself.
 */
public class FallbackResolver {

    private final b.base.Placement lookup;

    public FallbackResolver(b.base.Placement lookup) {
        this.lookup = lookup;
    }

    /**
     * The resolver's lookup, or null when it has none.
     */
    static b.base.Placement getLookup(FallbackResolver resolver) {
        return resolver.lookup;
    }
}
