/*
 * An immutable pair of integer coordinates with value equality.
 */
package app.scan;

public class Point2 {
    
    
    private final int x;

    
    private final int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getY() {
        return y;
    }

    public final int getX() {
        return x;
    }

    @Override
    public final boolean equals(Object other) {
        // Using instanceof lets a subclass instance equal a plain Point2 with the same
        // coordinates.
        if (!(other instanceof Point2)) {
            return false;
        } else {
            Point2 point = (Point2) other;
            return this.x == point.x && this.y == point.y;
        }
    }

    @Override
    public final int hashCode() {
        // XOR of the coordinates, so (1,2) and (2,1) both hash to 3 and mirrored points collide.
        return this.x ^ this.y;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Renders x followed by y in parentheses, e.g. 3(4).
        sb.append(this.x).append("(").append(this.y).append(")");
        return sb.toString();
    }
}
