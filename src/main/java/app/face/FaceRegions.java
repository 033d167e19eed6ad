/*
 * Turns the landmark list into point groups by index and computes maskBounds from the outline
 * once, in the constructor. Each getter calls pick, which returns a new list holding the same
 * LandmarkPoint objects in the order given. That order becomes the polygon's vertex order when a
 * caller draws the group.
 */
package app.face;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the 68 face landmarks into the areas the makeup editor paints: the outer lip, the two
 * cheeks and the face outline. maskBounds is the box around the outline (empty when there are no
 * points). The group getters need the full 68 points: with fewer (no face found), get() throws
 * IndexOutOfBoundsException, which BeautyActivity reports as "Could not find face...".
 */
public class FaceRegions {
    public List<LandmarkPoint> points;
    /**
     * Stored as given and not read by this class.
     */
    public int[] faceCoords;
    public Rect maskBounds = new Rect();

    public FaceRegions(List<LandmarkPoint> points, int[] faceCoords) {
        this.points = points;
        this.faceCoords = faceCoords;
        if (points.size() >= 68) {
            PointF first = points.get(0).point;
            // Seeded with point 0, which is also on the outline, so the seed never widens the box;
            // coordinates are truncated to whole pixels.
            maskBounds.set((int) first.x, (int) first.y, (int) first.x, (int) first.y);
            for (LandmarkPoint p : getOutlinePoints()) {
                maskBounds.union((int) p.point.x, (int) p.point.y);
            }
        }
    }

    // Outer lip: 48..59.
    public List<LandmarkPoint> getLipPoints() {
        return pick(48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59);
    }

    // Left cheek: down the jaw 1..4, the mouth corner 48, the nose 31 and 29, then under the eye 40, 41, 36.
    public List<LandmarkPoint> getLeftCheekPoints() {
        return pick(1, 2, 3, 4, 48, 31, 29, 40, 41, 36);
    }

    // Right cheek, mirrored: jaw 15..12, the mouth corner 54, the nose 35 and 29, then under the eye 47, 46, 45.
    public List<LandmarkPoint> getRightCheekPoints() {
        return pick(15, 14, 13, 12, 54, 35, 29, 47, 46, 45);
    }

    // Face outline: jaw 0..16, then the brows from 26 back to 17.
    public List<LandmarkPoint> getOutlinePoints() {
        // Running along the jaw and then back across the brows in reverse keeps the loop from
        // crossing itself.
        return pick(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                26, 25, 24, 23, 22, 21, 20, 19, 18, 17);
    }

    public List<LandmarkPoint> pick(int... indices) {
        List<LandmarkPoint> group = new ArrayList<>();
        for (int i : indices) {
            group.add(points.get(i));
        }
        return group;
    }
}
