/*
 * Robolectric tests for the sticker screen. Each test launches HairActvitiy on a saved photo with
 * a "Cat" extra that picks the category shown in the title and the grid of stickers. Clicking a
 * grid item adds a sticker to the StickerView inside stickerContainer. capture draws that
 * container into a bitmap, and Done writes temp.png and returns code 500. Sticker pixels are
 * checked against colourOf, the pixel at (32, 32) of the matching drawable resource.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.face.StoragePaths;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class HairActvitiyTest {
    /**
     * A plain grey that the sticker checks can tell apart from sticker pixels.
     */
    private static final int PHOTO = Color.rgb(128, 128, 128);

    private HairActvitiy start(String cat) throws Exception {
        File photo = Pictures.save(Pictures.plain(320, 400, PHOTO),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairActvitiy.class)
                .putExtra("imagePath", photo.getPath()).putExtra("Cat", cat);
        return Robolectric.buildActivity(HairActvitiy.class, intent).setup().get();
    }

    private static int colourOf(int drawableId) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId)
                .getPixel(32, 32);
    }

    private static Bitmap capture(HairActvitiy activity) {
        // The container must already be laid out, because createBitmap rejects a width or height
        // of zero.
        Bitmap shot = Bitmap.createBitmap(activity.stickerContainer.getWidth(),
                activity.stickerContainer.getHeight(), Bitmap.Config.ARGB_8888);
        activity.stickerContainer.draw(new Canvas(shot));
        return shot;
    }

    private static void touch(StickerView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(StickerView view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void titleShowsCategoryAndGridOffersItsSet() throws Exception {
        // Each case gives a category, its item count, a grid position, and the drawable expected
        // at that position.
        Object[][] cases = {{"Hair", 9, 8, R.drawable.hair_9}, {"Headband", 10, 0, R.drawable.hair_band_1},
                {"Hat", 10, 4, R.drawable.hat_6}, {"Necklace", 12, 11, R.drawable.nek_12}};
        for (Object[] c : cases) {
            HairActvitiy activity = start((String) c[0]);
            assertEquals(c[0], activity.titleText.getText().toString());
            // Both values are Integers, so assertEquals compares them by value.
            assertEquals(c[1], activity.stickerGrid.getAdapter().getCount());
            // A null convertView makes the adapter build a fresh ImageView for the position.
            ImageView item = (ImageView) activity.stickerGrid.getAdapter().getView((int) c[2], null, activity.stickerGrid);
            assertEquals(colourOf((int) c[3]), ((BitmapDrawable) item.getDrawable()).getBitmap().getPixel(32, 32));
        }
    }

    @Test
    public void otherCategoryLeavesGridEmpty() throws Exception {
        // A category outside the four leaves the grid without an adapter.
        HairActvitiy activity = start("Glasses");
        assertEquals("Glasses", activity.titleText.getText().toString());
        assertNull(activity.stickerGrid.getAdapter());
    }

    @Test
    public void tappingAddsStickerOverPhoto() throws Exception {
        HairActvitiy activity = start("Hair");
        // Position 2 adds hair_3 in the centre, and 60 pixels to the right still shows the photo.
        activity.stickerGrid.performItemClick(null, 2, 2);

        assertEquals(1, activity.stickerView.stickers.size());
        Bitmap shot = capture(activity);
        int cx = shot.getWidth() / 2, cy = shot.getHeight() / 2;
        assertEquals(colourOf(R.drawable.hair_3), shot.getPixel(cx, cy));
        assertEquals(PHOTO, shot.getPixel(cx + 60, cy));
    }

    @Test
    public void iconsZoomFlipAndDeleteSticker() throws Exception {
        HairActvitiy activity = start("Headband");
        activity.stickerGrid.performItemClick(null, 1, 1);
        StickerView view = activity.stickerView;
        TextSticker sticker = view.current;
        // The corner pairs used are left-top at 0 and 1, right-top at 2 and 3, and right-bottom at
        // 6 and 7.
        float[] c = sticker.corners();

        // zoom icon, right-bottom: dragging it twice as far from the centre doubles the size
        touch(view, MotionEvent.ACTION_DOWN, c[6], c[7]);
        // The sticker starts 64 wide, so its corner is 32 from the centre on each axis. Dragging
        // it a further 32 doubles that distance, and the width becomes 128.
        touch(view, MotionEvent.ACTION_MOVE, c[6] + 32, c[7] + 32);
        touch(view, MotionEvent.ACTION_UP, c[6] + 32, c[7] + 32);
        c = sticker.corners();
        assertEquals(128f, c[2] - c[0], 0.5f);

        // Uses the corners read after the zoom.
        tap(view, c[2], c[3]); // flip icon, right-top
        assertTrue(sticker.flipped);

        tap(view, c[0], c[1]); // delete icon, left-top
        assertTrue(view.stickers.isEmpty());
        Bitmap shot = capture(activity);
        assertEquals(PHOTO, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
    }

    @Test
    public void doneReturnsThePhotoWithItsStickersAndNoBands() throws Exception {
        // Squares of 20 by 20 in the photo's corners. i % 2 picks x 0 or 340 and i / 2 picks y 0
        // or 460 on the 360 by 480 photo, giving red at top-left, green at top-right, blue at
        // bottom-left and yellow at bottom-right.
        int[] corners = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Bitmap photo = Pictures.face(360, 480);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(corners[i]);
            canvas.drawRect(i % 2 * 340, i / 2 * 460, i % 2 * 340 + 20, i / 2 * 460 + 20, paint);
        }
        File saved = new File(StoragePaths.tempFolder, "temp.png");
        File first = Pictures.save(photo, new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png"));
        // A drag of 0 leaves the hair sticker, item 2, in the centre.
        HairActvitiy activity = pass(first, "Hair", 2, 0);
        assertTrue(activity.isFinishing());
        assertEquals(500, shadowOf(activity).getResultCode());
        assertEquals(saved.getPath(), shadowOf(activity).getResultIntent().getData().getPath());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture keeps the photo's 360 by 480 ratio of 0.75 even if its size changes.
        assertEquals(0.75f, picture.getWidth() / (float) picture.getHeight(), 0.01f);
        int w = picture.getWidth() - 1, h = picture.getHeight() - 1;
        int[][] at = {{0, 0}, {w, 0}, {0, h}, {w, h}};
        for (int i = 0; i < 4; i++) {
            // Each corner colour at the picture's edge shows nothing was padded or cropped around
            // the photo.
            assertEquals(corners[i], picture.getPixel(at[i][0], at[i][1]));
        }
        int cx = picture.getWidth() / 2, cy = picture.getHeight() / 2;
        assertEquals(colourOf(R.drawable.hair_3), picture.getPixel(cx, cy));
        // frames hidden: the sticker's left-top corner shows the photo, not the delete icon
        assertEquals(Pictures.SKIN, picture.getPixel(cx - 32, cy - 32));

        // a second pass on the result: the hat, dragged below the hair, joins it in the same picture
        pass(saved, "Hat", 3, 80);
        // The second pass opens the first result, adds hat item 3 dragged 80 down, and saves over
        // the same file. The width stays the same, and the hair and hat both show.
        picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(w + 1, picture.getWidth());
        assertEquals(colourOf(R.drawable.hair_3), picture.getPixel(cx, cy));
        assertEquals(colourOf(R.drawable.hat_4), picture.getPixel(cx, cy + 80));
    }

    /** Opens the screen on the file, adds sticker item, drags it down by dy, and taps Done. */
    private static HairActvitiy pass(File file, String cat, int item, float dy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairActvitiy.class)
                .putExtra("imagePath", file.getPath()).putExtra("Cat", cat);
        HairActvitiy activity = Robolectric.buildActivity(HairActvitiy.class, intent).setup().get();
        activity.stickerGrid.performItemClick(null, item, item);
        StickerView view = activity.stickerView;
        // A new sticker sits at the view centre, so pressing there and moving by dy drags it.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        touch(view, MotionEvent.ACTION_MOVE, cx, cy + dy);
        touch(view, MotionEvent.ACTION_UP, cx, cy + dy);
        // Done saves and finishes; the caller reads the result from the activity.
        activity.findViewById(R.id.iv_done).performClick();
        return activity;
    }
}
