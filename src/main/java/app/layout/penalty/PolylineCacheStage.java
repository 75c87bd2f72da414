/*
 * Lets edges that meet at a shared node with the same group id be routed along shared segments and
 * then spread apart. installGroupProviders builds the buckets, reverses the edges grouped at their
 * source, and replaces the port, group and edge-cost providers with wrappers while keeping the
 * previous ones. restoreProviders undoes all of this at cleanup. During routing, prepareRouting
 * fills each bucket with candidate segments, and beforeEdge picks the bucket of the edge being
 * routed. collectSegments and getPenalty then favour that bucket's segments, and afterEdge stores
 * the segments routed, copying those whose found range differs. finishRouting swaps the copies
 * back for their originals, gives the originals the found intervals and partitions the records of
 * paths that begin on a matching segment.
 */
package app.layout.penalty;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.Node;
import app.graph.Placement;
import app.graph.SelectionSet;
import app.graph.provider.Config;
import app.layout.EdgeKeys;
import app.layout.GraphKeys;
import app.layout.GraphUtil;
import app.table.BitKeyedNode;
import app.util.EdgeMapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Collects edges that share a source or target group id into buckets and lets the edges of a
 * bucket share the segments found for one of them. Edges grouped at their source are reversed
 * while routing, so every bucket starts at its shared node.
 */
class PolylineCacheStage extends Module {
  private static final long seed = BitKeyedNode.linkPair(-7114391848468935890L, -1812759760955229261L, null).step(238996131498200L);
  /**
   * Maps each segment copy to the original segment it was made from. It is kept for the whole run,
   * so finishRouting can restore the paths of every bucket, and cleared at cleanup.
   */
  private final HashMap originals;
  /**
   * Maps each routed path to the list of bucket copies found on it. collectPathSegments fills it,
   * findInfo reads segment info through it and restoreSegments uses it to swap the copies back.
   * Entries are only ever added until clearCaches empties it.
   */
  private final HashMap copiesByPath;
  /**
   * Marks true each edge that installGroupProviders turned around because it was grouped at its
   * source. restoreProviders turns exactly these edges back and then drops the map, and
   * prepareRouting reads it to choose which spacing an edge contributes.
   */
  private EdgeMap reversedEdges;
  /**
   * Bucket of the edge being routed, or null when that edge has none. While it is null, getPenalty
   * returns 0 and collectSegments and afterEdge add nothing.
   */
  private RouteBucket currentBucket;
  /**
   * Set to the same bucket as currentBucket in beforeEdge and cleared in cleanup.
   */
  private RouteBucket previousBucket;
  private boolean groupingEnabled;
  /**
   * These fields hold the providers that were registered under the port-constraint, port-candidate
   * and group keys before installGroupProviders put its wrappers in their place. A null value
   * means no provider was registered, and restoreProviders then removes the key instead of putting
   * a provider back.
   */
  private Placement sourceConstraints;
  private Placement targetConstraints;
  private Placement sourceCandidates;
  private Placement targetCandidates;
  private Placement targetGroups;
  private Placement sourceGroups;
  /**
   * Edge-cost provider that was registered before the stage installed its own cost map. Besides
   * being restored, it supplies the per-edge spacing in prepareRouting, with the router's default
   * cost as fallback.
   */
  private Placement edgeCosts;

  PolylineCacheStage() {
    this.originals = new HashMap();
    this.copiesByPath = new HashMap();
  }

  protected void initialize(Configuration configuration) {
    super.initialize(configuration);
    Config config = configuration.getConfig();
    // If neither group key has a provider, the routing hooks skip all grouping work and cleanup
    // leaves the configuration as this stage found it.
    this.groupingEnabled = config.getDataProvider(EdgeKeys.TARGET_GROUP_KEY) != null || config.getDataProvider(EdgeKeys.SOURCE_GROUP_KEY) != null;
    if (this.groupingEnabled) {
      this.installGroupProviders();
    }
  }

  protected void cleanup() {
    // restoreProviders puts the providers back and also turns the reversed edges around again, so
    // the graph has its original edge directions before super.cleanup runs.
    if (this.groupingEnabled) {
      this.restoreProviders();
      this.clearCaches();
      this.previousBucket = null;
      this.currentBucket = null;
    }
    super.cleanup();
  }

