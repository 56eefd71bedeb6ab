/*
 * Static float helpers for distance, interpolation and the distance to a rectangle's furthest
 * corner.
 */
package app.geometry;

public final class GeometryUtils {

    /**
     * Checks the corners (x1,y1), (x2,y1), (x2,y2) and (x1,y2). From (0,0) with x1=1, y1=1, x2=3
     * and y2=4, they lie at 1.41, 3.16, 5 and 4.12, so the result is 5.
     */
    public static float distanceToFurthestCorner(float x0, float y0, float x1, float y1, float x2, float y2) {
        return maxOfFour(distance(x0, y0, x1, y1), distance(x0, y0, x2, y1), distance(x0, y0, x2, y2), distance(x0, y0, x1, y2));
    }

    public static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    public static float lerp(float value, float maxValue, float fraction) {
        return (1.0f - fraction) * value + maxValue * fraction;
    }

    private static float maxOfFour(float v0, float v1, float v2, float v3) {
        if (v0 > v1 && v0 > v2 && v0 > v3) {
            return v0;
        }
        if (v1 > v2 && v1 > v3) {
            return v1;
        }
        return v2 > v3 ? v2 : v3;
    }
}
