/*
 * Charges candidates when the context's first item's box overlaps its source item's box. prepare
 * tests for overlap once. On overlap it builds the source box's x and y ranges, a target range
 * widened by the unit margin and the target feature's margins, and the fixed charge.
 * computePenalty and the listener's filter share the same exclusions: a resolved peer, no link to
 * the target feature, or no overlap. attach registers the module as a listener, and both prepare
 * and detach unregister it.
 */
package app.layout.penalty;

import app.geometry.Rect;
import app.graph.Feature;
import app.graph.provider.Anchor;
import app.graph.provider.DataItem;
import app.table.PackedEntry;

import java.util.List;

class IntersectionPenalty extends Module implements Listener {
    private static final double EPSILON = 1.0E-6d;
    /**
     * The layout's default unit, set in initialize and added on every side of the target range.
     */
    private double margin;
    private boolean overlapping;
    private double penalty;
    private Interval sourceXRange;
    private Interval sourceYRange;
    private Interval targetXRange;
    private Interval targetYRange;
    private static final long cipherKey = PackedEntry.linkPair(-372741659675598216L, 1322162021215842603L, null).step(155644795272896L);

    @Override // app.layout.penalty.Module
    protected void initialize(Configuration config) {
        super.initialize(config);
        this.margin = getLayout().getDefaults().getUnit();
    }

    @Override // app.layout.penalty.Module
    protected void reset() {
        // Clears only the ranges; overlapping and penalty keep their values until the next
        // prepare.
        super.reset();
        this.sourceXRange = null;
        this.sourceYRange = null;
        this.targetXRange = null;
        this.targetYRange = null;
    }

    @Override // app.layout.penalty.Module
    protected void prepare(Context context) {
        this.overlapping = overlapsNodes();
        if (this.overlapping) {
            Rect sourceBounds = context.getSourceItem().getBounds();
            DataItem targetMargins = DataItem.of(getLayout().getMargins(), context.getTargetItem().getFeature());
            this.sourceXRange = new Interval(sourceBounds.getX(), sourceBounds.getX() + sourceBounds.getWidth());
            this.sourceYRange = new Interval(sourceBounds.getY(), sourceBounds.getY() + sourceBounds.getHeight());
            // Grows the source box by margin plus the target's own side margins; e.g. source x
            // 10..30, margin 5, left 2 and right 3 give 3..38.
            this.targetXRange = new Interval((sourceBounds.getX() - this.margin) - targetMargins.left, sourceBounds.getX() + sourceBounds.getWidth() + this.margin + targetMargins.right);
            this.targetYRange = new Interval((sourceBounds.getY() - this.margin) - targetMargins.top, sourceBounds.getY() + sourceBounds.getHeight() + this.margin + targetMargins.bottom);
            // The gap capped at twice the spacing: gap 30 and spacing 10 give 20.
            this.penalty = Math.min(context.getSettings().getConfiguration().getGap(), 2.0d * context.getSettings().getConfiguration().getSpacing());
        }
        context.getListeners().unregister(this);
    }

    @Override // app.layout.penalty.Module
    protected void attach(Context context) {
        super.attach(context);
        getContext().getListeners().register(this);
    }

    @Override // app.layout.penalty.Module
    protected void detach(Context context) {
        super.detach(context);
        getContext().getListeners().unregister(this);
    }

    @Override // app.layout.penalty.Module
    protected double computePenalty(Candidate candidate) {
        long p1 = cipherKey ^ 0x1f4c1c4ae564L;
        // Zero unless the boxes overlap, the peer is missing or unresolved, the candidate's edge
        // lists hold the target feature, and its slot lies on the source side and covers the
        // widened target range.
        if (!this.overlapping || ((candidate.getPeer() != null && candidate.getPeer().isResolved()) || !touchesEndpoint(candidate.getAttributes()) || !withinSourceRange(candidate) || !withinTargetRange(candidate))) {
            return 0.0d;
        }
        double value = this.penalty;
        addPenalty("HEUR Punish intersecting source and target", value, true);
        return value;
    }

    private boolean withinSourceRange(Candidate candidate) {
        Anchor anchor = candidate.getAnchor();
        Interval sourceRange = anchor.isHorizontal() ? this.sourceXRange : this.sourceYRange;
        // LEFT and TOP slots must sit at or before the source range's far end, other anchors at or
        // after its near end. With a range of 10..30, a LEFT slot at 25 passes and any other
        // anchor at 5 fails.
        return (anchor == Anchor.LEFT || anchor == Anchor.TOP) ? candidate.getSlot().getPosition() <= sourceRange.getMax() : candidate.getSlot().getPosition() >= sourceRange.getMin();
    }

    private boolean withinTargetRange(Candidate candidate) {
        Interval targetRange = candidate.getAnchor().isHorizontal() ? this.targetXRange : this.targetYRange;
        // The slot's range must contain the whole widened target range, not merely touch it.
        return candidate.getSlot().getRange().containsInterval(targetRange);
    }

    @Override // app.layout.penalty.Listener
    public void filter(Candidate candidate, Context context, byte phase) {
        // Without overlap every candidate is rejected, whatever the phase.
        if (!this.overlapping) {
            candidate.setRejected(true);
        } else if (phase == 1 || phase == 2) {
            Candidate peer = candidate.getPeer();
            if (peer != null && peer.isResolved()) {
                candidate.setRejected(true);
                if (!LayoutModel.flag) {
                    return;
                }
            }
            if (!touchesEndpoint(candidate.getAttributes())) {
                candidate.setRejected(true);
            }
        }
    }

    @Override // app.layout.penalty.Module
    protected boolean isEligible(Candidate candidate) {
        boolean hasEdge = candidate.getEdge() != null;
        // With overlap only resolved candidates qualify; without it any candidate with an edge
        // does.
        return (!this.overlapping || candidate.isResolved()) && hasEdge;
    }

    private boolean overlapsNodes() {
        Rect firstBounds = getContext().getFirstItem().getBounds();
        Rect sourceBounds = getContext().getSourceItem().getBounds();
        // Each box must start before the other ends; the EPSILON slack makes boxes that touch, or
        // are less than 1e-6 apart, count as overlapping.
        if (firstBounds.x + firstBounds.width > sourceBounds.x - EPSILON && firstBounds.y + firstBounds.height > sourceBounds.y - EPSILON && firstBounds.x < sourceBounds.x + sourceBounds.width + EPSILON && firstBounds.y < sourceBounds.y + sourceBounds.height + EPSILON) {
            return true;
        }
        return false;
    }

    private boolean touchesEndpoint(Attributes attrs) {
        List sourceEdges = getSourceEdges(attrs);
        List targetEdges = getTargetEdges(attrs);
        Feature targetEdge = getContext().getTargetItem().getFeature();
        // A candidate links to the target when either its source or its target edge list contains
        // the target item's feature.
        return sourceEdges.contains(targetEdge) || targetEdges.contains(targetEdge);
    }

    private List getSourceEdges(Attributes attrs) {
        return (List) attrs.get(PropertyKeys.SOURCE_EDGES);
    }

    private List getTargetEdges(Attributes attrs) {
        return (List) attrs.get(PropertyKeys.TARGET_EDGES);
    }
}
