/*
 * Answers a query for a Feature holder by translating it through the mapping's node map and, when
 * a wrapped provider is set, reading that provider's value for the mapped object.
 */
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
    public Object get(final Object dataHolder) {
        // Holders that are not Feature instances, and features without a mapped counterpart, yield
        // null.
        if (dataHolder instanceof b.base.Feature) {
            final Object mappedNode = ElementMapping.getNodeMap(this.mapping).get(dataHolder);
            if (mappedNode != null) {
                // With no wrapped provider the mapped object itself is the answer.
                return (this.origNodeProvider != null) ? this.origNodeProvider.get(mappedNode) : mappedNode;
            }
        }
        return null;
    }
}
