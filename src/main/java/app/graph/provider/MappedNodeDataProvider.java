package app.graph.provider;

import b.util.DataProviderAdapter;

class MappedNodeDataProvider extends DataProviderAdapter {

    private final b.base.Placement origNodeProvider;
    private final ElementMapping mapping;

    MappedNodeDataProvider(final ElementMapping mapping, final b.base.Placement origNodeProvider) {
        this.mapping = mapping;
        this.origNodeProvider = origNodeProvider;
    }

    @Override
    public Object get(final Object o) {
        // Only Feature keys with a mapped entry give a value; everything else gives null. Without
        // an original provider the mapped object itself is returned.
        if (o instanceof b.base.Feature) {
            final Object o2 = ElementMapping.getNodeMap(this.mapping).get(o);
            if (o2 != null) {
                return (this.origNodeProvider != null) ? this.origNodeProvider.get(o2) : o2;
            }
        }
        return null;
    }
}
