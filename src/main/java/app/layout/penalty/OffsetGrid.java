/*
 * Models a grid on each axis, with points at the origin plus k times the step and separate x and y
 * origins. floorIndex and ceilIndex give the nearest index strictly below or above a value, and
 * indexRange turns them into the grid points inside an interval. fits, findStepIndex and
 * nearestPointWithin check whether a cell, or a cell halved some number of times, fits a range,
 * and pick the closest point. Slot methods use x when the slot is not secondary.
 */
package app.layout.penalty;

import app.table.PackedEntry;

public final class OffsetGrid {
    private final double firstOffset;
    private final double secondOffset;
    private final double step;
    private static final double ONE = 1.0d;
    private static final double EPSILON = 1.0E-6d;
    private static final long cipherKey = PackedEntry.linkPair(-7283534643242824600L, -8138285913213890719L, null).step(64767967584796L);

    public OffsetGrid(double firstOffset, double secondOffset, double step) {
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
        // Steps below 1 become 1, so the index math never divides by zero or by a tiny step.
        this.step = Math.max(ONE, step);
    }

    double distanceFrom(double point, Slot slot) {
        double nearest = nearestPointIn(point, slot);
        // Infinity from nearestPointIn, meaning no cell fits, is passed on unchanged.
        return nearest == Double.POSITIVE_INFINITY ? Double.POSITIVE_INFINITY : Math.abs(point - nearest);
    }

    public double getFirstOffset() {
        return firstOffset;
    }

    public double getSecondOffset() {
        return secondOffset;
    }

    public double getStep() {
        return step;
    }

    double getSpacing() { return step; }

    double getOriginX() { return firstOffset; }

    double getOriginY() { return secondOffset; }

    Interval align(Interval coord, boolean isX) { return indexRange(coord, isX); }

    boolean fits(Interval interval, boolean isX) {
        // An interval open at either end always fits.
        if (interval.getMin() == -Double.MAX_VALUE || interval.getMax() == Double.MAX_VALUE) {
            return true;
        }
        // The cell starting at the last grid point below the minimum must end by the maximum. With
        // step 10 and origin 0, 25..35 fits (cell 20..30) and 21..29 does not.
        return positionOf(floorIndex(interval.getMin(), isX), isX) + this.step <= interval.getMax() + EPSILON;
    }

    /**
     * Returns how many halvings of that cell are needed before its end falls within the maximum,
     * -1 if more than order halvings are needed, and 0 for unbounded ranges. With step 10 and
     * range 21..27, cell 20..30 becomes 20..25 after one halving, so order 0 gives -1 and order 1
     * gives 1.
     */
    int findStepIndex(Interval interval, boolean isX, int order) {
        boolean z = LayoutModel.flag;
        if (interval.getMin() == -Double.MAX_VALUE || interval.getMax() == Double.MAX_VALUE) {
            return 0;
        }
        double min = positionOf(floorIndex(interval.getMin(), isX), isX);
        double max = min + this.step;
        int steps = 0;
        // Halves the grid cell until it fits below the interval's end, counting the halvings
        while (true) {
            if (steps > order) {
                break;
            }
            double bound = interval.getMax() + EPSILON;
            int result = max < bound ? -1 : max == bound ? 0 : 1;
            if (z) {
                return result;
            }
            if (result <= 0) {
                return steps;
            }
            double mid = (min + max) / 2.0d;
            // The upper half is kept only when the midpoint lies below the interval's start.
            if (mid < interval.getMin() - EPSILON) {
                min = mid;
                if (z) {
                    max = mid;
                }
            } else {
                max = mid;
            }
            steps++;
            if (z) {
                break;
            }
        }
        return -1;
    }

    boolean fitsAt(Slot slot) {
        return fits(slot.getRange(), !slot.isSecondary());
    }

    double positionOf(int index, boolean isX) {
        return (index * this.step) + (isX ? this.firstOffset : this.secondOffset);
    }

