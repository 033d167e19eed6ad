/*
 * Exercises the text-effect editor. Each test builds the activity fresh, acts through clicks, seek
 * bars, dialogs and the text field, and then reads the activity's fields, the EditText's paint or
 * the pixels the text frame draws. Work posted to the main looper is flushed with idle() after
 * each action, because colour, shader and panel changes are checked right after. The done tests
 * read the static resultBitmap, so one test clears it first and then asserts that it stays unset.
 */
package org.beltavex.accessories.Filter.AddText;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.*;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

@RunWith(RobolectricTestRunner.class)
public class TextEffectActivityTest {
    private TextEffectActivity a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(TextEffectActivity.class).setup().get();
        // Flushes whatever creation posted, so every test begins from a settled screen.
        idle();
    }

    private static void idle() {
        // Robolectric's paused main looper runs posted runnables only when told; this runs
        // everything queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Pixels of exactly this colour in the drawn text frame. */
    private int pixels(int color) {
        // Renders the text frame off-screen at its current size and counts exact ARGB matches, so
        // blended edge pixels never count; a test only needs some solid pixels of the colour.
        Bitmap b = Bitmap.createBitmap(a.textFrame.getWidth(), a.textFrame.getHeight(), Bitmap.Config.ARGB_8888);
        a.textFrame.draw(new Canvas(b));
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) == color) n++;
        return n;
    }

    private void pick(int id, int hue) {
        click(id);
        // The picker is the latest dialog shown, and its three bars are found by tag; with
        // saturation and value at 100, hue 240 should give pure blue and hue 120 pure green.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        View v = d.getWindow().getDecorView();
        ((SeekBar) v.findViewWithTag("hue")).setProgress(hue);
        ((SeekBar) v.findViewWithTag("sat")).setProgress(100);
        ((SeekBar) v.findViewWithTag("val")).setProgress(100);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void typingShowsTextAndSwatchesSetItsColour() {
        // With no text yet nothing white is drawn, so any white counted later comes from the typed
        // text.
        assertEquals(0, pixels(Color.WHITE));
        a.textInput.setText("Hello");
        idle();
        assertTrue(pixels(Color.WHITE) > 0);
        // Opacity is lowered first so the test can see the swatch put it back to a full 255.
        a.opacitySeekBar.setProgress(100);
        click(R.id.c1);
        assertEquals(0xFFFF0000, a.textInput.getCurrentTextColor());
        assertEquals(255, a.opacitySeekBar.getProgress());
        assertTrue(pixels(0xFFFF0000) > 0);
        // No white pixels left means the swatch recoloured every glyph.
        assertEquals(0, pixels(Color.WHITE));
    }

    @Test
    public void swatchWithPartOfTheTextSelectedColoursIt() {
        a.textInput.setText("Hello");
        a.textInput.requestFocus();
        // Selection 1 to 3 covers "el" of "Hello"; the view's current text colour still reports
        // the swatch colour.
        a.textInput.setSelection(1, 3);
        click(R.id.c2);
        assertEquals(0xFF00FF00, a.textInput.getCurrentTextColor());
    }

    @Test
    public void pickerSetsTextAndShadowColour() {
        a.textInput.setText("Hello");
        idle();
        // Tapping the gradient button first puts a shader on the paint, so the null check below
        // shows the picked colour removed it.
        click(R.id.gradiend_color);
        pick(R.id.colorpicker, 240);
        // the picked colour replaces the gradient fill
        assertNull(a.textInput.getPaint().getShader());
        assertTrue(pixels(0xFF0000FF) > 0);
        assertEquals(0xFF0000FF, a.textInput.getCurrentTextColor());
        assertEquals(0xFF0000FF, a.textColor);
        pick(R.id.sd_color, 120);
        assertEquals(0xFF00FF00, a.textInput.getShadowColor());
        assertEquals(0xFF00FF00, a.shadowColor);
    }

    @Test
    public void gradientAndImageFills() {
        a.textInput.setText("Hello");
        idle();
        // Swaps the activity's random source for a counter, so nextInt returns 0, 1, 2 on
        // successive calls and the three gradient taps yield linear, radial and sweep in that
        // order.
        a.random = new Random() {
            int n;

            @Override
            public int nextInt(int bound) {
                return n++;
            }
        };
        click(R.id.gradiend_color);
        assertTrue(a.textInput.getPaint().getShader() instanceof LinearGradient);
        click(R.id.gradiend_color);
        assertTrue(a.textInput.getPaint().getShader() instanceof RadialGradient);
        click(R.id.gradiend_color);
        assertTrue(a.textInput.getPaint().getShader() instanceof SweepGradient);
        // sh1 fills the text through a BitmapShader; sh then drops the shader and the text draws
        // white again.
        click(R.id.sh1);
        assertTrue(a.textInput.getPaint().getShader() instanceof BitmapShader);
        assertTrue(pixels(0xFFFF1919) > 0); // sh1's colour
        click(R.id.sh);
        assertNull(a.textInput.getPaint().getShader());
        assertTrue(pixels(Color.WHITE) > 0);
    }

    @Test
    public void slidersSetShadowSizeAndOpacity() {
        // Calls the listener directly with fromUser true, since setProgress would report false;
        // progress 10 is expected to give a shadow radius and offset of 5 and a black shadow.
        shadowOf(a.shadowSeekBar).getOnSeekBarChangeListener().onProgressChanged(a.shadowSeekBar, 10, true);
        assertTrue(a.isDragging);
        assertEquals(5f, a.textInput.getShadowRadius(), 0f);
        assertEquals(5f, a.textInput.getShadowDx(), 0f);
        assertEquals(Color.BLACK, a.textInput.getShadowColor());
        a.sizeSeekBar.setProgress(50);
        assertEquals(50, a.defaultSize);
        // Size is in sp, so the expected text size in pixels goes through the same display
        // metrics.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, a.getResources().getDisplayMetrics());
        assertEquals(px, a.textInput.getTextSize(), 0.01f);
        // Opacity 128 becomes the alpha of the white text colour.
        a.opacitySeekBar.setProgress(128);
        assertEquals(Color.argb(128, 255, 255, 255), a.textInput.getCurrentTextColor());
    }

    @Test
    public void fontSpinnerAppliesTheFont() {
        click(R.id.la_size);
        assertEquals(18, a.fontSpinner.getAdapter().getCount());
        Typeface first = a.textInput.getTypeface();
        a.fontSpinner.setSelection(5);
        idle();
        assertNotSame(first, a.textInput.getTypeface());
    }

    @Test
    public void alignAndStyleToggles() {
        int[][] align = {{R.id.g1, Gravity.LEFT}, {R.id.g2, Gravity.CENTER_HORIZONTAL}, {R.id.g3, Gravity.RIGHT}};
        for (int[] g : align) {
            click(g[0]);
            assertEquals(g[1], a.textInput.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        // Rows depend on the ones before them: bold, then italic adds to it, bold again leaves
        // italic only, and italic again returns to normal.
        int[][] style = {{R.id.bold, Typeface.BOLD}, {R.id.italic, Typeface.BOLD_ITALIC},
                {R.id.bold, Typeface.ITALIC}, {R.id.italic, Typeface.NORMAL}};
        for (int[] s : style) {
            click(s[0]);
            assertEquals(s[1], a.textInput.getTypeface().getStyle());
        }
        click(R.id.underline);
        click(R.id.strike);
        // The mask keeps the comparison to the two decoration bits, so other paint flags don't
        // affect it.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG, a.textInput.getPaintFlags() & 0x18);
        click(R.id.underline);
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, a.textInput.getPaintFlags() & 0x18);
        click(R.id.strike);
        assertEquals(0, a.textInput.getPaintFlags() & 0x18);
    }

    @Test
    public void tabsShowTheirPanelAndSecondTapCloses() {
        // Panels and tabs pair by index, and only the size tab at index 2 also shows the opacity
        // row.
        View[] panels = {a.colorLayout, a.shaderLayout, a.topOptionLayout, a.shadowLayout};
        int[] tabs = {R.id.la_color, R.id.la_shader, R.id.la_size, R.id.la_shadow};
        for (int t = 0; t < 4; t++) {
            click(tabs[t]);
            for (int p = 0; p < 4; p++)
                assertEquals(p == t, panels[p].getVisibility() == View.VISIBLE);
            assertEquals(t == 2, a.opacityLayout.getVisibility() == View.VISIBLE);
        }
        // The shadow tab is still open from the last loop pass, so this second tap closes its
        // panel.
        click(R.id.la_shadow);
        assertEquals(View.GONE, a.shadowLayout.getVisibility());
    }

    @Test
    public void doneReturnsTheTrimmedText() {
        a.textInput.setText("Hi");
        idle();
        click(R.id.iv_done);
        Bitmap b = TextEffectActivity.resultBitmap;
        // The result must be smaller than the frame and have a non-transparent pixel on each of
        // its four edges, showing it was trimmed to the drawn text.
        assertTrue(b.getWidth() < a.textFrame.getWidth() && b.getHeight() < a.textFrame.getHeight());
        boolean top = false, bottom = false, left = false, right = false;
        for (int x = 0; x < b.getWidth(); x++) {
            top |= Color.alpha(b.getPixel(x, 0)) > 0;
            bottom |= Color.alpha(b.getPixel(x, b.getHeight() - 1)) > 0;
        }
        for (int y = 0; y < b.getHeight(); y++) {
            left |= Color.alpha(b.getPixel(0, y)) > 0;
            right |= Color.alpha(b.getPixel(b.getWidth() - 1, y)) > 0;
        }
        assertTrue(top && bottom && left && right);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneWithoutTextAsksForItAndBackLeaves() {
        // Cleared so that a bitmap left by an earlier test can't satisfy the null check below.
        TextEffectActivity.resultBitmap = null;
        click(R.id.iv_done);
        assertEquals("Please Enter Text", a.textInput.getError().toString());
        assertFalse(a.isFinishing());
        assertNull(TextEffectActivity.resultBitmap);
        click(R.id.iv_back);
        assertTrue(a.isFinishing());
    }
}
