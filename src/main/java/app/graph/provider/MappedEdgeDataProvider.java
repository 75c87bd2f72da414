package app.graph.provider;

import b.util.DataProviderAdapter;

class MappedEdgeDataProvider extends DataProviderAdapter {

    private final b.base.Placement origEdgeProvider;
    private final ElementMapping mapping;

    MappedEdgeDataProvider(final ElementMapping mapping, final b.base.Placement origEdgeProvider) {
        this.mapping = mapping;
        this.origEdgeProvider = origEdgeProvider;
    }

    @Override
    public Object get(final Object o) {
        // Only Edge keys with a mapped entry give a value; everything else gives null. Without an
        // original provider the mapped edge itself is returned.
        if (o instanceof b.base.Edge) {
            final Object o2 = ElementMapping.getEdgeMap(this.mapping).get(o);
            if (o2 != null) {
                return (this.origEdgeProvider != null) ? this.origEdgeProvider.get(o2) : o2;
            }
        }
        return null;
    }
}
