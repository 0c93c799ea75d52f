/*
 * Rounds a TimedPoint to whole coordinates and formats a point as "x y" text, with a negative y
 * written straight after x, e.g. (3,-4) as "3-4".
 */
package com.valmeza.android.storepulse.geometry;

class IntPoint {
    final Integer x, y;

    public IntPoint(TimedPoint point) {
        // Math.round(float) rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
        x = Math.round(point.posX);
        y = Math.round(point.posY);
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public String formatCoordinates() {
        StringBuilder sb = new StringBuilder();
        sb.append(x);
        if (y >=0) sb.append(" ");
        sb.append(y);
        return sb.toString();
    }

    /**
     * Returns the difference as text, e.g. (5,2) minus (3,7) gives (2,-5), formatted "2-5".
     */
    public String minus(IntPoint other) {
        return new IntPoint(x - other.x, y - other.y).toString();
    }

    @Override
    public String toString() {
        return formatCoordinates();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntPoint intPoint = (IntPoint) o;

        if (!x.equals(intPoint.x)) return false;
        return y.equals(intPoint.y);

    }
}
