/*
 * Answers an edge query by translating the edge through the mapping's edge map and, when a wrapped
 * provider is set, reading that provider's value for the mapped edge.
 */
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
    public Object get(final Object dataHolder) {
        // Holders that are not Edge instances, and edges without a mapped counterpart, yield null.
        if (dataHolder instanceof b.base.Edge) {
            final Object mappedEdge = ElementMapping.getEdgeMap(this.mapping).get(dataHolder);
            if (mappedEdge != null) {
                // With no wrapped provider the mapped edge itself is the answer.
                return (this.origEdgeProvider != null) ? this.origEdgeProvider.get(mappedEdge) : mappedEdge;
            }
        }
        return null;
    }
}
