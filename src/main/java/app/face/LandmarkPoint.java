/*
 * Pairs a landmark position with its layout index and offers two shape builders: expandPoints
 * grows or shrinks an outline about its centroid, and smoothPoints builds a rounded patch under an
 * eye by cutting corners. Both return new LandmarkPoint objects with new PointF positions and
 * leave the input unchanged.
 */
package app.face;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One face landmark: its position in the picture and its index in the 68-point layout.
 */
public class LandmarkPoint {
    public final PointF point;
    public final int index;

    public LandmarkPoint(PointF point, int index) {
        this.point = point;
        this.index = index;
    }

    /**
     * The outline grown about its centre by percent of each point's distance plus margin pixels
     * (shrunk instead when inward is true).
     */
    public static List<LandmarkPoint> expandPoints(List<LandmarkPoint> points, int margin, int percent, boolean inward) {
        PointF center = new PointF();
        for (LandmarkPoint p : points) {
            // The centroid is the mean of the points; an empty list leaves it at (0, 0) and yields
            // an empty result.
            center.offset(p.point.x / points.size(), p.point.y / points.size());
        }
        int sign = inward ? -1 : 1;
        List<LandmarkPoint> expanded = new ArrayList<>();
        for (LandmarkPoint p : points) {
            float dx = p.point.x - center.x;
            float dy = p.point.y - center.y;
            float length = (float) Math.hypot(dx, dy);
            // Each point moves out by percent of its own distance plus margin: a point 10 px out
            // with percent 20 and margin 3 gets scale 1 + 5/10 = 1.5, so it ends 15 px out, and
            // inward gives 0.5, so 5 px. A point on the centre stays where it is.
            float scale = length == 0 ? 1 : 1 + sign * (length * percent / 100f + margin) / length;
            expanded.add(new LandmarkPoint(new PointF(center.x + dx * scale, center.y + dy * scale), p.index));
        }
        return expanded;
    }

    /**
     * The patch under an eye given by its six points (corners at 0 and 3, lower lid 4 and 5): the
     * lower lid from corner to corner, then back along it moved down by percent of the eye's
     * width, with its corners cut passes times so that the patch is round.
     */
    public static List<LandmarkPoint> smoothPoints(List<LandmarkPoint> eye, int passes, int percent) {
        // The depth comes from the horizontal corner-to-corner distance: an eye 40 px wide at
        // percent 50 gives 20 px.
        float depth = Math.abs(eye.get(3).point.x - eye.get(0).point.x) * percent / 100f;
        List<PointF> patch = new ArrayList<>();
        int[] lowerLid = {3, 4, 5, 0};
        for (int i : lowerLid) {
            patch.add(new PointF(eye.get(i).point.x, eye.get(i).point.y));
        }
        // Walking back in reverse makes the eight points one loop: the lower lid from 3 to 0, then
        // the shifted lid from 0 to 3.
        for (int i = lowerLid.length - 1; i >= 0; i--) {
            patch.add(new PointF(eye.get(lowerLid[i]).point.x, eye.get(lowerLid[i]).point.y + depth));
        }
        for (int pass = 0; pass < passes; pass++) {
            List<PointF> cut = new ArrayList<>();
            for (int i = 0; i < patch.size(); i++) {
                PointF a = patch.get(i);
                PointF b = patch.get((i + 1) % patch.size());
                // Each edge is replaced by its points at one quarter and three quarters, doubling
                // the count: 8 points become 16, then 32 after two passes.
                cut.add(new PointF(a.x * 0.75f + b.x * 0.25f, a.y * 0.75f + b.y * 0.25f));
                cut.add(new PointF(a.x * 0.25f + b.x * 0.75f, a.y * 0.25f + b.y * 0.75f));
            }
            patch = cut;
        }
        List<LandmarkPoint> smoothed = new ArrayList<>();
        for (int i = 0; i < patch.size(); i++) {
            // Indices are renumbered 0..n−1, so they no longer refer to the 68-point layout.
            smoothed.add(new LandmarkPoint(patch.get(i), i));
        }
        return smoothed;
    }
}
