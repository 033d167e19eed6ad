/*
 * Static helpers for the eye tools: outlines from landmark points, pixel bounds, an enlarging mesh
 * warp, brightening, average colour and dark-circle removal. localAffine builds a mesh once per
 * eye and enlargeEye redraws through it at each slider value, blending from the plain grid;
 * prepareDarkCircle fills a patch once and removeDarkCircle fades it in at the chosen strength.
 * The drawing helpers share a caller's helper Canvas, repointed at a new bitmap by setBitmap on
 * every call, and Paint objects whose alpha or colour filter they change for one draw and then put
 * back.
 */
package app.beauty.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.face.LandmarkPoint;

/**
 * The drawing behind the eye editor's tools.
 */
public class EyeEffects {
    /** The lens colours of the swatch row. */
    public static int[] eyeColors = {
            Color.rgb(120, 72, 36), Color.rgb(46, 139, 87), Color.rgb(112, 128, 144), Color.rgb(148, 0, 211),
            Color.rgb(0, 160, 160), Color.rgb(30, 100, 255), Color.rgb(200, 40, 40), Color.rgb(160, 130, 40)};

    /** The slider's maximum, at which the warp reaches its full strength. */
    public static final int MAX_STRENGTH = 35;
    /** Cells per side of the warp mesh. */
    public static final int MESH = 16;

