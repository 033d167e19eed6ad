package org.beltavex.accessories.Filter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import app.filter.BitmapCache;
import app.rate.RateDialog;

import java.io.File;

import org.beltavex.accessories.Filter.AddText.TextEffectActivity;
import org.beltavex.accessories.Share.SaveShareActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.gl.engine.base.filter.type.FilterType;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void effectThenTextThenSaveForTheShareScreen() throws Exception {
        File photo = Pictures.save(Pictures.plain(300, 200, Color.rgb(200, 40, 40)),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png"));
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("imagePath", photo.getPath())).setup().get();
        assertEquals(Color.rgb(200, 40, 40), centre(((BitmapDrawable) filter.imageView.getDrawable()).getBitmap()));

        // Effects: the screen it opens captures the grey picture into BitmapCache.
        filter.findViewById(R.id.btn_effect).performClick();
        Intent effect = shadowOf(filter).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), effect.getComponent().getClassName());
        EffectActivity effects = Robolectric.buildActivity(EffectActivity.class, effect).setup().get();
        EffectActivityTest.tap(effects, FilterType.GRAYSCALE.ordinal());
        effects.doneButton.performClick();
        EffectActivityTest.capture();
        shadowOf(filter).receiveResult(effect, Activity.RESULT_CANCELED, null);
        int grey = centre(((BitmapDrawable) filter.imageView.getDrawable()).getBitmap());
        assertEquals(Color.red(grey), Color.green(grey), 2);

        // Text: its result bitmap goes in the middle of the picture.
        filter.findViewById(R.id.btn_text).performClick();
        Intent text = shadowOf(filter).getNextStartedActivity();
        assertEquals(TextEffectActivity.class.getName(), text.getComponent().getClassName());
        TextEffectActivity.resultBitmap = Pictures.plain(20, 10, Color.BLUE);
        shadowOf(filter).receiveResult(text, Activity.RESULT_OK, null);
        assertEquals(Color.BLUE, centre(filter.bitmap));
        assertEquals(grey, filter.bitmap.getPixel(2, 2));

        filter.findViewById(R.id.btn_save).performClick();
        File saved = new File(RateDialog.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Beauty Plus"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        int savedCentre = centre(BitmapFactory.decodeFile(saved.getPath()));
        assertTrue(Color.blue(savedCentre) > 200 && Color.red(savedCentre) < 50);
        assertEquals(SaveShareActivity.class.getName(),
                shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnExtraShowsTheSavedPictureAndKeepsItWhenEffectsCaptureNothing() throws Exception {
        RateDialog.savedPath = Pictures.save(Pictures.plain(300, 200, Color.GREEN),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png")).getPath();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        filter.findViewById(R.id.btn_effect).performClick();
        assertTrue(new File(BitmapCache.getInstance().path).exists());
        shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Color.GREEN, centre(filter.bitmap));
    }
}