  private void installGroupProviders() {
    long mask = seed ^ 0x3463efdeeff9L;
    boolean halted = LayoutModel.halted;
    Config config = this.getConfiguration().getConfig();
    Placement targetGroupIds = config.getDataProvider(EdgeKeys.TARGET_GROUP_KEY);
    Placement sourceGroupIds = config.getDataProvider(EdgeKeys.SOURCE_GROUP_KEY);
    EdgeMap bucketMap = EdgeMapFactory.create();
    HashMap buckets = new HashMap();
    // The bucket map is registered first, so prepareRouting, beforeEdge and finishRouting can read
    // it under ROUTE_BUCKET_KEY until restoreProviders removes it.
    config.addDataProvider(LayoutModel.ROUTE_BUCKET_KEY, bucketMap);
    EdgeList reversed = new EdgeList();
    EdgeCursor cursor = config.edges();
    while (true) {
      if (cursor.ok()) {
        Edge edge = cursor.edge();
        RouteBucket bucket = null;
        if (halted) {
          break;
        }
        // Target grouping takes precedence. The source group id is tried only when the edge has no
        // target id, or when no other in-edge of its target carries the same id object. Example:
        // edges a and b both end at node n with the same id object g, so each gets a bucket at n.
        // An edge c whose target id no other in-edge shares may still form a source bucket.
        if (targetGroupIds != null && targetGroupIds.get(edge) != null) {
          Object groupId = targetGroupIds.get(edge);
          bucket = hasGroupMate(edge, groupId, targetGroupIds, true) ? new RouteBucket(edge.target(), groupId, false) : null;
        }
        if (bucket == null && sourceGroupIds != null && sourceGroupIds.get(edge) != null) {
          Object groupId = sourceGroupIds.get(edge);
          bucket = hasGroupMate(edge, groupId, sourceGroupIds, false) ? new RouteBucket(edge.source(), groupId, true) : null;
          if (bucket != null) {
            // Only edges that actually got a source bucket are queued for reversal. An edge whose
            // source group id has no mate keeps its direction.
            reversed.add(edge);
          }
        }
        if (bucket != null) {
          // Equal buckets, as RouteBucket's equals judges them, are merged into the first instance
          // stored. The edges of a group therefore end up in one bucket object.
          if (buckets.containsKey(bucket)) {
            bucket = (RouteBucket) buckets.get(bucket);
            if (halted) {
              buckets.put(bucket, bucket);
            }
          } else {
            buckets.put(bucket, bucket);
          }
          RouteBucket.getEdges(bucket).add(edge);
          bucketMap.set(edge, bucket);
        }
        cursor.next();
        if (!halted) {
          continue;
        }
      }
      this.reversedEdges = EdgeMapFactory.create();
      break;
    }
    // edges grouped at their source are turned around so that they start at the shared node
    EdgeCursor reversedCursor = reversed.edges();
    while (true) {
      if (reversedCursor.ok()) {
        Edge edge = reversedCursor.edge();
        // The layout path is reversed together with the edge. The flag set here lets
        // restoreProviders undo exactly this pair of steps.
        config.reverseEdge(edge);
        GraphUtil.reversePath(config.getLayout(edge));
        this.reversedEdges.setBool(edge, true);
        reversedCursor.next();
        if (halted) {
          break;
        }
        if (!halted) {
          continue;
        }
      }
      // Each previous provider is saved before it is replaced, so restoreProviders can put it
      // back. The wrappers receive this stage and can reach the saved providers through the static
      // accessors at the end of the class.
      this.sourceConstraints = config.getDataProvider(EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY);
      this.targetConstraints = config.getDataProvider(EdgeKeys.TARGET_PORT_CONSTRAINT_KEY);
      this.sourceCandidates = config.getDataProvider(GraphKeys.SOURCE_PORT_CANDIDATES_KEY);
      this.targetCandidates = config.getDataProvider(GraphKeys.TARGET_PORT_CANDIDATES_KEY);
      this.targetGroups = targetGroupIds;
      this.sourceGroups = sourceGroupIds;
      config.addDataProvider(EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY, new SourceConstraintProvider(this));
      config.addDataProvider(EdgeKeys.TARGET_PORT_CONSTRAINT_KEY, new TargetConstraintProvider(this));
      config.addDataProvider(GraphKeys.SOURCE_PORT_CANDIDATES_KEY, new SourceCandidateProvider(this));
      config.addDataProvider(GraphKeys.TARGET_PORT_CANDIDATES_KEY, new TargetCandidateProvider(this));
      config.addDataProvider(EdgeKeys.TARGET_GROUP_KEY, new TargetGroupProvider(this));
      config.addDataProvider(EdgeKeys.SOURCE_GROUP_KEY, new SourceGroupProvider(this));
      break;
    }
    // Bucketed edges get a CachedEdgeCost wrapped around the router's cost, together with their
    // reversal flag. Other edges keep the router's cost unchanged. The old cost provider is saved
    // only after this loop, just before the new map replaces it.
    EdgeMap costMap = EdgeMapFactory.create();
    EdgeCursor allEdges = config.edges();
    while (allEdges.ok()) {
      Edge edge = allEdges.edge();
      EdgeCost cost = this.getConfiguration().getRouter().getEdgeCost(edge);
      if (halted) {
        return;
      }
      if (bucketMap.get(edge) != null) {
        costMap.set(edge, new CachedEdgeCost(this, cost, edge, this.reversedEdges.getBool(edge)));
        if (halted) {
          costMap.set(edge, cost);
        }
      } else {
        costMap.set(edge, cost);
      }
      allEdges.next();
      if (halted) {
        break;
      }
    }
    this.edgeCosts = config.getDataProvider(Router.EDGE_COST_KEY);
    config.addDataProvider(Router.EDGE_COST_KEY, costMap);
  }