    int floorIndex(double value, boolean isX) {
        double correction;
        // Subtracting EPSILON, then stepping back once more if needed, yields the largest index
        // whose point lies strictly below value; with origin 0 and step 10, 20 gives 1 and 25
        // gives 2.
        double raw = Math.floor(((value - (isX ? this.firstOffset : this.secondOffset)) / this.step) - EPSILON);
        if (positionOf((int) raw, isX) >= value) {
            correction = ONE;
        } else {
            correction = 0.0d;
        }
        return (int) (raw - correction);
    }

    int ceilIndex(double value, boolean isX) {
        double correction;
        // Mirrors floorIndex: the smallest index whose point lies strictly above value, so 20
        // gives 3.
        double raw = Math.ceil(((value - (isX ? this.firstOffset : this.secondOffset)) / this.step) + EPSILON);
        if (positionOf((int) raw, isX) <= value) {
            correction = ONE;
        } else {
            correction = 0.0d;
        }
        return (int) (raw + correction);
    }

    Slot sliceFor(Slot slot) {
        Interval coord = indexRange(slot.getRange(), !slot.isSecondary());
        if (coord == null) {
            return null;
        }
        return new Slot(coord, slot.getPosition(), slot.isSecondary());
    }

    Interval indexRange(Interval coord, boolean isX) {
        // Each bound's index is moved one step inward, so the result spans the grid points within
        // the closed interval: 20..40 gives 20..40, while 21..29 holds none and gives null.
        int first = floorIndex(coord.getMin(), isX) + 1;
        int last = ceilIndex(coord.getMax(), isX) - 1;
        if (last < first) {
            return null;
        }
        return new Interval(positionOf(first, isX), positionOf(last, isX));
    }

    double nearestPoint(double position, Interval range, boolean isX) {
        return nearestPointWithin(position, range, isX, 0);
    }

    double nearestPointWithin(double position, Interval range, boolean isX, int order) {
        boolean z = LayoutModel.flag;
        if (findStepIndex(range, isX, order) < 0) {
            return Double.POSITIVE_INFINITY;
        }
        double clamped = range.clamp(position);
        double point1 = positionOf(floorIndex(clamped, isX), isX);
        double point2 = point1 + this.step;
        int steps = 0;
        int cmp;
        // Bisects the cell around the clamped position, then compares both ends' distances to the position
        while (true) {
            if (steps < order) {
                double mid = (point1 + point2) / 2.0d;
                cmp = mid > clamped ? 1 : mid == clamped ? 0 : -1;
                if (z) {
                    break;
                }
                if (cmp >= 0) {
                    point2 = mid;
                    if (z) {
                        point1 = mid;
                    }
                } else {
                    point1 = mid;
                }
                steps++;
                if (!z) {
                    continue;
                }
            }
            double distance1 = Math.abs(point1 - position);
            double distance2 = Math.abs(point2 - position);
            cmp = distance1 < distance2 ? -1 : distance1 == distance2 ? 0 : 1;
            break;
        }
        boolean point1Closer = cmp <= 0;
        double rangeDistance1 = range.distanceTo(point1);
        double rangeDistance2 = range.distanceTo(point2);
        // point1 wins if it is closer and lies in the range, or if point2 lies outside and point1
        // is nearer the range. With step 10, range 12..40 and position 14, the cell is 10..20 and
        // the result is 20, since 10 falls outside.
        if (point1Closer && rangeDistance1 < EPSILON || rangeDistance2 > EPSILON && rangeDistance1 < rangeDistance2) {
            return point1;
        }
        return point2;
    }

    double nearestPointIn(double point, Slot slot) {
        return nearestPoint(point, slot.getRange(), !slot.isSecondary());
    }

    public String toString() {
        long p1 = cipherKey ^ 0x4399cb1f2fb7L;
        return new StringBuffer().append("Grid[(").append(this.firstOffset).append(";").append(this.secondOffset).append("); ").append(this.step).append("]").toString();
    }
}
