/*
 * Checks GeometryUtils' point distance, linear interpolation and farthest-corner distance with
 * small exact values.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeometryUtilsTest {

    @Test
    public void distanceAndLerp() {
        // From (1,1) to (4,5), dx is 3 and dy is 4, so the distance is 5.
        assertEquals(5f, GeometryUtils.distance(1f, 1f, 4f, 5f), 1e-6f);
        assertEquals(2f, GeometryUtils.lerp(2f, 4f, 0f), 1e-6f);
        // Halfway from 2 to 4 gives 2 + (4 − 2) × 0.5 = 3, and t of 0 and 1 give the two ends.
        assertEquals(3f, GeometryUtils.lerp(2f, 4f, 0.5f), 1e-6f);
        assertEquals(4f, GeometryUtils.lerp(2f, 4f, 1f), 1e-6f);
    }

    @Test
    public void distanceToFurthestCornerReachesTheOppositeCorner() {
        // Rectangle (0,0)-(4,3): from each corner the farthest one is the opposite, 5 away, and
        // it stands in a different argument position each time.
        assertEquals(5f, GeometryUtils.distanceToFurthestCorner(4f, 3f, 0f, 0f, 4f, 3f), 1e-6f);
        assertEquals(5f, GeometryUtils.distanceToFurthestCorner(0f, 3f, 0f, 0f, 4f, 3f), 1e-6f);
        assertEquals(5f, GeometryUtils.distanceToFurthestCorner(0f, 0f, 0f, 0f, 4f, 3f), 1e-6f);
        assertEquals(5f, GeometryUtils.distanceToFurthestCorner(4f, 0f, 0f, 0f, 4f, 3f), 1e-6f);
    }
}