  /**
   * Looks for another edge at the same end node that carries the identical group id object. Ids
   * are compared with ==, so equal but distinct objects do not form a group. atTarget searches the
   * in-edges of the target; otherwise the out-edges of the source are searched. An edge that is
   * alone at its node gives false.
   */
  private static boolean hasGroupMate(Edge edge, Object groupId, Placement groupIds, boolean atTarget) {
    boolean halted = LayoutModel.halted;
    EdgeCursor cursor = atTarget ? edge.target().inEdges() : edge.source().outEdges();
    while (cursor.ok()) {
      Edge other = cursor.edge();
      if (other != edge && groupIds.get(other) == groupId) {
        return true;
      }
      cursor.next();
      if (halted) {
        break;
      }
    }
    return false;
  }

  /**
   * Undoes installGroupProviders. Each saved provider goes back under its key, and the saved field
   * is cleared. A key with no saved provider is removed, so the stage's wrapper does not stay
   * registered.
   */
  private void restoreProviders() {
    long mask = seed ^ 0x5603451b86baL;
    boolean halted = LayoutModel.halted;
    Config config = this.getConfiguration().getConfig();
    if (this.sourceConstraints != null) {
      config.addDataProvider(EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY, this.sourceConstraints);
      this.sourceConstraints = null;
      if (halted) {
        config.removeDataProvider(EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY);
      }
    } else {
      config.removeDataProvider(EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY);
    }
    if (this.targetConstraints != null) {
      config.addDataProvider(EdgeKeys.TARGET_PORT_CONSTRAINT_KEY, this.targetConstraints);
      this.targetConstraints = null;
      if (halted) {
        config.removeDataProvider(EdgeKeys.TARGET_PORT_CONSTRAINT_KEY);
      }
    } else {
      config.removeDataProvider(EdgeKeys.TARGET_PORT_CONSTRAINT_KEY);
    }
    if (this.sourceCandidates != null) {
      config.addDataProvider(GraphKeys.SOURCE_PORT_CANDIDATES_KEY, this.sourceCandidates);
      this.sourceCandidates = null;
      if (halted) {
        config.removeDataProvider(GraphKeys.SOURCE_PORT_CANDIDATES_KEY);
      }
    } else {
      config.removeDataProvider(GraphKeys.SOURCE_PORT_CANDIDATES_KEY);
    }
    if (this.targetCandidates != null) {
      config.addDataProvider(GraphKeys.TARGET_PORT_CANDIDATES_KEY, this.targetCandidates);
      this.targetCandidates = null;
      if (halted) {
        config.removeDataProvider(GraphKeys.TARGET_PORT_CANDIDATES_KEY);
      }
    } else {
      config.removeDataProvider(GraphKeys.TARGET_PORT_CANDIDATES_KEY);
    }
    if (this.targetGroups != null) {
      config.addDataProvider(EdgeKeys.TARGET_GROUP_KEY, this.targetGroups);
      this.targetGroups = null;
      if (halted) {
        config.removeDataProvider(EdgeKeys.TARGET_GROUP_KEY);
      }
    } else {
      config.removeDataProvider(EdgeKeys.TARGET_GROUP_KEY);
    }
    if (this.sourceGroups != null) {
      config.addDataProvider(EdgeKeys.SOURCE_GROUP_KEY, this.sourceGroups);
      this.sourceGroups = null;
      if (halted) {
        config.removeDataProvider(EdgeKeys.SOURCE_GROUP_KEY);
      }
    } else {
      config.removeDataProvider(EdgeKeys.SOURCE_GROUP_KEY);
    }
    if (this.edgeCosts != null) {
      config.addDataProvider(Router.EDGE_COST_KEY, this.edgeCosts);
      this.edgeCosts = null;
      if (halted) {
        config.removeDataProvider(Router.EDGE_COST_KEY);
      }
    } else {
      config.removeDataProvider(Router.EDGE_COST_KEY);
    }
    // Edges flagged in reversedEdges are turned back together with their layout paths, which
    // restores the directions they had before installGroupProviders. The bucket map is removed
    // afterwards.
    EdgeCursor cursor = config.edges();
    while (true) {
      if (cursor.ok()) {
        Edge edge = cursor.edge();
        if (halted) {
          break;
        }
        if (this.reversedEdges.getBool(edge)) {
          config.reverseEdge(edge);
          GraphUtil.reversePath(config.getLayout(edge));
        }
        cursor.next();
        if (!halted) {
          continue;
        }
      }
      config.removeDataProvider(LayoutModel.ROUTE_BUCKET_KEY);
      break;
    }
    this.reversedEdges = null;
  }

