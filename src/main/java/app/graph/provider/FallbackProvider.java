/*
 * Maps a data holder through the resolver's lookup, returning the holder itself when there is no
 * lookup or the lookup has no entry for that holder.
 */
package app.graph.provider;

import b.util.DataProviderAdapter;

class FallbackProvider extends DataProviderAdapter
{

    private final FallbackResolver resolver;
    
    FallbackProvider(final FallbackResolver resolver)
    {
        this.resolver = resolver;
    }
    
    public Object get(final Object dataHolder)
    {
        // A key mapped to null counts as missing, so the holder is returned for it too.
        return (FallbackResolver.getLookup(this.resolver) != null && FallbackResolver.getLookup(this.resolver).get(dataHolder) != null) ? FallbackResolver.getLookup(this.resolver).get(dataHolder) : dataHolder;
    }
}
