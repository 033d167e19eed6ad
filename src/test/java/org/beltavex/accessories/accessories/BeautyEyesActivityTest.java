/*
 * Tests the eye editor on the synthetic face with hand-placed landmarks. open writes the picture
 * to the cache and fills BeautyActivity's static landmarkPoints and faceCoords as the hub would.
 * It then launches the editor with the file path in "imagePath". Each tool is checked by sampling
 * eyeView.displayBitmap at the eye centres and at points that assertUnchanged requires every edit
 * to leave alone. AsyncTasks run inline and each click idles the main looper 50 ms, so an edit has
 * finished by the time its pixels are read.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.face.LandmarkPoint;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class BeautyEyesActivityTest {
    // Pictures.face(320, 400): oval 80..240 x 80..320, eyes at x 128 and 192, y 176, 19.2 x 9.6 half-axes
    static final int LEFT = 128, RIGHT = 192, EYE_Y = 176;
    BeautyEyesActivity activity;
    Bitmap picture;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        picture = Pictures.face(320, 400);
    }

    void open(boolean face) throws Exception {
        File file = Pictures.save(picture, new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png"));
        // These fields are static and shared with other tests, so each open replaces them. With
        // face false they stay an empty list and four zeros.
        BeautyActivity.landmarkPoints = new ArrayList<>();
        BeautyActivity.faceCoords = new int[4];
        if (face) {
            BeautyActivity.faceCoords = new int[]{80, 80, 240, 320};
            for (int i = 0; i < 68; i++) {
                // Points outside the eyes lie on an ellipse centred at (160, 200) with half-axes
                // 80 and 120, matching the face oval. A step of pi/34 spreads the 68 points once
                // around it.
                double angle = Math.PI * i / 34;
                PointF p = new PointF(160 + 80 * (float) Math.cos(angle), 200 + 120 * (float) Math.sin(angle));
                if (i >= 36 && i < 48) {
                    // corner, upper lid, upper lid, corner, lower lid, lower lid
                    float[][] eye = {{-1, 0}, {-1 / 3f, -0.94f}, {1 / 3f, -0.94f}, {1, 0}, {1 / 3f, 0.94f}, {-1 / 3f, 0.94f}};
                    // Points 36..41 form the left eye and 42..47 the right, and (i - 36) % 6 gives
                    // both the same shape. For example, i 37 lands at (128 - 6.4, 176 - 9.024).
                    float[] e = eye[(i - 36) % 6];
                    p = new PointF((i < 42 ? LEFT : RIGHT) + e[0] * 19.2f, EYE_Y + e[1] * 9.6f);
                }
                BeautyActivity.landmarkPoints.add(new LandmarkPoint(p, i));
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyEyesActivity.class).putExtra("imagePath", file.getPath());
        activity = Robolectric.buildActivity(BeautyEyesActivity.class, intent).setup().get();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    int shown(int x, int y) {
        return activity.eyeView.displayBitmap.getPixel(x, y);
    }

    void assertUnchanged() {
        // All four probes lie away from both eyes and the patches under them. For example, (160,
        // 150) is 26 pixels above the eye line, midway between the eyes.
        for (int[] p : new int[][]{{20, 20}, {100, 250}, {160, 150}, {160, 290}}) {
            assertEquals(picture.getPixel(p[0], p[1]), shown(p[0], p[1]));
        }
    }

    void touch(View view, int action, float x, float y) {
        // downTime is 0 and eventTime is the current uptime.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void colourTintsBothIrisesFromSwatchAndSlider() throws Exception {
        open(true);
        click(R.id.linEyeColor);
        // The colour tool starts on swatch 5, whose tint must push blue above 70 at both eye
        // centres.
        assertEquals(5, activity.colorIndex);
        int weak = shown(LEFT, EYE_Y);
        assertTrue(Color.blue(weak) > 30 + 40 && Color.blue(shown(RIGHT, EYE_Y)) > 70);
        activity.eyeSeekBar.setProgress(35);
        // Setting progress alone does not retint. The stop-tracking callback is what applies the
        // stronger amount, which must add more than 30 blue.
        shadowOf(activity.eyeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.eyeSeekBar);
        idle();
        assertTrue(Color.blue(shown(LEFT, EYE_Y)) > Color.blue(weak) + 30);
        // tap the second swatch (green)
        View swatch = ((ViewGroup) ((ViewGroup) activity.eyeRecycler.getChildAt(0)).getChildAt(0)).getChildAt(1);
        float x = swatch.getLeft() + swatch.getWidth() / 2f, y = swatch.getTop() + swatch.getHeight() / 2f;
        touch(activity.eyeRecycler, MotionEvent.ACTION_DOWN, x, y);
        touch(activity.eyeRecycler, MotionEvent.ACTION_UP, x, y);
        idle();
        assertEquals(1, activity.colorIndex);
        int green = shown(RIGHT, EYE_Y);
        assertTrue(Color.green(green) > 100 && Color.blue(green) < 80);
        // 30 pixels above the centre is well outside the eye, whose vertical half-axis is 9.6.
        assertEquals(picture.getPixel(LEFT, EYE_Y - 30), shown(LEFT, EYE_Y - 30));
        assertUnchanged();
    }

    @Test
    public void enlargeWidensBothIrises() throws Exception {
        open(true);
        // Before enlarging, x 136 (LEFT + 8) is white. Afterwards the iris must cover it and at
        // RIGHT - 9 too, dropping red under 150.
        assertEquals(Color.WHITE, shown(LEFT + 8, EYE_Y));
        click(R.id.linEyeLarge);
        assertTrue(Color.red(shown(LEFT + 8, EYE_Y)) < 150 && Color.red(shown(RIGHT - 9, EYE_Y)) < 150);
        assertUnchanged();
    }

    @Test
    public void brightenLightensInsideTheEyes() throws Exception {
        open(true);
        click(R.id.linEyeBright);
        for (int x : new int[]{LEFT, RIGHT}) {
            // Brightening adds 30 to each channel, as the tick test shows, which must give exactly
            // rgb(120, 90, 60) at both eye centres.
            assertEquals(Color.rgb(120, 90, 60), shown(x, EYE_Y));
        }
        assertUnchanged();
    }

    @Test
    public void darkCircleEvensThePatchUnderTheEyes() throws Exception {
        Paint dark = new Paint();
        dark.setColor(Color.rgb(110, 70, 60));
        for (int x : new int[]{LEFT, RIGHT}) {
            // The dark patch spans 28 pixels across and runs 11..17 pixels below each eye centre,
            // just under the lower lid at 9.6. The tool must raise red at y + 13 by more than 15,
            // and leave y - 15 untouched.
            new Canvas(picture).drawRect(x - 14, EYE_Y + 11, x + 14, EYE_Y + 17, dark);
        }
        open(true);
        click(R.id.linEyeDarkCircle);
        for (int x : new int[]{LEFT, RIGHT}) {
            assertTrue(Color.red(shown(x, EYE_Y + 13)) > 110 + 15);
            assertEquals(picture.getPixel(x, EYE_Y - 15), shown(x, EYE_Y - 15));
        }
        assertUnchanged();
    }

    @Test
    public void compareShowsThePictureBeforeTheEditWhileHeld() throws Exception {
        open(true);
        click(R.id.linEyeBright);
        View compare = activity.findViewById(R.id.imgEyeCompare);
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        // While the compare view is held down, the screen shows the picture before the edit.
        // Releasing it shows the edit again.
        assertEquals(picture.getPixel(LEFT, EYE_Y), shown(LEFT, EYE_Y));
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(Color.rgb(120, 90, 60), shown(LEFT, EYE_Y));
    }

    @Test
    public void tickCommitsCloseRevertsThenLeaves() throws Exception {
        open(true);
        click(R.id.linEyeColor);
        // The tick commits the tint into originalBitmap, so the next tool starts from the tinted
        // picture.
        click(R.id.linIbDone);
        int tinted = activity.eyeView.originalBitmap.getPixel(LEFT, EYE_Y);
        assertTrue(tinted != picture.getPixel(LEFT, EYE_Y));
        // the next tool starts from the committed picture, and brightens only the eyes
        click(R.id.linEyeBright);
        assertEquals(Color.rgb(Color.red(tinted) + 30, Color.green(tinted) + 30, Color.blue(tinted) + 30), shown(LEFT, EYE_Y));
        // LEFT - 26 lies outside the left eye, whose horizontal half-axis is 19.2, so brightening
        // must not reach it.
        assertEquals(picture.getPixel(LEFT - 26, EYE_Y), shown(LEFT - 26, EYE_Y));
        // The first close reverts only the uncommitted brighten and keeps the screen open. A
        // second close, with the edit already reverted, finishes it.
        click(R.id.linIbClose);
        assertEquals(tinted, shown(LEFT, EYE_Y));
        assertTrue(!activity.isFinishing());
        click(R.id.linIbClose);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneReturnsTheSavedPictureWithCode100() throws Exception {
        open(true);
        click(R.id.linEyeBright);
        click(R.id.iv_done);
        assertTrue(activity.isFinishing());
        // 100 is the result code the hub accepts for an edited picture.
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("file", result.getData().getScheme());
        Bitmap saved = BitmapFactory.decodeFile(result.getData().getPath());
        assertEquals(Color.rgb(120, 90, 60), saved.getPixel(RIGHT, EYE_Y));
        // (100, 250) lies away from the eyes, so the saved file must keep the original pixel
        // there.
        assertEquals(picture.getPixel(100, 250), saved.getPixel(100, 250));
    }

    @Test
    public void withoutEyeLandmarksTheScreenSaysSoAndCloses() throws Exception {
        open(false);
        // Without eye landmarks, the editor must toast and finish right after opening.
        assertEquals("Could not find eyes...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
