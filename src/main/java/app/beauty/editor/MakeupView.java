/*
 * Renders lip, blush and foundation effects onto a mutable copy of the photo and draws that copy
 * as the whole view. paintAreas fills landmark polygons with a blurred colour, and evenArea blends
 * a smoothed copy and a tone inside a clipped region; both first redraw originalBitmap over the
 * result. The painting methods and getResultPath are synchronized on the view, so a save does not
 * interleave with a paint call.
 */
package app.beauty.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import app.face.LandmarkPoint;
import app.face.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Shows the photo of the makeup screen. Each paint call starts again from originalBitmap, so only
 * the latest colour and intensity show; getResultPath saves what is shown.
 */
public class MakeupView extends View {
    /**
     * Opaque swatch colours; paintAreas replaces their alpha with the intensity.
     */
    public static final int[] lipColors = {Color.rgb(200, 30, 60), Color.rgb(230, 80, 120), Color.rgb(160, 20, 40),
            Color.rgb(240, 110, 90), Color.rgb(130, 40, 90), Color.rgb(210, 60, 30)};
    public static final int[] blushColors = {Color.rgb(250, 120, 140), Color.rgb(240, 150, 130), Color.rgb(220, 90, 110),
            Color.rgb(250, 170, 170), Color.rgb(230, 110, 90)};
    public static final int[] foundationColors = {Color.rgb(245, 215, 190), Color.rgb(235, 195, 165), Color.rgb(215, 170, 135),
            Color.rgb(190, 140, 105), Color.rgb(150, 105, 75)};

    public Bitmap originalBitmap;
    public Bitmap resultBitmap;
    public Canvas resultCanvas;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MakeupView(Context context, Bitmap bitmap) {
        super(context);
        this.originalBitmap = bitmap;
        // A mutable ARGB_8888 copy so resultCanvas can draw on it; originalBitmap is the caller's
        // bitmap and is only read.
        this.resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.resultCanvas = new Canvas(this.resultBitmap);
    }

    /**
     * Fills each landmark polygon with color at intensity percent. The edge is blurred by softness
     * times the polygon's width, so blush fades out while lips keep their shape.
     */
    @SafeVarargs
    public final synchronized void paintAreas(int color, int intensity, float softness, List<LandmarkPoint>... areas) {
        // Redrawing the original at the start of each call means repeated calls never stack
        // colour.
        this.resultCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
        for (List<LandmarkPoint> area : areas) {
            Path path = createPath(area);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(color);
            // Intensity 0..100 becomes alpha 0..255 in integer steps: 40 gives 102.
            fill.setAlpha(intensity * 255 / 100);
            // The blur scales with the polygon: a width of 200 px and softness 0.1 give a 20 px
            // blur. BlurMaskFilter needs a radius above zero, hence the floor of 1.
            fill.setMaskFilter(new BlurMaskFilter(Math.max(1.0f, bounds.width() * softness), BlurMaskFilter.Blur.NORMAL));
            this.resultCanvas.drawPath(path, fill);
        }
    }

    /**
     * Evens the skin inside area, leaving out the holes (eyes, lips): a smoothed copy of the photo
     * (an eighth of its size, scaled back up) and then the tone are laid over it.
     */
    @SafeVarargs
    public final synchronized void evenArea(int tone, int intensity, List<LandmarkPoint> area, List<LandmarkPoint>... holes) {
        this.resultCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
        // An 800 × 600 photo becomes 100 × 75; drawn back at full size with filtering, the lost
        // detail is the smoothing. max(1, …) keeps tiny photos from reaching a zero size.
        Bitmap smooth = Bitmap.createScaledBitmap(this.originalBitmap, Math.max(1, this.originalBitmap.getWidth() / 8),
                Math.max(1, this.originalBitmap.getHeight() / 8), true);
        this.resultCanvas.save();
        // The clip is the inside of the area minus each hole; clipOutPath needs API 26 or later.
        this.resultCanvas.clipPath(createPath(area));
        for (List<LandmarkPoint> hole : holes) {
            this.resultCanvas.clipOutPath(createPath(hole));
        }
        // The paint is shared, so its alpha is set for this draw and reset to 255 below.
        this.paint.setAlpha(intensity * 255 / 100);
        this.resultCanvas.drawBitmap(smooth, null, new RectF(0, 0, this.originalBitmap.getWidth(), this.originalBitmap.getHeight()), this.paint);
        // The tone goes on at half the smoothed copy's weight: intensity 60 gives alpha 153 for
        // the copy and 76 for the tone.
        this.resultCanvas.drawColor(Color.argb(intensity * 255 / 200, Color.red(tone), Color.green(tone), Color.blue(tone)));
        // restore removes the clip so later calls draw over the whole picture.
        this.resultCanvas.restore();
        this.paint.setAlpha(255);
        smooth.recycle();
    }

    /**
     * Unlike EyeEffects.createPath, this accepts an empty list and returns an empty path.
     */
    public static Path createPath(List<LandmarkPoint> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).point.x, points.get(i).point.y);
            } else {
                path.lineTo(points.get(i).point.x, points.get(i).point.y);
            }
        }
        path.close();
        return path;
    }

    /**
     * Saves the shown picture as a PNG in the temp folder and returns its path, or null when it
     * cannot be written.
     */
    public synchronized String getResultPath() {
        File folder = new File(StoragePaths.tempFolder);
        folder.mkdirs();
        File file = new File(folder, "makeup_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            this.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the photo's pixel size, whatever the parent allows.
        setMeasuredDimension(this.resultBitmap.getWidth(), this.resultBitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.resultBitmap, 0.0f, 0.0f, null);
    }
}