  /**
   * Collects the distinct buckets of the edges in this pass, in the order their edges first
   * appear. Each bucket is then prepared once: it gets its spacing and the candidate segments from
   * the routes of its non-fixed edges. The prepared flag keeps a bucket that is seen again later
   * from being filled twice.
   */
  protected void prepareRouting(EngineState state) {
    boolean halted = LayoutModel.halted;
    super.prepareRouting(state);
    if (!this.groupingEnabled) {
      return;
    }
    Configuration configuration = this.getConfiguration();
    Config config = configuration.getConfig();
    Placement bucketMap = config.getDataProvider(LayoutModel.ROUTE_BUCKET_KEY);
    if (bucketMap != null) {
      HashSet seen = new HashSet();
      ArrayList buckets = new ArrayList(2);
      EdgeCursor cursor = state.edges();
      while (cursor.ok()) {
        RouteBucket bucket = (RouteBucket) bucketMap.get(cursor.edge());
        if (halted) {
          return;
        }
        if (bucket != null && seen.add(bucket)) {
          buckets.add(bucket);
        }
        cursor.next();
        if (halted) {
          break;
        }
      }
      EdgeCost defaultCost = configuration.getRouter().getDefaultEdgeCost();
      bucketLoop:
      for (Object item : buckets) {
        prepareLoop:
        while (true) {
          RouteBucket bucket = (RouteBucket) item;
          if (RouteBucket.isPrepared(bucket)) {
            break;
          }
          // the bucket's spacing is the largest spacing wanted by any of its edges
          double spacing = 0.0;
          int index = 0;
          while (index < RouteBucket.getEdges(bucket).size()) {
            Edge edge = (Edge) RouteBucket.getEdges(bucket).get(index);
            boolean reversed = this.reversedEdges.getBool(edge);
            item = this.edgeCosts;
            if (halted) {
              continue prepareLoop;
            }
            EdgeCost cost;
            // Costs come from the provider saved before installGroupProviders, not from the
            // CachedEdgeCost wrappers. An edge with no entry there, or a missing saved provider,
            // falls back to the router's default cost.
            if (item != null) {
              cost = (EdgeCost) this.edgeCosts.get(edge);
              if (cost == null) {
                cost = defaultCost;
                if (halted) {
                  cost = defaultCost;
                }
              }
            } else {
              cost = defaultCost;
            }
            // Reversed edges contribute their end spacing and the others their start spacing.
            // Example: edges wanting 5 and 8 give the bucket a spacing of 8.
            spacing = Math.max(spacing, reversed ? cost.getEndSpacing() : cost.getStartSpacing());
            index++;
            if (halted) {
              break;
            }
          }
          RouteBucket.setSpacing(bucket, spacing);
          int edgeIndex = 0;
          while (true) {
            int position = edgeIndex;
            edgeLoop:
            while (true) {
              if (position < RouteBucket.getEdges(bucket).size()) {
                Edge edge = (Edge) RouteBucket.getEdges(bucket).get(edgeIndex);
                // Fixed edges add no candidates but still count as handled.
                boolean fixed = configuration.getRouter().isFixed(edge, config);
                if (!halted) {
                  if (!fixed) {
                    NodeRecord record = state.getRecords().recordOf(edge);
                    if (record != null && record.route != null) {
                      ArrayList candidates = record.route.getCandidates();
                      int candidateIndex = 0;
                      do {
                        if (candidateIndex >= candidates.size()) {
                          break;
                        }
                        Candidate candidate = (Candidate) candidates.get(candidateIndex);
                        // A candidate whose cell holds the edge's source node, either inside or on
                        // its border, is skipped. Every other candidate of the route goes into the
                        // bucket. Example: a route over cells c1, c2 and c3, where c1 contains the
                        // source, adds the candidates in c2 and c3.
                        position = this.touchesNode(candidate.getCell(), edge.source()) ? 1 : 0;
                        if (halted) {
                          continue edgeLoop;
                        }
                        if (position == 0) {
                          bucket.addSegment(candidate);
                        }
                        candidateIndex++;
                      } while (!halted);
                    }
                  }
                  edgeIndex++;
                  if (!halted) {
                    break;
                  }
                  RouteBucket.setPrepared(bucket, true);
                }
              } else {
                // Once every edge is handled, the bucket is marked prepared and the loop moves on
                // to the next bucket.
                RouteBucket.setPrepared(bucket, true);
              }
              if (halted) {
                return;
              }
              continue bucketLoop;
            }
          }
        }
      }
      return;
    }
  }

