/*
 * Reads a boolean through the source's delegate, first replacing the holder with its model from
 * the source's map when the map has one.
 */
package app.graph.provider;

import b.util.DataProviderAdapter;

class FallbackBoolProvider extends DataProviderAdapter {

    private final BooleanValueSource source;

    FallbackBoolProvider(final BooleanValueSource source) {
        this.source = source;
    }

    @Override
    public boolean getBool(final Object dataHolder) {
        final Object model = BooleanValueSource.getModelMap(this.source).get(dataHolder);
        // For example, with a map holding only a -> m, holder a reports m's flag while holder b is
        // queried directly.
        return (model != null) ? BooleanValueSource.getDelegate(this.source).getBool(model) : BooleanValueSource.getDelegate(this.source).getBool(dataHolder);
    }
}