    /** A closed outline through the points. */
    public static Path createPath(List<LandmarkPoint> points) {
        // Needs at least one point; the first starts the outline and close() joins the last back
        // to it.
        Path path = new Path();
        path.moveTo(points.get(0).point.x, points.get(0).point.y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).point.x, points.get(i).point.y);
        }
        path.close();
        return path;
    }

    /** A closed smooth curve that bends at each point, through the midpoints between them. */
    public static Path createCurvePath(List<LandmarkPoint> points) {
        Path path = new Path();
        PointF last = points.get(points.size() - 1).point;
        // Starting at the midpoint of the last and first points makes the final quadTo end where
        // the path began, so the join has no corner. With points A, B, C the curve runs mid(CA) to
        // mid(AB) bent by A, to mid(BC) bent by B, then back to mid(CA) bent by C.
        path.moveTo((last.x + points.get(0).point.x) / 2, (last.y + points.get(0).point.y) / 2);
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i).point;
            PointF next = points.get((i + 1) % points.size()).point;
            path.quadTo(p.x, p.y, (p.x + next.x) / 2, (p.y + next.y) / 2);
        }
        path.close();
        return path;
    }

    /** The path's bounds in whole pixels, kept inside the bitmap. */
    public static Rect getBounds(Path path, Bitmap bitmap) {
        return getBoundsWithPadding(path, bitmap, 0);
    }

    public static Rect getBoundsWithPadding(Path path, Bitmap bitmap, int padding) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect rect = new Rect();
        // roundOut rounds outward, so bounds of 10.4..20.6 become 10..21 and no covered pixel is
        // lost.
        bounds.roundOut(rect);
        // A negative inset grows each side by padding pixels.
        rect.inset(-padding, -padding);
        // When the rectangle and the bitmap do not overlap, intersect returns false and leaves
        // rect as it was.
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    /**
     * The warp mesh of an eye: (MESH + 1) x (MESH + 1) vertices over the square reaching radius
     * eye half-widths from the eye centre, each moved away from the centre as the bulge of the
     * given strength places it (most near the centre, none from the circle's edge on). Each cell
     * is drawn as affine-mapped triangles. Empty for an eye without points.
     */
    public static List<PointF> localAffine(List<LandmarkPoint> eye, float radius, float strength) {
        List<PointF> mesh = new ArrayList<>();
        if (eye.isEmpty()) {
            return mesh;
        }
        // Starts as an empty box at the first point; union then stretches it over every point.
        RectF bounds = new RectF(eye.get(0).point.x, eye.get(0).point.y, eye.get(0).point.x, eye.get(0).point.y);
        for (LandmarkPoint p : eye) {
            bounds.union(p.point.x, p.point.y);
        }
        int cx = Math.round(bounds.centerX());
        int cy = Math.round(bounds.centerY());
        // max(1, …) keeps the square at least 2 px wide for a degenerate eye. An eye 40 px wide at
        // radius 1.5 gives half = 30.
        int half = Math.max(1, Math.round(bounds.width() / 2 * radius));
        for (int row = 0; row <= MESH; row++) {
            for (int col = 0; col <= MESH; col++) {
                // Plain grid position with a vertex spacing of 2·half / MESH, 3.75 px when half is
                // 30; vertices are added row by row, the order enlargeEye relies on.
                float x = cx - half + 2f * half * col / MESH;
                float y = cy - half + 2f * half * row / MESH;
                double r = Math.hypot(x - cx, y - cy) / half;
                // The falloff (1 − r²)² is 1 at the centre and 0 with zero slope at r = 1, so the
                // bulge meets the unwarped area without a seam. Strength 0.7 at r = 0.5 gives push
                // = 0.7 × 0.5625 ≈ 0.39, so a vertex 15 px out moves to about 20.9 px.
                float push = r < 1 ? strength * (float) ((1 - r * r) * (1 - r * r)) : 0;
                // The corner vertices have r = √2 and are never moved, which lets enlargeEye read
                // the square back from the first and last entries.
                mesh.add(new PointF(x + (x - cx) * push, y + (y - cy) * push));
            }
        }
        return mesh;
    }

    /**
     * Enlarges an eye: the square under its mesh is drawn again through the mesh moved strength /
     * MAX_STRENGTH of the way from the plain grid to the full warp.
     */
    public static void enlargeEye(Canvas canvas, Bitmap bitmap, List<LandmarkPoint> eye, List<PointF> affine, int strength, Paint paint) {
        // Needs a non-empty mesh from localAffine; its unmoved corner vertices give the square's
        // left, top and side, which is 2·half.
        PointF first = affine.get(0);
        PointF last = affine.get(affine.size() - 1);
        int left = Math.round(first.x);
        int top = Math.round(first.y);
        int size = Math.round(last.x) - left;
        Bitmap patch = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Copies the square into its own bitmap at the origin; parts of the square outside the
        // picture stay transparent.
        new Canvas(patch).drawBitmap(bitmap, -left, -top, null);
        // Strength 35 gives t = 1, the full warp; 14 gives t = 0.4; 0 redraws the square
        // unchanged.
        float t = (float) strength / MAX_STRENGTH;
        float[] verts = new float[affine.size() * 2];
        for (int i = 0; i < affine.size(); i++) {
            // Rebuilds each vertex's plain grid position from its index, column i % 17 and row i /
            // 17, matching localAffine's row-by-row order.
            float x = left + (float) size * (i % (MESH + 1)) / MESH;
            float y = top + (float) size * (i / (MESH + 1)) / MESH;
            verts[i * 2] = x + (affine.get(i).x - x) * t;
            verts[i * 2 + 1] = y + (affine.get(i).y - y) * t;
        }
        // The patch is split evenly into MESH × MESH cells, and each cell's pixels are stretched
        // onto its moved vertices.
        canvas.drawBitmapMesh(patch, MESH, MESH, verts, 0, null, 0, paint);
        patch.recycle();
    }

    /**
     * Brightens the eye: the picture inside the path (given in rect's coordinates) is drawn back
     * over rect with amount added to each colour channel.
     */
    public static void brightenEye(Canvas canvas, Canvas helper, Bitmap original, Path path, Rect rect, Paint fillPaint, Paint blendPaint, Paint paint, int amount) {
        Bitmap patch = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        // The patch starts transparent; the path is filled first, then the picture's rect is drawn
        // through blendPaint, whose mode the caller sets and which decides what the fill lets
        // through.
        helper.setBitmap(patch);
        helper.drawPath(path, fillPaint);
        helper.drawBitmap(original, rect, new Rect(0, 0, rect.width(), rect.height()), blendPaint);
        // Adds amount to red, green and blue and keeps alpha, so amount 20 turns (100, 80, 60)
        // into (120, 100, 80); results are capped at 255.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, amount,
                0, 1, 0, 0, amount,
                0, 0, 1, 0, amount,
                0, 0, 0, 1, 0})));
        canvas.drawBitmap(patch, rect.left, rect.top, paint);
        // Clears the filter so the caller's paint carries no brightening into later draws.
        paint.setColorFilter(null);
        patch.recycle();
    }

    /** The mean colour of the bitmap's pixels inside rect. */
    public static int getAverageColor(Bitmap bitmap, Rect rect) {
        int[] pixels = new int[rect.width() * rect.height()];
        bitmap.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
        // Sums are long because an int could overflow past about 8.4 million white pixels.
        long red = 0;
        long green = 0;
        long blue = 0;
        for (int pixel : pixels) {
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
        }
        // Guards the division for an empty rect. Alpha is ignored and the result is opaque: pixels
        // (10, 20, 30) and (30, 40, 50) give (20, 30, 40).
        int count = Math.max(1, pixels.length);
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    /**
     * Fills patch (rect's size) with the fully evened picture: the picture under rect with the
     * path (in the picture's coordinates) filled in fillPaint's colour.
     */
    public static void prepareDarkCircle(Canvas helper, Path path, Rect rect, Bitmap original, Bitmap patch, Paint fillPaint) {
        helper.setBitmap(patch);
        helper.drawBitmap(original, rect, new Rect(0, 0, rect.width(), rect.height()), null);
        helper.save();
        // Translating by −rect.left, −rect.top lays the path, given in picture coordinates, over
        // the copied pixels; restore then removes the translation before helper is used again.
        helper.translate(-rect.left, -rect.top);
        helper.drawPath(path, fillPaint);
        helper.restore();
    }

    /**
     * The evened patch cut to the path (in the patch's coordinates), at an opacity that grows with
     * strength, to be drawn over the picture.
     */
    public static Bitmap removeDarkCircle(Canvas helper, Bitmap patch, Path path, Paint fillPaint, Paint blendPaint, int strength) {
        // A new transparent bitmap, returned to the caller, which owns it.
        Bitmap result = Bitmap.createBitmap(patch.getWidth(), patch.getHeight(), Bitmap.Config.ARGB_8888);
        helper.setBitmap(result);
        helper.drawPath(path, fillPaint);
        int alpha = blendPaint.getAlpha();
        // Opacity is strength × 7: strength 20 gives 140, and 37 or more reaches the cap of 255.
        // The old alpha is restored afterwards so the shared paint is left unchanged.
        blendPaint.setAlpha(Math.min(255, strength * 7));
        helper.drawBitmap(patch, 0.0f, 0.0f, blendPaint);
        blendPaint.setAlpha(alpha);
        return result;
    }
}
