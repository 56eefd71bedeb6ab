package app.geometry;

public final class GeometryUtils {

    public static float distanceToFurthestCorner(float pointX, float pointY, float left, float top, float right, float bottom) {
        // Largest distance from the point to the corners (left,top), (right,top), (right,bottom) and
        // (left,bottom); from the origin to (3,4) this gives 5.
        return maxOfFour(distance(pointX, pointY, left, top), distance(pointX, pointY, right, top), distance(pointX, pointY, right, bottom), distance(pointX, pointY, left, bottom));
    }

    public static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    public static float lerp(float start, float stop, float fraction) {
        // fraction 0 gives start and 1 gives stop; start 2, stop 4, fraction 0.5 gives 3.
        return (1.0f - fraction) * start + stop * fraction;
    }

    private static float maxOfFour(float v0, float v1, float v2, float v3) {
        // Strict comparisons, so on a tie a later argument wins.
        if (v0 > v1 && v0 > v2 && v0 > v3) {
            return v0;
        }
        if (v1 > v2 && v1 > v3) {
            return v1;
        }
        return v2 > v3 ? v2 : v3;
    }
}
