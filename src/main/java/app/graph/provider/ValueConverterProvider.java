/*
 * Converts the wrapped Placement's value to Insets and returns the mapper's transformation of
 * them, or null when Insets.from yields none.
 */
package app.graph.provider;

import b.base.Placement;
import b.geom.Insets;
import b.util.DataProviderAdapter;

class ValueConverterProvider extends DataProviderAdapter
{
    private final DataMapper mapper;
    /**
     * Package-visible and not final, so it can be reassigned after construction; its value is
     * fetched anew on each get.
     */
    Placement provider;
    
    ValueConverterProvider(DataMapper mapper, Placement provider)
    {
        this.mapper = mapper;
        this.provider = provider;
    }
    
    public Object get(Object dataHolder)
    {
        Insets insets = Insets.from(provider.get(dataHolder));
        if (insets != null)
        {
            return mapper.transform(insets);
        }
        return insets;
    }
}
