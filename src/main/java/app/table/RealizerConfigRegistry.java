package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.table.structure.GroupHandler;

/**
 * Registry of named component configurations for {@link GenericNodeRealizer}.
 * <br>
 * A configuration is registered under a name from a map that maps component
 * types (by their class) to component instances. Realizers may then be
 * configured with a registered configuration by its name.
 */
public final class RealizerConfigRegistry {

    // internal default configuration
    private final RealizerConfig defaultConfig = new RealizerConfig("DEFAULT");

    // internal registry of configurations
    Map configs = new HashMap();
    /**
     * A live read-only view of the registry's keys, so register and remove show up here without
     * rebuilding it, while callers cannot change the registry through it.
     */
    Set configNames = Collections.unmodifiableSet(configs.keySet());

    /** The registry; the constructor is private, so this is the only instance. */
    public static final RealizerConfigRegistry INSTANCE = new RealizerConfigRegistry();

    /**
     * The constructor is private, so instances come only from code inside this class.
     */
    private RealizerConfigRegistry()
    {
    }

    // factory method for creating a map for accessing the pluggable Realizer components
    public Map createMap()
    {
        // Each call returns a new empty map. Keys must be the component interface classes
        // themselves, such as NodePainter.class, and values the matching instances.
        return new HashMap();
    }

    // translates the given config name and component realizer map into a corresponding configuration
    private static RealizerConfig createConfig(final String configName, final Map components)
    {
        // Any component type missing from the map leaves its field null. Keys other than the
        // listed interface classes are ignored.
        final RealizerConfig config = new RealizerConfig(configName);

        config.nodePainter = (NodePainter) components.get(NodePainter.class);
        config.hotSpotPainter = (HotSpotPainter) components.get(HotSpotPainter.class);
        config.hotSpotHitTest = (HotSpotHitTest) components.get(HotSpotHitTest.class);
        config.containsTest = (ContainsTest) components.get(ContainsTest.class);
        config.intersectionTest = (IntersectionTest) components.get(IntersectionTest.class);
        config.labelPlacement = (LabelPlacement) components.get(LabelPlacement.class);
        config.boundsCalculator = (BoundsCalculator) components.get(BoundsCalculator.class);
        config.boundsChangedHandler = (BoundsChangedHandler) components.get(BoundsChangedHandler.class);
        config.eventHandler = (EventHandler) components.get(EventHandler.class);
        config.layerHandler = (LayerHandler) components.get(LayerHandler.class);
        config.sizeConstraintProvider = (SizeConstraintProvider) components.get(SizeConstraintProvider.class);
        config.groupHandler = (GroupHandler) components.get(GroupHandler.class);
        config.portCandidateProvider = (PortCandidateProvider) components.get(PortCandidateProvider.class);
        config.nodeEnabler = (NodeEnabler) components.get(NodeEnabler.class);
        config.userDataHandler = (UserDataHandler) components.get(UserDataHandler.class);
        config.mouseInputEditorProvider = (MouseInputEditorProvider) components.get(MouseInputEditorProvider.class);
        config.clipboardHandler = (ClipboardHandler) components.get(ClipboardHandler.class);

        return config;
    }

    // accesses the default configuration
    RealizerConfig getDefaultConfig()
    {
        return defaultConfig;
    }

    // allows access to any of the configs by name
    RealizerConfig getConfig(final String configName)
    {
        // An unknown name throws here, whereas lookup returns null for the same case.
        final RealizerConfig config = (RealizerConfig)configs.get(configName);
        if (config == null) {
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + configName + "\"");
        } else {
            return config;
        }
    }

    /**
     * Accesses a component of the configuration registered under the given
     * config name.
     * @return the component registered for the given component type, or
     * <code>null</code> if the given config name has not been registered or
     * the component type is not known.
     */
    public Object lookup(final String configName, final Class componentType)
    {
        // The class is compared by identity, so passing an implementing class instead of the
        // interface itself returns null.
        final RealizerConfig config = (RealizerConfig)configs.get(configName);
        if (config == null) { return null; }
        else if (componentType == NodePainter.class) { return config.nodePainter; }
        else if (componentType == HotSpotPainter.class) { return config.hotSpotPainter; }
        else if (componentType == HotSpotHitTest.class) { return config.hotSpotHitTest; }
        else if (componentType == ContainsTest.class) { return config.containsTest; }
        else if (componentType == IntersectionTest.class) { return config.intersectionTest; }
        else if (componentType == LabelPlacement.class) { return config.labelPlacement; }
        else if (componentType == BoundsCalculator.class) { return config.boundsCalculator; }
        else if (componentType == BoundsChangedHandler.class) { return config.boundsChangedHandler; }
        else if (componentType == EventHandler.class) { return config.eventHandler; }
        else if (componentType == LayerHandler.class) { return config.layerHandler; }
        else if (componentType == SizeConstraintProvider.class) { return config.sizeConstraintProvider; }
        else if (componentType == GroupHandler.class) { return config.groupHandler; }
        else if (componentType == PortCandidateProvider.class) { return config.portCandidateProvider; }
        else if (componentType == NodeEnabler.class) { return config.nodeEnabler; }
        else if (componentType == UserDataHandler.class) { return config.userDataHandler; }
        else if (componentType == MouseInputEditorProvider.class) { return config.mouseInputEditorProvider; }
        else if (componentType == ClipboardHandler.class) { return config.clipboardHandler; }
        else { return null; }
    }

    /**
     * Creates/registers a new config under the given name with the given map of
     * realizer components.
     */
    public void register(final String configName, final Map components)
    {
        // Registering an existing name replaces its config. Realizers already holding the old
        // object keep it until setRealizer is called again.
        final RealizerConfig config = createConfig(configName, components);
        configs.put(configName, config);
    }

    /**
     * Configures the given realizer with the given config.
     */
    public void setRealizer(final GenericNodeRealizer realizer, final String configName)
    {
        // An unknown name throws IllegalArgumentException before the realizer is touched.
        final RealizerConfig config = getConfig(configName);
        // The identity check skips enabling, resizing and repainting when the realizer already
        // holds this exact config object.
        if (realizer.config != config) {
            realizer.config = config;
            applyConfig(realizer);
        }
    }

    /**
     * Returns the names of all registered configurations.
     */
    public Set getConfigNames()
    {
        return configNames;
    }


    /** Removes the configuration registered under the given name. */
    public void remove(final String configName) { configs.remove(configName); }

    // applies the realizers config to the given realizer
    static void applyConfig(final GenericNodeRealizer realizer)
    {
        // A config without a NodeEnabler skips enabling, but the realizer is still resized and
        // repainted.
        final NodeEnabler nodeEnabler = realizer.config.nodeEnabler;
        if (nodeEnabler != null) {
            nodeEnabler.enable(realizer);
        }

        realizer.adjustSize();
        realizer.repaint();
    }

    // internal helper method to actually configure the realizer with the given name under the given components and config name
    static void configure(final GenericNodeRealizer realizer, final String configName, final Map components)
    {
        // This config is not stored in the registry, so it is neither listed by getConfigNames nor
        // reachable by name. It is applied even if equal to the current one.
        realizer.config = createConfig(configName, components);
        applyConfig(realizer);
    }

}
