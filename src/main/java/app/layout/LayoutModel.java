package app.layout;

import app.base.Feature;
import app.table.DiagramContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The layers TreeLayout puts on one grid, each with the group node that stands for it, and the
 * extra features that get a slot of their own after the layers. A caller builds a model and
 * registers it for a context; {@link #of(DiagramContext)} then finds it.
 */
public class LayoutModel {

    private static final Map registry = new WeakHashMap();

    private final Map layers = new LinkedHashMap();
    private final List features = new ArrayList();

    public LayoutModel() {
    }

    /**
     * The model registered for the context, or null.
     */
    public static LayoutModel of(DiagramContext ctx) {
        synchronized (registry) {
            return (LayoutModel) registry.get(ctx);
        }
    }

    /**
     * Makes this the model of the context, replacing any earlier one.
     */
    public void register(DiagramContext ctx) {
        synchronized (registry) {
            registry.put(ctx, this);
        }
    }

    /**
     * Adds a layer with the group node that stands for it. Layers keep the order they were added in.
     */
    public void addLayer(LayerPair layer, Feature feature) {
        layers.put(layer, feature);
    }

    public Collection getLayers() {
        return layers.keySet();
    }

    public Feature getFeature(LayerPair layer) {
        return (Feature) layers.get(layer);
    }

    public void addFeature(Feature feature) {
        features.add(feature);
    }

    /**
     * The extra features, possibly empty.
     */
    public Collection getFeatures() {
        return features;
    }
}
