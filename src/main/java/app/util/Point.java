package app.util;

/** Stores integer coordinates. */
public class Point {
    public int x;
    public int y;

    public Point() {
        x = 0;
        y = 0;
    }

    /**
     * Set this point's coordinates.
     *
     * @param other the point to copy, or null for the origin
     */
    public Point set(final Point other) {
        if (other == null) {
            x = 0;
            y = 0;
        } else {
            x = other.x;
            y = other.y;
        }
        return this;
    }

    /**
     * Accumulate this point's coordinates.
     * When <code>isLeft</code> is false, the two amounts are swapped.
     */
    public Point accumulate(final int a, final int b, final boolean isLeft) {
        // When isLeft is false, a is added to y and b to x.
        x = x + (isLeft ? a : b);
        y = y + (isLeft ? b : a);
        return this;
    }

    /**
     * Return the number of tiles spanned by this point and a second point
     * in a straight line, both ends included.
     *
     * @param point The second point.
     */
    public int distanceTo (final Point point) {
        // Both axes are summed, so the count is right only when the points share a row or column;
        // e.g. (2,5) to (2,9) gives |7 - 11| + 1 = 5.
        return MathUtils.absDiff(x + y, point.x + point.y) + 1;
    }
}
// (end Point class)
