/*
 * Robolectric tests for the lip, blush and foundation screen. Each test first calls open, which
 * draws a face picture as wide as the display and 400 pixels high, saves it to the cache folder,
 * and fills the static landmark list and face box on BeautyActivity before the activity is built.
 * tapSwatch touches one colour in the recycler, and settle then runs the main looper until the
 * makeup view has been invalidated. The tests then compare pixels of the view's result bitmap with
 * the untouched picture, using at to address points in face-oval units.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.beauty.editor.MakeupView;
import app.face.LandmarkPoint;
import app.face.StoragePaths;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class BeautyLipsActivityTest {
    /**
     * Set by open from the display width; arc and at read it, so both give wrong positions if used
     * before open.
     */
    int width;
    int height = 400;
    Bitmap before;

    // Places the 68-point layout on Pictures.face: each arc in units of the face oval.
    void arc(List<LandmarkPoint> points, double cx, double cy, double rx, double ry, int n, double from, double to) {
        // Angles run evenly from 'from' to 'to' with both ends included, since the step divides by
        // n - 1; an n of 1 would divide zero by zero.
        for (int i = 0; i < n; i++) {
            double a = from + (to - from) * i / (n - 1);
            // The oval spans x from 0.25 to 0.75 of the width and y from 0.2 to 0.8 of the height.
            // With a width of 320, cx 0.5, rx 0.47 and a = pi, u is 0.03, giving x = 320 * 0.265 =
            // 84.8. Each point's index is the list size, so points are numbered 0 to 67 in order
            // across all arcs.
            points.add(new LandmarkPoint(new PointF((float) (width * (0.25 + 0.5 * (cx + rx * Math.cos(a)))),
                    (float) (height * (0.2 + 0.6 * (cy + ry * Math.sin(a))))), points.size()));
        }
    }

    BeautyLipsActivity open(BeautyActivity.MakeupType type, boolean face) throws Exception {
        // The picture width follows the display, so oval units land on the same view pixels
        // whatever the screen size.
        width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        before = Pictures.face(width, height);
        File file = Pictures.save(before, new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png"));
        List<LandmarkPoint> points = new ArrayList<>();
        double pi = Math.PI;
        // With face false the list stays empty, which the no-face test depends on.
        if (face) {
            // Sweeping from pi to 0 makes sin positive, so the 17 jaw points follow the lower half
            // of the oval.
            arc(points, 0.5, 0.4, 0.47, 0.57, 17, pi, 0); // jaw
            arc(points, 0.5, 0.3, 0.35, 0.05, 10, pi, 2 * pi); // brows
            arc(points, 0.5, 0.5, 0, 0.1, 4, -pi / 2, pi / 2); // nose bridge
            arc(points, 0.5, 0.6, 0.08, 0.03, 5, pi, 0); // nostrils
            // Six points a third of pi apart go round each eye once without repeating the start
            // point.
            arc(points, 0.3, 0.4, 0.1, 0.04, 6, pi, pi + 5 * pi / 3); // eyes
            arc(points, 0.7, 0.4, 0.1, 0.04, 6, pi, pi + 5 * pi / 3);
            // An outer ring of 12 points and an inner ring of 8, both centred on v = 0.8, which is
            // where the lip checks sample.
            arc(points, 0.5, 0.8, 0.15, 0.05, 12, pi, pi + 11 * pi / 6); // lips
            arc(points, 0.5, 0.8, 0.1, 0.02, 8, pi, pi + 7 * pi / 4);
        }
        BeautyActivity.landmarkPoints = points;
        // The same box the oval occupies. A width of 320 and a height of 400 give 80, 80, 240,
        // 320.
        BeautyActivity.faceCoords = new int[]{width / 4, height / 5, width * 3 / 4, height * 4 / 5};
        // The makeup type goes in under the "isBlushChecked" key.
        Intent intent = new Intent().putExtra("imagePath", file.getPath()).putExtra("isBlushChecked", type);
        return Robolectric.buildActivity(BeautyLipsActivity.class, intent).setup().get();
    }

    // Taps swatch number index, then waits until the task has redrawn the view.
    void tapSwatch(BeautyLipsActivity activity, int index) throws Exception {
        // Swatches are taken as 40 dp wide and 1.25 sizes apart. At density 1 and index 1, the tap
        // lands at x = 50 + 24 = 74, which is 0.6 of the way into the swatch.
        float size = 40 * activity.getResources().getDisplayMetrics().density;
        float x = size * 1.25f * index + size * 0.6f;
        long now = SystemClock.uptimeMillis();
        // Clearing the flag makes settle wait for a redraw caused by this tap, not one left over
        // from setup.
        shadowOf(activity.makeupView).clearWasInvalidated();
        activity.colorRecycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, size / 2, 0));
        activity.colorRecycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, size / 2, 0));
        settle(activity);
    }

    void settle(BeautyLipsActivity activity) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so a
        // background result posted to it gets applied.
        for (int i = 0; i < 500 && !shadowOf(activity.makeupView).wasInvalidated(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if no redraw came in time.
        assertTrue("redrawn", shadowOf(activity.makeupView).wasInvalidated());
    }

    // The pixel at (u, v) of the face oval, before and after.
    int at(Bitmap bitmap, double u, double v) {
        // Uses the same mapping as arc. (0.5, 0.8) is the lip centre, (0.25, 0.62) a cheek, (0.5,
        // 0.1) the forehead above the brows, and pixel (5, 5) lies outside the oval.
        return bitmap.getPixel((int) (width * (0.25 + 0.5 * u)), (int) (height * (0.2 + 0.6 * v)));
    }

    /**
     * Sum of the absolute RGB differences, from 0 to 765; alpha is ignored.
     */
    static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    public void lipColourPaintsTheLipsOnly() throws Exception {
        BeautyLipsActivity activity = open(BeautyActivity.MakeupType.LIPCOLOR, true);
        tapSwatch(activity, 1);
        assertEquals(1, activity.colorIndex);
        Bitmap after = activity.makeupView.resultBitmap;
        int lips = at(after, 0.5, 0.8);
        // The lips must move at least 20 closer to the chosen colour.
        assertTrue(distance(lips, MakeupView.lipColors[1]) < distance(at(before, 0.5, 0.8), MakeupView.lipColors[1]) - 20);
        // An unchanged cheek, forehead and corner show the colour stayed on the lips.
        assertEquals(at(before, 0.25, 0.62), at(after, 0.25, 0.62));
        assertEquals(at(before, 0.5, 0.1), at(after, 0.5, 0.1));
        assertEquals(before.getPixel(5, 5), after.getPixel(5, 5));
    }

    @Test
    public void blushColoursBothCheeks() throws Exception {
        BeautyLipsActivity activity = open(BeautyActivity.MakeupType.BLUSH, true);
        tapSwatch(activity, 0);
        Bitmap after = activity.makeupView.resultBitmap;
        int blush = MakeupView.blushColors[0];
        // Both cheeks, at u 0.25 and 0.75, must move at least 20 toward the blush colour.
        assertTrue(distance(at(after, 0.25, 0.62), blush) < distance(at(before, 0.25, 0.62), blush) - 20);
        assertTrue(distance(at(after, 0.75, 0.62), blush) < distance(at(before, 0.75, 0.62), blush) - 20);
        assertEquals(at(before, 0.5, 0.1), at(after, 0.5, 0.1));
        assertEquals(before.getPixel(5, 5), after.getPixel(5, 5));
    }

    @Test
    public void foundationEvensTheFaceButNotEyesOrLips() throws Exception {
        BeautyLipsActivity activity = open(BeautyActivity.MakeupType.FOUNDATION, true);
        tapSwatch(activity, 0);
        Bitmap after = activity.makeupView.resultBitmap;
        int tone = MakeupView.foundationColors[0];
        // Here any move toward the tone is enough, while the eye centre (0.3, 0.4) and the lip
        // centre must stay exactly as they were.
        assertTrue(distance(at(after, 0.2, 0.55), tone) < distance(at(before, 0.2, 0.55), tone));
        assertEquals(at(before, 0.3, 0.4), at(after, 0.3, 0.4));
        assertEquals(at(before, 0.5, 0.8), at(after, 0.5, 0.8));
        assertEquals(before.getPixel(5, 5), after.getPixel(5, 5));
    }

    @Test
    public void sliderRedrawsOnlyOnRelease() throws Exception {
        BeautyLipsActivity activity = open(BeautyActivity.MakeupType.LIPCOLOR, true);
        SeekBar seekBar = activity.findViewById(R.id.lipsSeekBar);
        // setProgress changes the intensity at once, but the lip pixel stays as it was until
        // tracking stops.
        seekBar.setProgress(100);
        assertEquals(100, activity.intensity);
        assertEquals(at(before, 0.5, 0.8), at(activity.makeupView.resultBitmap, 0.5, 0.8));
        shadowOf(activity.makeupView).clearWasInvalidated();
        // The listener is called directly because setProgress does not simulate the end of a drag.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        settle(activity);
        // With no swatch tapped, colour 0 applies, and at intensity 100 the lip centre comes
        // within 6 of it.
        assertTrue(distance(at(activity.makeupView.resultBitmap, 0.5, 0.8), MakeupView.lipColors[0]) < 6);
    }

    @Test
    public void doneReturnsTheRenderedFileWithTheLipCode() throws Exception {
        BeautyLipsActivity activity = open(BeautyActivity.MakeupType.LIPCOLOR, true);
        tapSwatch(activity, 2);
        activity.findViewById(R.id.iv_done).performClick();
        assertTrue(activity.isFinishing());
        // Done reports the custom code 200 and a file under the temp folder. The file holds the
        // rendered pixels, which differ from the original at the lips.
        assertEquals(200, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getData().getPath();
        assertTrue(path.startsWith(StoragePaths.tempFolder));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(at(activity.makeupView.resultBitmap, 0.5, 0.8), at(saved, 0.5, 0.8));
        assertNotEquals(at(before, 0.5, 0.8), at(saved, 0.5, 0.8));
    }

    @Test
    public void backLeavesWithoutAResult() throws Exception {
        BeautyLipsActivity activity = open(BeautyActivity.MakeupType.BLUSH, true);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Back gives RESULT_CANCELED and no data intent.
        assertEquals(null, shadowOf(activity).getResultIntent());
    }

    @Test
    public void withNoFaceFoundASwatchLeavesThePictureAlone() throws Exception {
        BeautyLipsActivity activity = open(BeautyActivity.MakeupType.FOUNDATION, false);
        // Opening with no landmarks shows this toast, and a later swatch tap leaves every pixel
        // equal to the original.
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        tapSwatch(activity, 0);
        assertTrue(activity.makeupView.resultBitmap.sameAs(before));
    }
}
