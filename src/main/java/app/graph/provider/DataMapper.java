package app.graph.provider;

import b.geom.Insets;
import b.geom.Shape;

/**
 * Maps layout data into an orientation: a number of clockwise quarter turns (0..3, y pointing
 * down), each orientation optionally mirrored left to right after the turn. Sides map as the port
 * sides of {@link RotatedPortProvider}: one quarter turn sends north (1) to east (4), east to south
 * (2), south to west (8) and west to north; mirroring swaps east and west. Other orientations
 * leave everything unchanged.
 */
public class DataMapper {

    /** The side codes in clockwise order from north. */
    private static final byte[] CLOCKWISE = {1, 4, 2, 8};

    private final byte orientation;
    private final int mirrorMask;

    /**
     * @param mirrorMask bit {@code 1 << o} set mirrors orientation {@code o}
     */
    public DataMapper(byte orientation, int mirrorMask) {
        this.orientation = orientation;
        this.mirrorMask = mirrorMask;
    }

    public byte getOrientation() {
        return orientation;
    }

    public boolean isMirrored(byte orientation) {
        return orientation >= 0 && orientation < 4 && (mirrorMask & (1 << orientation)) != 0;
    }

    /**
     * The side a side code maps to; the any-side code 0 and unknown codes map to themselves.
     */
    byte mapSide(byte side) {
        for (int k = 0; k < 4 && orientation >= 0 && orientation < 4; k++) {
            if (CLOCKWISE[k] == side) {
                byte mapped = CLOCKWISE[(k + orientation) % 4];
                if (isMirrored(orientation) && mapped > 2) {
                    mapped = (byte) (12 - mapped);
                }
                return mapped;
            }
        }
        return side;
    }

    /**
     * The bounding box of the shape's image.
     */
    public Shape transform(Shape shape) {
        double[] a = map(shape.x, shape.y);
        double[] b = map(shape.x + shape.width, shape.y + shape.height);
        return new Shape(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1]));
    }

    /**
     * New margins, each moved to the side its side maps to.
     */
    public DataItem transform(DataItem item) {
        double[] m = mapSides(item.top, item.bottom, item.right, item.left);
        return new DataItem(m[3], m[0], m[2], m[1]);
    }

    /**
     * New insets, each moved to the side its side maps to.
     */
    public Insets transform(Insets insets) {
        double[] m = mapSides(insets.top, insets.bottom, insets.right, insets.left);
        return new Insets(m[0], m[3], m[1], m[2]);
    }

    /**
     * The values of the sides north, south, east and west, moved to their mapped sides; the
     * result is in the same order.
     */
    private double[] mapSides(double north, double south, double east, double west) {
        double[] in = {north, south, east, west};
        double[] out = new double[4];
        for (int k = 0; k < 4; k++) {
            // side codes 1, 2, 4, 8 sit at index 0, 1, 2, 3
            out[Integer.numberOfTrailingZeros(mapSide((byte) (1 << k)))] = in[k];
        }
        return out;
    }

    /**
     * The image of a point: turned about the origin, then mirrored at the y axis.
     */
    private double[] map(double x, double y) {
        double[] p = {x, y};
        if (orientation < 0 || orientation > 3) {
            return p;
        }
        for (int k = 0; k < orientation; k++) {
            double t = p[0];
            p[0] = -p[1];
            p[1] = t;
        }
        if (isMirrored(orientation)) {
            p[0] = -p[0];
        }
        return p;
    }
}