  /**
   * The caches survive a change of bucket: finishRouting needs the copies of every bucket. Copies
   * made for one bucket never reach another, as collectSegments offers only the current bucket's.
   */
  protected void beforeEdge(EngineState state) {
    super.beforeEdge(state);
    if (!this.groupingEnabled) {
      return;
    }
    Config config = this.getConfiguration().getConfig();
    Placement bucketMap = config.getDataProvider(LayoutModel.ROUTE_BUCKET_KEY);
    // An edge with no bucket yields null. That turns off the grouping penalty, the offered
    // segments and the caching in afterEdge for that edge.
    this.currentBucket = (RouteBucket) bucketMap.get(state.getCurrentEdge());
    this.previousBucket = this.currentBucket;
  }

  private void clearCaches() {
    this.originals.clear();
    this.copiesByPath.clear();
  }

  protected void afterEdge(EngineState state) {
    if (!this.groupingEnabled) {
      return;
    }
    // Stores the segments of the path just found in the current bucket. Edges of the same bucket
    // routed later are then offered them through collectSegments.
    if (this.currentBucket != null) {
      this.cacheCurrentPath(state);
    }
  }

  protected void finishRouting(EngineState state) {
    if (!this.groupingEnabled) {
      return;
    }
    // The order matters. Copies are swapped back and their intervals handed to the originals
    // before distributeSegments compares first segments, so that comparison sees the originals
    // with their found intervals.
    List buckets = this.collectBuckets(state);
    this.restoreSegments(buckets);
    this.applyIntervals(buckets);
    this.distributeSegments(state, buckets);
  }

  /**
   * Returns each bucket reached by the pass's edges once, in order of first appearance. A missing
   * bucket map gives an empty list.
   */
  private List collectBuckets(EngineState state) {
    boolean halted = LayoutModel.halted;
    Set seen = new HashSet();
    ArrayList buckets = new ArrayList(2);
    Placement bucketMap = this.getConfiguration().getConfig().getDataProvider(LayoutModel.ROUTE_BUCKET_KEY);
    EdgeCursor cursor = state.edges();
    while (cursor.ok()) {
      Edge edge = cursor.edge();
      if (bucketMap != null && bucketMap.get(edge) != null && seen.add(bucketMap.get(edge))) {
        buckets.add(bucketMap.get(edge));
      }
      cursor.next();
      if (halted) {
        break;
      }
    }
    return buckets;
  }

