/*
 * Holds the eye editor's bitmaps and the per-eye shapes its tools compute, and paints one bitmap
 * as the whole view. The given picture is kept as originalBitmap, and two mutable copies of it are
 * made so the result and the shown picture change independently of it and of each other. onDraw
 * and saveToFile both read displayBitmap, so a tool's edit reaches the screen or a file only after
 * it is copied there and the view is redrawn.
 */
package app.beauty.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.face.LandmarkPoint;
import app.face.StoragePaths;

/**
 * Shows the picture of the eye editor. originalBitmap is the committed picture each tool starts
 * from, the tasks draw their edit into resultBitmap, and the view shows displayBitmap, which
 * updateDisplay fills from the result (the compare button paints it directly).
 */
public class EyeEditView extends View {
    public Context context;
    public Bitmap originalBitmap;
    public Bitmap resultBitmap;
    public Canvas resultCanvas;
    public Bitmap displayBitmap;
    public Canvas displayCanvas;
    public int strength;

    public EyeLandmarks eyeLandmarks;
    public List<LandmarkPoint> leftEyePoints = new ArrayList<>();
    public List<LandmarkPoint> rightEyePoints = new ArrayList<>();
    public Rect faceRect;
    public Path leftEyePath;
    public Path rightEyePath;
    public Rect leftEyeRect;
    public Rect rightEyeRect;

    // colour: a lens of lensSize pixels, tinted through the mask, over each eye's lens rectangle
    public boolean prepared;
    public boolean needLensSize = true;
    public int lensSize;
    public Point leftEyeCenter;
    public Point rightEyeCenter;
    public Rect leftLensRect;
    public Rect rightLensRect;
    public Bitmap lensMask;
    public int[] lensMaskPixels;
    public Bitmap lensBitmap;
    public Canvas lensCanvas;
    public Bitmap leftLensBitmap;
    public Bitmap rightLensBitmap;

    // enlarge: the warp reaches affineRadius eye half-widths from the eye centre and magnifies the
    // centre by up to affineStrength at the slider's maximum
    public boolean localAffined;
    /**
     * With an eye 40 px wide, half = round(20 × 1.5) = 30, so the warp covers a 60 px square
     * centred on the eye.
     */
    public float affineRadius = 1.5f;
    /**
     * At full strength a vertex half-way to the edge moves out by 0.7 × 0.75² ≈ 0.39 of its
     * distance; see EyeEffects.localAffine.
     */
    public float affineStrength = 0.7f;
    public List<PointF> leftAffinePoints = new ArrayList<>();
    public List<PointF> rightAffinePoints = new ArrayList<>();

    // brighten and dark circles
    public boolean brightenInit;
    public boolean darkCircleInit;
    public Paint fillPaint = new Paint();
    public Paint blendPaint = new Paint();
    /**
     * brightenEye and the dark-circle calls repoint this canvas at a fresh bitmap with setBitmap
     * each time.
     */
    public Canvas effectHelper = new Canvas();
    public Paint effectParams = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public Rect leftBrightRect;
    public Rect rightBrightRect;
    public Path leftDarkCirclePath;
    public Path rightDarkCirclePath;
    public Rect leftDarkCircleRect;
    public Rect rightDarkCircleRect;
    public Bitmap leftDarkCircleBitmap;
    public Bitmap rightDarkCircleBitmap;

    public EyeEditView(Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        originalBitmap = bitmap;
        // Both copies are mutable ARGB_8888 so a Canvas can wrap them; originalBitmap stays the
        // caller's own object, not a copy.
        resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(resultBitmap);
        displayBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        displayCanvas = new Canvas(displayBitmap);
    }

    /** Shows the result of the last task. */
    public void updateDisplay() {
        // Copies the whole result over the shown picture; invalidate is not called here, so the
        // screen changes only on the next draw.
        displayCanvas.drawBitmap(resultBitmap, 0.0f, 0.0f, null);
    }

    /** Writes the picture shown into the temp folder as a PNG and returns its path, or null. */
    public String saveToFile() {
        File folder = new File(StoragePaths.tempFolder);
        folder.mkdirs();
        // The millisecond timestamp gives each save its own name; the result of mkdirs is not
        // checked, so a missing folder shows up as the IOException below.
        File file = new File(folder, "eyes_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            displayBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Covers both a file that cannot be opened and a failed write.
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints: the view is always exactly the picture's size in
        // pixels.
        setMeasuredDimension(displayBitmap.getWidth(), displayBitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(displayBitmap, 0.0f, 0.0f, null);
    }
}
