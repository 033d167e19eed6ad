/*
 * Plain stand-in for dlib-android's native face detector (com.tzutalin.dlib.FaceDet). The model
 * file is not read. The face box is the extent of the skin-toned pixels; the standard 68-point
 * landmark layout (jaw 0-16, brows 17-26, nose 27-35, eyes 36-47, lips 48-67) is placed in it.
 * A picture with too few skin-toned pixels has no face: detect returns an empty list.
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class FaceDet {
    /** Brows, nose, eyes and lips (points 17-67) as fractions of the face box; the jaw is computed. */
    private static final float[] INNER = {
            0.15f, 0.33f, 0.22f, 0.31f, 0.30f, 0.30f, 0.38f, 0.31f, 0.45f, 0.33f,
            0.55f, 0.33f, 0.62f, 0.31f, 0.70f, 0.30f, 0.78f, 0.31f, 0.85f, 0.33f,
            0.50f, 0.40f, 0.50f, 0.47f, 0.50f, 0.54f, 0.50f, 0.62f,
            0.41f, 0.66f, 0.45f, 0.675f, 0.50f, 0.68f, 0.55f, 0.675f, 0.59f, 0.66f,
            0.20f, 0.40f, 0.27f, 0.37f, 0.33f, 0.37f, 0.40f, 0.40f, 0.33f, 0.43f, 0.27f, 0.43f,
            0.60f, 0.40f, 0.67f, 0.37f, 0.73f, 0.37f, 0.80f, 0.40f, 0.73f, 0.43f, 0.67f, 0.43f,
            0.35f, 0.80f, 0.40f, 0.77f, 0.45f, 0.755f, 0.50f, 0.76f, 0.55f, 0.755f, 0.60f, 0.77f,
            0.65f, 0.80f, 0.60f, 0.83f, 0.55f, 0.845f, 0.50f, 0.85f, 0.45f, 0.845f, 0.40f, 0.83f,
            0.38f, 0.80f, 0.44f, 0.79f, 0.50f, 0.79f, 0.56f, 0.79f,
            0.62f, 0.80f, 0.56f, 0.81f, 0.50f, 0.81f, 0.44f, 0.81f};

    /**
     * The path is ignored, so a missing model file goes unnoticed here, whereas the real detector
     * loads the model natively.
     */
    public FaceDet(String landmarkModelPath) {
    }

    /**
     * The box and landmarks come from skin colour alone, so at most one face is ever returned,
     * whatever the picture holds; dlib can return several.
     */
    public List<VisionDetRet> detect(Bitmap bitmap) {
        List<VisionDetRet> faces = new ArrayList<>();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / 200);
        int[] rows = new int[h], cols = new int[w];
        int total = 0, samples = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                samples++;
                if (isSkin(bitmap.getPixel(x, y))) {
                    rows[y]++;
                    cols[x]++;
                    total++;
                }
            }
        }
        // A face covers a fair part of a portrait: less than 3% skin is no face.
        if (total * 33 < samples) {
            return faces;
        }
        int[] ys = span(rows), xs = span(cols);
        VisionDetRet face = new VisionDetRet(xs[0], ys[0], xs[1], ys[1]);
        float fw = xs[1] - xs[0], fh = ys[1] - ys[0];
        for (int i = 0; i <= 16; i++) {
            double a = Math.PI * i / 16;
            face.getFaceLandmarks().add(new Point(Math.round(xs[0] + fw * (float) (0.5 - 0.48 * Math.cos(a))),
                    Math.round(ys[0] + fh * (float) (0.40 + 0.58 * Math.sin(a)))));
        }
        for (int i = 0; i < INNER.length; i += 2) {
            face.getFaceLandmarks().add(new Point(Math.round(xs[0] + fw * INNER[i]), Math.round(ys[0] + fh * INNER[i + 1])));
        }
        faces.add(face);
        return faces;
    }

    /** First and last index whose count reaches a fifth of the largest: stray skin-toned pixels are left out. */
    private static int[] span(int[] counts) {
        int max = 0;
        for (int c : counts) {
            max = Math.max(max, c);
        }
        int first = -1, last = -1;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] * 5 >= max && counts[i] > 0) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        return new int[]{first, last};
    }

    /** The usual RGB skin rule. */
    private static boolean isSkin(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }
}
