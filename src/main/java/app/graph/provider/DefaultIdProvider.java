/*
 * Supplies an id for a data holder by asking the wrapped Placement, and uses the holder itself as
 * its id when that lookup returns null.
 */
package app.graph.provider;

import b.base.Placement;
import b.util.DataProviderAdapter;

class DefaultIdProvider extends DataProviderAdapter
{

    private final Placement origNodeIdProvider;
    private final NodeIdMapping mapping;
    
    DefaultIdProvider(final NodeIdMapping mapping, final Placement origNodeIdProvider)
    {
        this.mapping = mapping;
        this.origNodeIdProvider = origNodeIdProvider;
    }
    
    public Object get(final Object dataHolder)
    {
        final Object id = this.origNodeIdProvider.get(dataHolder);
        // So the result is null only when the holder itself is null.
        return (id == null) ? dataHolder : id;
    }
}