  private void restoreSegments(List buckets) {
    boolean halted = LayoutModel.halted;
    bucketLoop:
    for (Object item : buckets) {
      retryLoop:
      while (true) {
        RouteBucket bucket = (RouteBucket) item;
        int index = 0;
        edgeLoop:
        while (true) {
          int position = index;
          int size = RouteBucket.getEdges(bucket).size();
          copyLoop:
          while (position < size) {
            Edge edge = (Edge) RouteBucket.getEdges(bucket).get(index);
            PortGroup path = this.getState().getPaths().getPath(edge);
            item = path;
            if (halted) {
              continue retryLoop;
            }
            // put the original segments back in place of their copies
            if (item != null && this.copiesByPath.containsKey(path)) {
              for (Candidate copy : (List<Candidate>) this.copiesByPath.get(path)) {
                Candidate original = (Candidate) this.originals.get(copy);
                int segmentIndex = path.indexOf(copy);
                path.setSegment(segmentIndex, original);
                position = path.segmentCount();
                size = segmentIndex + 1;
                if (halted) {
                  continue copyLoop;
                }
                // Comparing the segment count with segmentIndex + 1 tells whether a segment
                // follows the replaced one. In a 4-segment path, a copy at index 1 gives 4 > 2, so
                // segment 2's predecessor becomes the original. A copy at index 3 gives 4 > 4,
                // which is false, and nothing is relinked.
                if (position > size) {
                  path.getSegment(segmentIndex + 1).setPredecessor(original);
                  if (halted) {
                    break;
                  }
                }
              }
            }
            index++;
            if (halted) {
              return;
            }
            continue edgeLoop;
          }
          continue bucketLoop;
        }
      }
    }
  }

  /**
   * Hands each copy's interval to its original. Every bucket segment found as a key in originals
   * passes its interval to the original it stands for. Segments that were never copied are left
   * alone, and buckets without segments are skipped.
   */
  private void applyIntervals(List buckets) {
    boolean halted = LayoutModel.halted;
    Iterator iterator = buckets.iterator();
    bucketLoop:
    while (true) {
      boolean hasNext = iterator.hasNext();
      nextLoop:
      while (hasNext) {
        List segments = RouteBucket.getSegments((RouteBucket) iterator.next());
        hasNext = segments.isEmpty();
        while (!hasNext) {
          Iterator segmentIterator = segments.iterator();
          while (true) {
            if (!segmentIterator.hasNext()) {
              continue bucketLoop;
            }
            Candidate segment = (Candidate) segmentIterator.next();
            hasNext = this.originals.containsKey(segment);
            if (halted) {
              break;
            }
            if (halted) {
              continue nextLoop;
            }
            if (hasNext) {
              ((Candidate) this.originals.get(segment)).setInterval(segment.getInterval());
              if (halted) {
                return;
              }
            }
          }
        }
        continue bucketLoop;
      }
      return;
    }
  }

