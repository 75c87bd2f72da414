/*
 * Passes values from a wrapped Placement through, except Shape values, which are replaced by the
 * mapper's transformation of them.
 */
package app.graph.provider;

import b.base.Placement;
import b.geom.Shape;
import b.util.DataProviderAdapter;

class ResolvedReferenceProvider extends DataProviderAdapter
{
    private final DataMapper mapper;
    /**
     * Package-visible and not final, so it can be reassigned after construction; get reads it on
     * every call.
     */
    Placement delegate;
    
    ResolvedReferenceProvider(DataMapper mapper, Placement delegate)
    {
        this.mapper = mapper;
        this.delegate = delegate;
    }
    
    public Object get(Object dataHolder)
    {
        Object item = delegate.get(dataHolder);
        // Null and every non-Shape value are returned unchanged.
        if (item instanceof Shape)
        {
            item = mapper.transform((Shape) item);
        }
        return item;
    }
}
