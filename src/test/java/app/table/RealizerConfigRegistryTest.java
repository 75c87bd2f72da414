/*
 * Tests the shared registry INSTANCE, which maps a config name to a map from interface class to
 * implementation. A test fills a map from createMap, registers it under a name, and looks up parts
 * by name and class or applies the config to a realizer. Because the registry is one shared
 * instance, each test removes "A" in a finally block so the next test starts with no named
 * configs.
 */
package app.table;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Map;
import org.junit.Test;

public class RealizerConfigRegistryTest {

  /**
   * Counts enable, adjustSize and repaint calls; repaint does not call the superclass.
   */
  static class CountingRealizer extends GenericNodeRealizer {
    int enables, adjusts, repaints;

    public void adjustSize() {
      adjusts++;
      super.adjustSize();
    }

    public void repaint() {
      repaints++;
    }
  }

  static class Enabler implements NodeEnabler {
    public void enable(GenericNodeRealizer realizer) {
      ((CountingRealizer) realizer).enables++;
    }
  }

  @Test
  public void registersLooksUpListsAndRemovesConfigs() {
    RealizerConfigRegistry r = RealizerConfigRegistry.INSTANCE;
    Map m = r.createMap();
    assertTrue(m.isEmpty());
    // createMap returns a new map on each call.
    assertNotSame(m, r.createMap());
    NodePainter painter = new NodePainter() {
    };
    m.put(NodePainter.class, painter);
    r.register("A", m);
    try {
      assertSame(painter, r.lookup("A", NodePainter.class));
      // Lookups match the exact class used as the key, so the painter's own anonymous class finds
      // nothing.
      assertNull(r.lookup("A", ContainsTest.class));
      assertNull(r.lookup("A", painter.getClass()));
      assertNull(r.lookup("B", NodePainter.class));
      assertEquals(Collections.singleton("A"), r.getConfigNames());
      try {
        // The returned set of names cannot be modified.
        r.getConfigNames().add("C");
        fail();
      } catch (UnsupportedOperationException expected) {
      }
    } finally {
      r.remove("A");
    }
    assertTrue(r.getConfigNames().isEmpty());
  }

  @Test
  public void appliesConfigsToRealizers() {
    RealizerConfigRegistry r = RealizerConfigRegistry.INSTANCE;
    Map m = r.createMap();
    m.put(NodeEnabler.class, new Enabler());
    r.register("A", m);
    try {
      CountingRealizer gr = new CountingRealizer();
      // A new realizer starts with the default config, which does not appear under the name
      // "DEFAULT".
      assertSame(r.getDefaultConfig(), gr.config);
      assertFalse(r.getConfigNames().contains("DEFAULT"));
      r.setRealizer(gr, "A");
      r.setRealizer(gr, "A");
      // Applying the same name twice enables, adjusts and repaints only once, so the second call
      // with the current config changes nothing.
      assertEquals("1 1 1", gr.enables + " " + gr.adjusts + " " + gr.repaints);

      RealizerConfig before = gr.config;
      try {
        r.setRealizer(gr, "X");
        fail();
      } catch (IllegalArgumentException e) {
        assertEquals("Given configuration for GenericNodeRealizer does not exist: \"X\"", e.getMessage());
      }
      // A failed call with an unknown name leaves the realizer's config as it was.
      assertSame(before, gr.config);

    } finally {
      r.remove("A");
    }
  }
}