  /**
   * For each bucket, gathers the current paths of its edges. When the state has no path for an
   * edge, the record's path is used instead, and edges with neither are skipped. The paths are
   * then grouped by their first segment, and each group holding more than one record is handed to
   * RouteGraph partitioning.
   */
  private void distributeSegments(EngineState state, List buckets) {
    boolean halted = LayoutModel.halted;
    GridSettings grid = this.getConfiguration().getRouter().getGridSettings();
    Iterator iterator = buckets.iterator();
    bucketLoop:
    while (true) {
      int hasNext = iterator.hasNext() ? 1 : 0;
      nextLoop:
      while (hasNext != 0) {
        Object item = iterator.next();
        pathLoop:
        while (true) {
          RouteBucket bucket = (RouteBucket) item;
          ArrayList paths = new ArrayList(RouteBucket.getEdges(bucket).size());
          hasNext = 0;
          groupLoop:
          while (true) {
            int index = hasNext;
            while (index < RouteBucket.getEdges(bucket).size()) {
              Edge edge = (Edge) RouteBucket.getEdges(bucket).get(index);
              PortGroup path = state.getPaths().getPath(edge);
              item = path;
              if (halted) {
                continue pathLoop;
              }
              if (item == null) {
                path = state.getRecords().pathOf(edge);
              }
              if (path != null) {
                paths.add(path);
              }
              index++;
              if (halted) {
                break;
              }
            }
            // paths starting with an equal first segment are spread out together
            while (!paths.isEmpty()) {
              Candidate first = null;
              ArrayList records = new ArrayList(paths.size());
              ArrayList matched = new ArrayList(paths.size());
              hasNext = 0;
              if (halted) {
                continue groupLoop;
              }
              if (halted) {
                continue nextLoop;
              }
              int pathIndex = hasNext;
              while (pathIndex < paths.size()) {
                PortGroup path = (PortGroup) paths.get(pathIndex);
                Candidate start = path.getSegment(0);
                item = first;
                if (halted) {
                  continue pathLoop;
                }
                matchBlock:
                {
                  // The first remaining path always sets the reference and joins its own group.
                  // Each round therefore removes at least one path, and the loop ends.
                  if (item == null) {
                    first = start;
                    matched.add(path);
                    records.add(state.getRecords().recordOfPath(path));
                    if (!halted) {
                      break matchBlock;
                    }
                  }
                  // A path joins the group if its first segment equals the reference. Failing
                  // that, it joins if the segment lies in the same cell with the same direction
                  // and, when a direction is set, has a matching interval. With a null direction,
                  // the same cell is enough.
                  if (first.equals(start) || first.getCell().equals(start.getCell()) && first.getDirection() == start.getDirection()
                      && (first.getDirection() == null || first.getInterval().matches(start.getInterval()))) {
                    records.add(state.getRecords().recordOfPath(path));
                    matched.add(path);
                  }
                }
                pathIndex++;
                if (halted) {
                  break;
                }
              }
              int size;
              splitBlock:
              {
                if (records.size() > 1) {
                  // Work-list splitting: the whole group starts as one RouteGraph, and each graph
                  // taken off the list is partitioned. Any non-empty result is appended for
                  // further splitting until the list is empty.
                  SelectionSet pending = new SelectionSet();
                  pending.add(new RouteGraph(records, 0, grid));
                  while (!pending.isEmpty()) {
                    SelectionSet parts = ((RouteGraph) pending.remove(0)).partition();
                    size = parts.size();
                    if (halted) {
                      break splitBlock;
                    }
                    if (size > 0) {
                      pending.append(parts);
                      if (halted) {
                        break;
                      }
                    }
                  }
                }
                size = paths.size();
              }
              // If every remaining path matched, the list is emptied at once. Otherwise only the
              // matched paths are dropped, and the next round starts from the first unmatched one.
              // Example: for paths A, B and C where A and C share a first segment, round one
              // groups A and C and round two handles B alone.
              if (size == matched.size()) {
                paths.clear();
                if (!halted) {
                  continue;
                }
              }
              paths.removeAll(matched);
              if (halted) {
                return;
              }
            }
            continue bucketLoop;
          }
        }
      }
      return;
    }
  }

  /**
   * A segment outside the current bucket's own segments costs the configured grouping penalty, but
   * only while the bucket holds any segments. With no current bucket, or with an empty one, every
   * segment costs 0.
   */
  protected double getPenalty(Candidate segment) {
    if (this.currentBucket != null && !RouteBucket.getSegments(this.currentBucket).isEmpty() && !RouteBucket.getOwnSegments(this.currentBucket).contains(segment)) {
      return this.getState().getSettings().getPenaltySettings().getGroupingPenalty();
    }
    return 0.0;
  }

  /**
   * Offers the current bucket's segments to the router, unlocking each one before adding it. With
   * no current bucket, the list is left unchanged.
   */
  protected void collectSegments(List segments) {
    boolean halted = LayoutModel.halted;
    if (this.groupingEnabled && this.currentBucket != null) {
      Iterator iterator = RouteBucket.getSegments(this.currentBucket).iterator();
      do {
        if (!iterator.hasNext()) {
          return;
        }
        Candidate segment = (Candidate) iterator.next();
        segment.setLocked(false);
        segments.add(segment);
      } while (!halted);
    }
  }

  /**
   * For each interior segment of the current path, the recorded info range is compared with the
   * segment's interval. A match stores the segment in the bucket as it is. A mismatch stores a
   * copy of the original carrying the range and records which original the copy stands for. The
   * copy replaces the segment in the bucket, not on the path. A later edge routed through the copy
   * registers it in copiesByPath, and restoreSegments swaps it back.
   */
  private void cacheCurrentPath(EngineState state) {
    boolean halted = LayoutModel.halted;
    PortGroup path = state.getPaths().getPath(state.getCurrentEdge());
    if (path == null) {
      return;
    }
    ArrayList segments = new ArrayList(path.segmentCount());
    HashMap current = new HashMap();
    this.collectPathSegments(state, segments, current);
    int index = 0;
    while (index < segments.size()) {
      Candidate original = (Candidate) segments.get(index);
      Candidate segment = (Candidate) current.get(original);
      Range range = this.findInfo(path, segment).getRange();
      rangeBlock:
      {
        if (range.matches(segment.getInterval())) {
          this.currentBucket.addSegment(segment);
          if (!halted) {
            break rangeBlock;
          }
        }
        // keep a copy with the found range and remember which original it stands for
        Candidate copy = new Candidate(original);
        copy.setInterval(range);
        this.originals.put(copy, original);
        this.currentBucket.removeSegment(segment);
        this.currentBucket.addSegment(copy);
      }
      index++;
      if (halted) {
        break;
      }
    }
  }

