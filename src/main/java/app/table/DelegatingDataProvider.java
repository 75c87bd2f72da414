/*
 * Routes each data query by the runtime type of the holder: Feature objects go to the node map,
 * Edge objects go to the edge map, and anything else gets a fixed default. All four getters share
 * this dispatch.
 */
package app.table;

import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.Feature;
import app.graph.NodeMap;

/**
 * A DataProvider implementation, which delegates node data querying operations
 * to a node data provider, and edge data querying operations to an edge data
 * provider.
 */
final class DelegatingDataProvider implements DataProvider {
  private NodeMap nodeData;
  private EdgeMap edgeData;

  DelegatingDataProvider(final NodeMap nodeMap, final EdgeMap edgeMap)
  {
    nodeData = nodeMap;
    edgeData = edgeMap;
  }

  public Object get(final Object dataHolder)
  {
    // Feature is tested first, so an object that is both a Feature and an Edge is answered by the
    // node map.
    if (dataHolder instanceof Feature)
      return nodeData.get(dataHolder);
    else if (dataHolder instanceof Edge)
      return edgeData.get(dataHolder);
    else
      return null;
  }

  /**
   * Holders that are neither nodes nor edges read as false here, 0 in the numeric getters and null
   * in get.
   */
  public boolean getBool(final Object dataHolder)
  {
    if (dataHolder instanceof Feature)
      return nodeData.getBool(dataHolder);
    else if (dataHolder instanceof Edge)
      return edgeData.getBool(dataHolder);
    else
      return false;
  }

  public double getDouble(final Object dataHolder)
  {
    if (dataHolder instanceof Feature)
      return nodeData.getDouble(dataHolder);
    else if (dataHolder instanceof Edge)
      return edgeData.getDouble(dataHolder);
    else
      return 0d;
  }

  public int getInt(final Object dataHolder)
  {
    if (dataHolder instanceof Feature)
      return nodeData.getInt(dataHolder);
    else if (dataHolder instanceof Edge)
      return edgeData.getInt(dataHolder);
    else
      return 0;
  }
}
