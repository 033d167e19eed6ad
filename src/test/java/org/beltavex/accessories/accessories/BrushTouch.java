/*
 * Test helpers shared by the brush editors. open saves a picture to the cache as in.png and builds
 * a launch intent for it. stroke and touch send touch events to a view, and saved decodes the
 * temp.png the editors write on Done.
 */
package org.beltavex.accessories.accessories;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;

import app.face.StoragePaths;
import org.robolectric.RuntimeEnvironment;
import testsupport.Pictures;

/** Touches for the blur and whitening editors: strokes given in picture pixels, and raw pointers. */
final class BrushTouch {

    static Intent open(Class<?> editor, Bitmap picture) throws Exception {
        File file = Pictures.save(picture, new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png"));
        return new Intent(RuntimeEnvironment.getApplication(), editor).putExtra("imagePath", file.getPath());
    }

    /** A horizontal stroke along picture row y from x0 to x1, mapped through the view's matrix. */
    static void stroke(ImageView view, float y, float x0, float x1) {
        // Steps of 5 pixels, with one step past x1. For x 160 to 170 the events are DOWN at 160,
        // MOVE at 165 and 170, and UP at 175, which is clamped back to 170.
        for (float x = x0; x <= x1 + 5; x += 5) {
            float[] p = {Math.min(x, x1), y};
            // The image matrix turns picture pixels into view coordinates, so a stroke lands on
            // the same picture pixels whatever the view's scaling.
            view.getImageMatrix().mapPoints(p);
            int action = x == x0 ? MotionEvent.ACTION_DOWN : x > x1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Both down time and event time are 0.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
        }
    }

    /** One event with a pointer at each (x, y) pair, in view coordinates. */
    static void touch(ImageView view, int action, float... xy) {
        // A trailing odd value is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids are 0 to n-1 in argument order.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The action is passed as given, so pointer-index bits for a secondary DOWN or UP must
        // already be encoded in it. The precision is 1, and the meta state, buttons, device, edge
        // flags, source and flags are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static Bitmap saved() {
        return BitmapFactory.decodeFile(new File(StoragePaths.tempFolder, "temp.png").getPath());
    }
}
