/*
 * Describes a candidate by a group number, an offsets array and two points that share one y value.
 * Identity is the group alone: equals and hashCode ignore offsets and ranges, so two candidates of
 * the same group are interchangeable in sets and maps.
 */
package app.scan;

import com.google.zxing.ResultPoint;

public final class Candidate {
    private final int group;
    private final int[] offsets;
    private final ResultPoint[] ranges;

    public Candidate(int group, int[] offsets, int range1, int range2, int weight) {
        this.group = group;
        this.offsets = offsets;
        // Both points take weight as their y coordinate, while range1 and range2 become their x
        // coordinates.
        this.ranges = new ResultPoint[]{
                new ResultPoint(range1, weight),
                new ResultPoint(range2, weight)
        };
    }

    public ResultPoint[] getRanges() {
        return ranges;
    }

    /**
     * Returns the same array that was passed to the constructor.
     */
    public int[] getOffsets() {
        return offsets;
    }

    public int getGroup() {
        return group;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Candidate)) {
            return false;
        }
        Candidate that = (Candidate) other;
        return this.group == that.group;
    }

    @Override
    public int hashCode() {
        return this.group;
    }
}