  /**
   * Returns the path record's info for the segment. If there is none, it searches the copies on
   * the path for one whose original equals the segment and returns that copy's info. It returns
   * null when no copy matches.
   */
  private SegmentInfo findInfo(PortGroup path, Candidate segment) {
    boolean halted = LayoutModel.halted;
    NodeRecord record = this.getState().getRecords().recordOfPath(path);
    SegmentInfo info = record.getInfo(segment);
    if (info != null) {
      return info;
    }
    for (Candidate copy : (List<Candidate>) this.copiesByPath.get(path)) {
      Object original = this.originals.get(copy);
      while (original.equals(segment)) {
        original = record.getInfo(copy);
        if (!halted) {
          return (SegmentInfo) original;
        }
      }
    }
    return null;
  }

  /**
   * Walks the current path and zeroes each segment's path cost. For each segment outside the
   * source and target cells, it adds the original to segments and maps that original to the
   * segment on the path. A segment that is a copy is also appended to the path's list in
   * copiesByPath, which is created on first use. Example: a path s0 (source cell), k (copy of o),
   * s2, s3 (target cell) gives segments [o, s2] and current {o→k, s2→s2}.
   */
  private void collectPathSegments(EngineState state, List segments, HashMap current) {
    boolean halted = LayoutModel.halted;
    PortGroup path = state.getPaths().getPath(state.getCurrentEdge());
    if (path == null) {
      return;
    }
    int index = 0;
    int count = path.segmentCount();
    while (index < count) {
      Candidate segment = path.getSegment(index);
      segment.setPathCost(0.0);
      Cell cell = segment.getCell();
      if (!state.isSourceCell(cell) && !state.isTargetCell(cell)) {
        Candidate original = this.originals.containsKey(segment) ? (Candidate) this.originals.get(segment) : segment;
        if (segment != original) {
          List copies = (List) this.copiesByPath.get(path);
          if (copies == null) {
            copies = new ArrayList(3);
            this.copiesByPath.put(path, copies);
          }
          copies.add(segment);
        }
        current.put(original, segment);
        segments.add(original);
      }
      index++;
      if (halted) {
        break;
      }
    }
  }

  /**
   * True when the node is listed among the cell's inside nodes or border nodes. A cell without
   * either property counts as not touching.
   */
  private boolean touchesNode(Cell cell, Node node) {
    List insideNodes = this.getInsideNodes(cell);
    if (insideNodes != null && insideNodes.contains(node)) {
      return true;
    }
    List borderNodes = this.getBorderNodes(cell);
    return borderNodes != null && borderNodes.contains(node);
  }

  private List getBorderNodes(Cell cell) {
    return (List) cell.getProperty(CellKeys.BORDER_NODES_KEY);
  }

  private List getInsideNodes(Cell cell) {
    return (List) cell.getProperty(CellKeys.INSIDE_NODES_KEY);
  }

  /**
   * Package-level accessors for the reversal map and the saved providers. They return null once
   * restoreProviders has cleared the fields.
   */
  static EdgeMap getReversedEdges(PolylineCacheStage stage) {
    return stage.reversedEdges;
  }

  static Placement getTargetConstraints(PolylineCacheStage stage) {
    return stage.targetConstraints;
  }

  static Placement getSourceConstraints(PolylineCacheStage stage) {
    return stage.sourceConstraints;
  }

  static Placement getTargetCandidates(PolylineCacheStage stage) {
    return stage.targetCandidates;
  }

  static Placement getSourceCandidates(PolylineCacheStage stage) {
    return stage.sourceCandidates;
  }

  static Placement getSourceGroups(PolylineCacheStage stage) {
    return stage.sourceGroups;
  }

  static Placement getTargetGroups(PolylineCacheStage stage) {
    return stage.targetGroups;
  }
}
