/*
 * Hands DataItem values from a wrapped Placement to the mapper and returns its transformation,
 * answering null for null or any other type.
 */
package app.graph.provider;

import b.base.Placement;
import b.util.DataProviderAdapter;

class TypedValueProvider extends DataProviderAdapter
{
    private final DataMapper mapper;
    Placement delegate;
    
    TypedValueProvider(DataMapper mapper, Placement delegate)
    {
        this.mapper = mapper;
        this.delegate = delegate;
    }
    
    public Object get(Object dataHolder)
    {
        // The delegate is queried twice, once for the type test and again for the value that is
        // transformed.
        if (delegate.get(dataHolder) instanceof DataItem)
        {
            DataItem item = (DataItem) delegate.get(dataHolder);
            return mapper.transform(item);
        }
        return null;
    }
}
