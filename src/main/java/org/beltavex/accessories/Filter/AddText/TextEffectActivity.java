/*
 * Text-styling screen: the user types into one EditText and restyles it, and the result is handed
 * back as a bitmap. Nearly every tap arrives in onClick, which picks a branch by view id. The
 * branches apply color swatches and a color picker, alignment, bold, italic, underline and strike
 * toggles, random gradients, bitmap pattern fills and shadow color, and show one option panel at a
 * time. Styling is written straight onto the EditText's paint and typeface, with the mode strings
 * choosing between that paint path and the applyShaderRGB and refreshTextSpan path. onCreate must
 * run first, since it binds every view field and hands this activity to the separate seek-bar,
 * spinner and back listeners. On done, the frame around the text is drawn to a bitmap, cropped to
 * its non-transparent pixels, stored in the static resultBitmap and returned with RESULT_OK.
 */
package org.beltavex.accessories.Filter.AddText;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.filter.effect.BackClickListener;
import app.filter.effect.FontAdapter;
import app.filter.effect.FontSelectListener;
import app.filter.effect.GradientFactory;
import app.filter.effect.OpacitySeekListener;
import app.filter.effect.ShadowSeekListener;
import app.filter.effect.TextSizeSeekListener;

import app.common.util.font.FontLoader;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.util.ArrayList;
import java.util.Random;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * onCreate registers this activity as the click listener for the alignment, style, tab, pattern,
 * shadow-color, gradient and done views, so their taps all come through onClick. The back arrow,
 * the seek bars and the font spinner get their own listener objects, each given this activity.
 */
public class TextEffectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the capture outlives the activity after finish(). Within this class only the done
     * branch assigns it, and it is null when the drawn frame had no pixel with alpha above zero.
     */
    public static Bitmap resultBitmap;
    public ImageView alignCenterButton;
    public EditText textInput;
    public ImageView alignLeftButton;
    public ImageView alignRightButton;

    public ImageView backButton;
    public ImageView boldButton;
    public ImageView doneButton;
    /**
     * Filled in onCreate in asset order f1 through f18, and the same list instance is handed to
     * FontAdapter for the spinner.
     */
    public ArrayList<Typeface> fontList;
    public Spinner fontSpinner;
    public FontAdapter fontAdapter;
    /**
     * Holds the most recent gradient made by the gradient button; a new one replaces it on every
     * tap.
     */
    public Shader gradientShader;
    /**
     * Rebuilt on every gradient tap with the text view's size at that moment, so the gradient
     * spans the current bounds rather than a size fixed at startup.
     */
    public GradientFactory gradientHelper;
    public ImageView gradientButton;

    public ImageView italicButton;
    public LinearLayout colorTabLayout;
    public RelativeLayout opacityLayout;
    public SeekBar opacitySeekBar;
    /**
     * Together with mSelectionStart, this is written by hideKeyboard as an ordered range inside
     * the text. For "Hello" with the whole text selected it holds 0 and 5.
     */
    public int mSelectionEnd = 0;
    public int mSelectionStart = 0;
    public boolean mTransform;
    public boolean isDragging;
    public int lastTextLength;
    public boolean isFirstTime = true;
    public ImageView strikeButton;
    public RelativeLayout shadowLayout;
    public LinearLayout shadowTabLayout;
    public FrameLayout textFrame;
    public LinearLayout shaderTabLayout;
    public LinearLayout shaderLayout;
    public RelativeLayout colorLayout;
    public RelativeLayout topOptionLayout;
    public LinearLayout sizeTabLayout;
    public ImageView underlineButton;
    /**
     * Every color path compares this with "textclr". The default value selects the direct paint
     * path, and nothing in this class assigns a different value.
     */
    public String mode = "textclr";
    /**
     * With its default "textshader", the pattern buttons set their BitmapShader directly on the
     * text paint instead of calling applyShaderRGB.
     */
    public String shaderMode = "textshader";
    /**
     * The shadow color dialog only reads and writes the shadow while this equals "textshadow".
     */
    public String shadowMode = "textshadow";
    /**
     * These defaults are the four-letter string "null", not a null reference, which is the same
     * sentinel applyShaderRGB takes for no image; compare them with equals("null").
     */
    public String selectedColor = "null";
    public String selectedShader = "null";
    public String selectedShadow = "null";
    public String selectedGradient = "null";
    public String selectedFont = "null";
    public String selectedTag = "";
    public String selectedIndex = "";
    public String selectedCropIndex = "";
    public String selectedFontIndex = "";
    public String selectedColorIndex = "";
    /**
     * Copied from the text view's width and height when a gradient is requested. Both are 0 if
     * that happens before the view is laid out.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * sh1 through sh36 are bound in onCreate. Each has an onClick branch that decodes the drawable
     * with the same name as its id.
     */
    public ImageView shader1Button;
    public ImageView shader2Button;
    public ImageView shader3Button;
    public ImageView shader4Button;
    public ImageView shader5Button;
    public ImageView shader6Button;
    public ImageView shader7Button;
    public ImageView shader8Button;
    public ImageView shader9Button;
    public ImageView shader10Button;
    public ImageView shader11Button;
    public ImageView shader12Button;
    public ImageView shader13Button;
    public ImageView shader14Button;
    public ImageView shader15Button;
    public ImageView shader16Button;
    public ImageView shader17Button;
    public ImageView shader18Button;
    public ImageView shader19Button;
    public ImageView shader20Button;
    public ImageView shader21Button;
    public ImageView shader22Button;
    public ImageView shader23Button;
    public ImageView shader24Button;
    public ImageView shader25Button;
    public ImageView shader26Button;
    public ImageView shader27Button;
    public ImageView shader28Button;
    public ImageView shader29Button;
    public ImageView shader30Button;
    public ImageView shader31Button;
    public ImageView shader32Button;
    public ImageView shader33Button;
    public ImageView shader34Button;
    public ImageView shader35Button;
    public ImageView shader36Button;
    public ImageView shadowColorButton;
    public SeekBar shadowSeekBar;
    public ImageView shaderButton;
    public SeekBar sizeSeekBar;
    /**
     * Records the last color chosen by a swatch or the picker and starts as white. The picker
     * overwrites it with the view's actual current text color before opening.
     */
    public int textColor = Color.WHITE;
    /**
     * Seeded from the view's current shadow color just before the shadow dialog opens, so the
     * dialog starts on the color in use.
     */
    public int shadowColor = Color.BLACK;
    /**
     * Matches the size bar's starting progress of 30 set in onCreate.
     */
    public int defaultSize = 30;
    /**
     * Its only use in this class is choosing among the three gradient kinds.
     */
    public Random random = new Random();

    /**
     * super.onBackPressed() is not called, so this method does not finish the activity itself;
     * what happens on back is decided by BackPressHandler.
     */
    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
    }

    /**
     * Branches are tested in an if/else chain keyed on v.getId(), so a tap runs at most one
     * branch, and an id with no branch does nothing.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        // Every swatch branch follows the same steps: hide the keyboard (which also records the
        // selection), push the opacity bar to 255, then either clear the paint shader and set the
        // color directly in "textclr" mode, or go through applyShaderRGB("null") and
        // refreshTextSpan. textColor records the choice in both cases.
        if (v.getId() == R.id.c12) {
            this.hideKeyboard();
            // The OpacitySeekListener is already attached, so this fires its callback whenever the
            // progress actually changes. SeekBar clamps the value to its max.
            this.opacitySeekBar.setProgress(255);
            if (this.mode.equals("textclr")) {
                // This comes before setTextColor because a Paint with a shader draws the shader's
                // colors and uses the paint color only for alpha. Left in place, a gradient or
                // pattern would hide the swatch color.
                this.textInput.getPaint().setShader(null);
                // postInvalidate queues a redraw and requestLayout a re-measure, so the view
                // repaints after its shader is dropped.
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                // The literal is an ARGB int whose top byte 0xFF makes it fully opaque. The same
                // value is stored in textColor below.
                this.textInput.setTextColor(0xFFFC9822);
            } else {
                this.applyShaderRGB("null");
                this.refreshTextSpan(0xFFFC9822);
            }
            this.textColor = 0xFFFC9822;
        } else if (v.getId() == R.id.c3) {
            this.hideKeyboard();
            this.opacitySeekBar.setProgress(255);
            if (this.mode.equals("textclr")) {
                this.textInput.getPaint().setShader(null);
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                this.textInput.setTextColor(Color.BLUE);
            } else {
                this.applyShaderRGB("null");
                this.refreshTextSpan(Color.BLUE);
            }
            this.textColor = Color.BLUE;
        } else if (v.getId() == R.id.c2) {
            this.hideKeyboard();
            this.opacitySeekBar.setProgress(255);
            if (this.mode.equals("textclr")) {
                this.textInput.getPaint().setShader(null);
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                this.textInput.setTextColor(Color.GREEN);
            } else {
                this.applyShaderRGB("null");
                this.refreshTextSpan(Color.GREEN);
            }
            this.textColor = Color.GREEN;
        } else if (v.getId() == R.id.c1) {
            this.hideKeyboard();
            this.opacitySeekBar.setProgress(255);
            if (this.mode.equals("textclr")) {
                this.textInput.getPaint().setShader(null);
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                this.textInput.setTextColor(Color.RED);
            } else {
                this.applyShaderRGB("null");
                this.refreshTextSpan(Color.RED);
            }
            this.textColor = Color.RED;
        } else if (v.getId() == R.id.c6) {
            this.hideKeyboard();
            this.opacitySeekBar.setProgress(255);
            if (!this.mode.equals("textclr")) {
                this.applyShaderRGB("null");
                this.refreshTextSpan(Color.BLACK);
            } else {
                this.textInput.getPaint().setShader(null);
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                this.textInput.setTextColor(Color.BLACK);
            }
            this.textColor = Color.BLACK;
        } else if (v.getId() == R.id.c5) {
            this.hideKeyboard();
            this.opacitySeekBar.setProgress(255);
            if (!this.mode.equals("textclr")) {
                this.applyShaderRGB("null");
                this.refreshTextSpan(Color.WHITE);
            } else {
                this.textInput.getPaint().setShader(null);
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                this.textInput.setTextColor(Color.WHITE);
            }
            this.textColor = Color.WHITE;
        } else if (v.getId() == R.id.c4) {
            this.hideKeyboard();
            this.opacitySeekBar.setProgress(255);
            if (this.mode.equals("textclr")) {
                this.textInput.getPaint().setShader(null);
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                this.textInput.setTextColor(Color.YELLOW);
            } else {
                this.applyShaderRGB("null");
                this.refreshTextSpan(Color.YELLOW);
            }
            this.textColor = Color.YELLOW;
        } else if (v.getId() == R.id.c11) {
            this.hideKeyboard();
            this.opacitySeekBar.setProgress(255);
            if (this.mode.equals("textclr")) {
                this.textInput.getPaint().setShader(null);
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                this.textInput.setTextColor(0xFFE6046E);
            } else {
                this.applyShaderRGB("null");
                this.refreshTextSpan(0xFFE6046E);
            }
            this.textColor = 0xFFE6046E;
        } else if (v.getId() == R.id.c13) {
            this.hideKeyboard();
            this.opacitySeekBar.setProgress(255);
            if (this.mode.equals("textclr")) {
                this.textInput.getPaint().setShader(null);
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                this.textInput.setTextColor(0xFFAE1B98);
            } else {
                this.applyShaderRGB("null");
                this.refreshTextSpan(0xFFAE1B98);
            }
            this.textColor = 0xFFAE1B98;
        } else if (v.getId() == R.id.c14) {
            this.hideKeyboard();
            this.opacitySeekBar.setProgress(255);
            if (this.mode.equals("textclr")) {
                this.textInput.getPaint().setShader(null);
                this.textInput.postInvalidate();
                this.textInput.requestLayout();
                this.textInput.setTextColor(0xFF083975);
            } else {
                this.applyShaderRGB("null");
                this.refreshTextSpan(0xFF083975);
            }
            this.textColor = 0xFF083975;
        } else if (v.getId() == R.id.g1) {
            // TextView.setGravity adds TOP when no vertical bits are given, so LEFT becomes
            // LEFT|TOP. Each alignment tap therefore replaces the whole gravity, including any
            // vertical setting.
            this.textInput.setGravity(Gravity.LEFT);
        } else if (v.getId() == R.id.g2) {
            this.textInput.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (v.getId() == R.id.g3) {
            this.textInput.setGravity(Gravity.RIGHT);
        } else if (v.getId() == R.id.bold) {
            if (this.textInput.getTypeface().getStyle() == Typeface.BOLD) {
                // Passing NORMAL as the style also makes TextView turn off fake bold and text skew
                // on its paint, so bold that was synthesized is removed as well.
                this.textInput.setTypeface(Typeface.create(this.textInput.getTypeface(), Typeface.NORMAL),
                        Typeface.NORMAL);
            } else if (this.textInput.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                // The reset to NORMAL runs first so that getStyle() reads 0 on the next line,
                // which makes ITALIC | 0 rebuild a plain italic with the bold bit gone.
                this.textInput.setTypeface(Typeface.create(this.textInput.getTypeface(), Typeface.NORMAL),
                        Typeface.NORMAL);
                this.textInput.setTypeface(this.textInput.getTypeface(),
                        Typeface.ITALIC | this.textInput.getTypeface().getStyle());
            } else {
                // For a face without a real bold variant, TextView fakes the missing weight on the
                // paint when given the combined style.
                this.textInput.setTypeface(this.textInput.getTypeface(),
                        this.textInput.getTypeface().getStyle() | Typeface.BOLD);
            }
            // A bold change alters glyph widths, so the view is redrawn and measured again.
            this.textInput.invalidate();
            this.textInput.requestLayout();
        } else if (v.getId() == R.id.italic) {
            // Mirrors the bold toggle for the italic bit. ITALIC goes to NORMAL, BOLD_ITALIC goes
            // to BOLD by resetting to NORMAL and then OR-ing BOLD onto 0, and anything else gains
            // ITALIC.
            if (this.textInput.getTypeface().getStyle() == Typeface.ITALIC) {
                this.textInput.setTypeface(Typeface.create(this.textInput.getTypeface(), Typeface.NORMAL),
                        Typeface.NORMAL);
            } else if (this.textInput.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                this.textInput.setTypeface(Typeface.create(this.textInput.getTypeface(), Typeface.NORMAL),
                        Typeface.NORMAL);
                // getStyle() reads 0 after the reset above, so this yields exactly BOLD.
                this.textInput.setTypeface(this.textInput.getTypeface(),
                        this.textInput.getTypeface().getStyle() | Typeface.BOLD);
            } else {
                this.textInput.setTypeface(this.textInput.getTypeface(),
                        Typeface.ITALIC | this.textInput.getTypeface().getStyle());
            }
        } else if (v.getId() == R.id.underline) {
            // Masks out the one flag to test it. For example, if the flags are UNDERLINE_TEXT_FLAG
            // | ANTI_ALIAS_FLAG, the AND leaves the underline bit and the else branch clears only
            // that bit, keeping anti-aliasing.
            if ((this.textInput.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != Paint.UNDERLINE_TEXT_FLAG) {
                this.textInput.setPaintFlags(this.textInput.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                this.textInput.setPaintFlags(this.textInput.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
        } else if (v.getId() == R.id.strike) {
            // Same mask test as underline, using the strike-through bit. The two flags are
            // independent, so text can carry both.
            if ((this.textInput.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != Paint.STRIKE_THRU_TEXT_FLAG) {
                this.textInput.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | this.textInput.getPaintFlags());
            } else {
                this.textInput.setPaintFlags(this.textInput.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else if (v.getId() == R.id.colorpicker) {
            // The keyboard is hidden before the dialog opens so it does not cover the picker.
            this.hideKeyboard();
            if (this.mode.equals("textclr")) {
                // The picker starts on the color actually drawn, rather than the stored field, in
                // case a listener changed the text color directly.
                this.textColor = this.textInput.getCurrentTextColor();
                AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, this.textColor,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                if (TextEffectActivity.this.mode.equals("textclr")) {
                                    // As with the swatches, a gradient or image fill is cleared
                                    // so that the picked color shows.
                                    TextEffectActivity.this.textInput.getPaint().setShader(null);
                                    TextEffectActivity.this.textInput.postInvalidate();
                                    TextEffectActivity.this.textInput.requestLayout();
                                    TextEffectActivity.this.textInput.setTextColor(color);
                                } else {
                                    TextEffectActivity.this.applyShaderRGB("null");
                                    TextEffectActivity.this.refreshTextSpan(color);
                                }
                                TextEffectActivity.this.textColor = color;
                                // As in the swatches, the opacity bar goes back to 255 after a new
                                // color, here only once the user confirms.
                                TextEffectActivity.this.opacitySeekBar.setProgress(255);
                            }

                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {
                            }
                        });
                // The dialog is shown without blocking; the color is applied later in onOk, and
                // canceling changes nothing.
                colorPickerDialog.dialog.show();
                // Returning here ends the "textclr" case as soon as the dialog is up.
                return;
            }
            if (!this.textInput.getTag().equals("text_tv") && !this.textInput.getTag().equals("text_tv1")
                    && !this.textInput.getTag().equals("text_tv2") && !this.textInput.getTag().equals("text_tv3")) {
                this.textInput.getTag().equals("text_tv4");
            }
            throw null;
        } else if (v.getId() == R.id.gradiend_color) {

            // Taken at tap time, these reflect the current laid-out size, so the gradient matches
            // text that has grown or been resized since the last tap.
            this.viewWidth = this.textInput.getWidth();
            this.viewHeight = this.textInput.getHeight();
            this.gradientHelper = new GradientFactory(this, new Point(this.viewWidth, this.viewHeight));
            // nextInt(3) returns 0, 1 or 2 with equal odds, choosing a linear, radial or sweep
            // gradient.
            int whichWay = this.random.nextInt(3);

            if (whichWay == 0) {
                this.gradientShader = this.gradientHelper.createLinearGradient();
            } else if (whichWay == 1) {
                this.gradientShader = this.gradientHelper.createRadialGradient();

            } else {
                this.gradientShader = this.gradientHelper.createSweepGradient();
            }
            this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Once set on the paint, the gradient colors the glyphs until a swatch, the plain sh
            // button or a pattern replaces the shader.
            this.textInput.getPaint().setShader(this.gradientShader);
        } else if (v.getId() == R.id.la_color) {
            // The four option panels are kept exclusive: each tab hides the other three, then
            // toggles its own, so a second tap on the same tab closes it.
            this.topOptionLayout.setVisibility(View.GONE);
            this.opacityLayout.setVisibility(View.GONE);
            this.shaderLayout.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            if (this.colorLayout.getVisibility() != View.VISIBLE) {

                this.colorLayout.setVisibility(View.VISIBLE);

            } else {

                this.colorLayout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.sd_color) {
            // Outside "textshadow" mode the dialog opens on the stored shadowColor, which starts
            // as black.
            if (this.shadowMode.equals("textshadow")) {
                this.shadowColor = this.textInput.getShadowColor();
            }

            AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, this.shadowColor,
                    new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            TextEffectActivity.this.hideKeyboard();
                            if (TextEffectActivity.this.shadowMode.equals("textshadow")) {
                                // Keeps the current radius and offsets and swaps only the color.
                                // Paint removes the shadow layer when the radius is 0, so a picked
                                // color shows only once the shadow bar has set a non-zero radius.
                                TextEffectActivity.this.textInput.setShadowLayer(TextEffectActivity.this.textInput.getShadowRadius(), TextEffectActivity.this.textInput.getShadowDx(),
                                        TextEffectActivity.this.textInput.getShadowDy(), color);
                                TextEffectActivity.this.shadowColor = color;
                            }
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {
                        }
                    });
            // Unlike the text picker, this opens in every shadow mode; the mode is checked again
            // in onOk before anything is applied.
            colorPickerDialog.dialog.show();


        } else if (v.getId() == R.id.la_size) {
            // The size tab shows and hides the opacity panel together with topOptionLayout.
            this.colorLayout.setVisibility(View.GONE);
            // This VISIBLE is overwritten by the toggle below. The net result is both panels
            // shown, if topOptionLayout was hidden, or both hidden.
            this.opacityLayout.setVisibility(View.VISIBLE);
            this.shaderLayout.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            if (this.topOptionLayout.getVisibility() != View.VISIBLE) {
                this.topOptionLayout.setVisibility(View.VISIBLE);
                this.opacityLayout.setVisibility(View.VISIBLE);
            } else {
                this.topOptionLayout.setVisibility(View.GONE);
                this.opacityLayout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.la_shader) {
            // Same exclusive toggle for the pattern panel.
            this.opacityLayout.setVisibility(View.GONE);
            this.topOptionLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            if (this.shaderLayout.getVisibility() != View.VISIBLE) {

                this.shaderLayout.setVisibility(View.VISIBLE);

            } else {

                this.shaderLayout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.la_shadow) {

            // Same exclusive toggle for the shadow panel.
            this.opacityLayout.setVisibility(View.GONE);
            this.topOptionLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
            this.shaderLayout.setVisibility(View.GONE);
            if (this.shadowLayout.getVisibility() != View.VISIBLE) {

                this.shadowLayout.setVisibility(View.VISIBLE);

            } else {

                this.shadowLayout.setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.sh) {
            // The plain sh button removes any pattern or gradient, leaving the text in its plain
            // text color.
            this.hideKeyboard();

            if (!this.shaderMode.equals("textshader")) {

                this.applyShaderRGB("null");
            } else {

                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(null);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh1) {
            // MIRROR tiling flips the image at each edge. For example, a pattern 100 px wide on
            // text 300 px wide repeats as normal, mirrored, normal, so the tiles meet without
            // seams. The bitmap is decoded on every tap, before the mode is checked.
            Shader shader = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh1),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh1");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // In the default "textshader" mode the pattern goes straight onto the text paint,
                // replacing any gradient or earlier pattern.
                this.textInput.getPaint().setShader(shader);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh2) {
            // Same as sh1, using the drawable named sh2; the span path gets that same name as a
            // string.
            Shader shader2 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh2),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh2");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader2);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh3) {
            Shader shader3 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh3),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh3");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader3);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh4) {
            Shader shader4 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh4),
                    TileMode.MIRROR, TileMode.MIRROR);
            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh4");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader4);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh5) {
            Shader shader5 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh5),
                    TileMode.MIRROR, TileMode.MIRROR);


            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh5");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader5);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh6) {
            Shader shader6 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh6),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh6");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader6);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh7) {
            Shader shader7 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh7),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh7");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader7);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh8) {
            Shader shader8 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh8),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh8");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader8);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh9) {
            Shader shader9 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh9),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh9");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader9);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh10) {
            // Same as sh1, using drawable sh10, passed to applyShaderRGB as "sh10" outside
            // "textshader" mode.
            Shader shader10 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh10),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh10");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader10);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh11) {
            Shader shader11 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh11),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh11");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader11);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh12) {
            Shader shader12 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh12),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh12");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader12);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh13) {
            Shader shader13 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh13),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh13");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader13);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh14) {
            Shader shader14 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh14),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh14");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader14);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh15) {
            Shader shader15 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh15),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh15");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader15);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh16) {
            Shader shader16 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh16),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh16");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader16);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh17) {
            Shader shader17 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh17),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh17");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader17);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh18) {
            Shader shader18 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh18),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh18");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader18);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh19) {
            Shader shader19 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh19),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh19");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader19);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh20) {
            // Same as sh1, using drawable sh20.
            Shader shader20 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh20),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh20");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader20);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh21) {
            Shader shader21 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh21),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh21");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader21);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh22) {
            Shader shader22 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh22),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh22");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader22);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh23) {
            Shader shader23 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh23),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh23");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader23);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh24) {
            Shader shader24 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh24),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh24");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader24);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh25) {
            Shader shader25 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh25),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh25");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader25);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh26) {
            Shader shader26 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh26),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh26");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader26);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh27) {
            Shader shader27 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh27),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh27");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader27);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh28) {
            Shader shader28 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh28),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh28");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader28);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh29) {
            Shader shader29 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh29),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh29");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader29);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh30) {
            Shader shader30 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh30),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh30");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader30);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh31) {
            Shader shader31 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh31),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh31");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader31);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh32) {
            Shader shader32 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh32),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh32");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader32);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh33) {
            Shader shader33 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh33),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh33");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader33);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh34) {
            Shader shader34 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh34),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh34");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader34);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh35) {
            Shader shader35= new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh35),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh35");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader35);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.sh36) {
            // Last pattern branch, the same as sh1 with drawable sh36.
            Shader shader36 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.sh36),
                    TileMode.MIRROR, TileMode.MIRROR);

            this.hideKeyboard();
            if (!this.shaderMode.equals("textshader")) {
                this.applyShaderRGB("sh36");
            } else {
                this.textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.textInput.getPaint().setShader(shader36);
                this.textInput.invalidate();
                this.textInput.requestLayout();
            }
        } else if (v.getId() == R.id.iv_done) {
            // Focus and the composing region are cleared before the capture, so the frame is drawn
            // without a caret or the input method's composing underline.
            this.textInput.clearFocus();
            this.textInput.clearComposingText();
            // Only a truly empty string is refused. Text of only spaces passes, and if it leaves
            // every pixel transparent, resultBitmap is null even though RESULT_OK is sent.
            if (!this.textInput.getText().toString().isEmpty()) {
                // The whole FrameLayout is captured, not just the EditText, so any background or
                // other child in the frame widens the cropped bounds.
                resultBitmap = captureTrimmedBitmap(this.textFrame);
                this.setResult(RESULT_OK);
                this.finish();
            } else {
                // The error shows inline on the field and the activity stays open for more input.
                this.textInput.setError("Please Enter Text");
            }


        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below; otherwise they return
        // null.
        this.setContentView(R.layout.activity_text_effect);
        Preference.bannerAd.load(this, (RelativeLayout) this.findViewById(R.id.ll_banner));
        // textInput is assigned first because hideKeyboard, the gradient branch and the listeners
        // all work on it.
        this.textInput = this.findViewById(R.id.texteffect_tabtxt_demo);
        this.alignLeftButton = this.findViewById(R.id.g1);
        this.alignLeftButton.setOnClickListener(this);

        this.alignCenterButton = this.findViewById(R.id.g2);
        this.alignCenterButton.setOnClickListener(this);

        this.alignRightButton = this.findViewById(R.id.g3);
        this.alignRightButton.setOnClickListener(this);

        this.boldButton = this.findViewById(R.id.bold);
        this.boldButton.setOnClickListener(this);

        this.italicButton = this.findViewById(R.id.italic);
        this.italicButton.setOnClickListener(this);

        this.underlineButton = this.findViewById(R.id.underline);
        this.underlineButton.setOnClickListener(this);

        this.strikeButton = this.findViewById(R.id.strike);
        this.strikeButton.setOnClickListener(this);

        // The opacity bar gets its listener here, so later setProgress(255) calls from the
        // swatches reach OpacitySeekListener.
        this.opacitySeekBar = this.findViewById(R.id.opacity_seek);
        this.backButton = this.findViewById(R.id.iv_back);
        // Back taps on the arrow go to BackClickListener instead of onClick.
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));

        this.sizeTabLayout = this.findViewById(R.id.la_size);
        this.sizeTabLayout.setOnClickListener(this);

        this.colorTabLayout = this.findViewById(R.id.la_color);
        this.colorTabLayout.setOnClickListener(this);

        this.shaderTabLayout = this.findViewById(R.id.la_shader);
        this.shaderTabLayout.setOnClickListener(this);

        this.shadowTabLayout = this.findViewById(R.id.la_shadow);
        this.shadowTabLayout.setOnClickListener(this);

        // Nothing here sets these panels' starting visibility, so it comes from the layout file;
        // the tab branches in onClick take it over from there.
        this.topOptionLayout = this.findViewById(R.id.top_option);
        this.shadowLayout = this.findViewById(R.id.shadow_rel);
        this.colorLayout = this.findViewById(R.id.color_rel);
        this.opacityLayout = this.findViewById(R.id.opacity_rel);
        this.shaderLayout = this.findViewById(R.id.shader_rel);
        this.textFrame = this.findViewById(R.id.FLText);
        this.fontList = new ArrayList<>();
        // Fonts are appended in call order, so their positions in fontList follow f1 to f17.
        FontLoader.loadFont(this, "font/f1.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f2.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f3.ttf", this.fontList);
        FontLoader.loadFont(this, "font/f4.ttf", this.fontList);
        FontLoader.loadFont(this, "font/f5.ttf", this.fontList);
        FontLoader.loadFont(this, "font/f6.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f7.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f8.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f9.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f10.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f11.ttf", this.fontList);
        FontLoader.loadFont(this, "font/f12.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f13.ttf", this.fontList);
        FontLoader.loadFont(this, "font/f14.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f15.TTF", this.fontList);
        FontLoader.loadFont(this, "font/f16.ttf", this.fontList);
        FontLoader.loadFont(this, "font/f17.TTF", this.fontList);
        // The eighteenth font is loaded with createFromAsset directly rather than through
        // FontLoader. That call throws a RuntimeException at startup if the asset cannot be read
        // as a font.
        this.fontList.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f18.TTF"));

        this.fontSpinner = this.findViewById(R.id.spinnerFont);

        // The adapter gets the fully filled list, because every font is loaded above before this
        // line runs.
        this.fontAdapter = new FontAdapter(this, this.fontList, "Font");

        this.gradientButton =
                this.findViewById(R.id.gradiend_color);
        this.gradientButton.setOnClickListener(this);
        // The adapter is set before the selection listener. Spinner still reports its initial
        // selection once laid out, so FontSelectListener also runs for position 0 without a tap.
        this.fontSpinner.setAdapter(this.fontAdapter);

        this.fontSpinner.setOnItemSelectedListener(new FontSelectListener(this));

        this.shaderButton = this.findViewById(R.id.sh);
        this.shaderButton.setOnClickListener(this);

        this.shader1Button = this.findViewById(R.id.sh1);
        this.shader1Button.setOnClickListener(this);

        this.shader2Button = this.findViewById(R.id.sh2);
        this.shader2Button.setOnClickListener(this);

        this.shader3Button = this.findViewById(R.id.sh3);
        this.shader3Button.setOnClickListener(this);

        this.shader4Button = this.findViewById(R.id.sh4);
        this.shader4Button.setOnClickListener(this);

        this.shader5Button = this.findViewById(R.id.sh5);
        this.shader5Button.setOnClickListener(this);

        this.shader6Button = this.findViewById(R.id.sh6);
        this.shader6Button.setOnClickListener(this);

        this.shader7Button = this.findViewById(R.id.sh7);
        this.shader7Button.setOnClickListener(this);

        this.shader8Button = this.findViewById(R.id.sh8);
        this.shader8Button.setOnClickListener(this);

        this.shader9Button = this.findViewById(R.id.sh9);
        this.shader9Button.setOnClickListener(this);

        this.shader10Button = this.findViewById(R.id.sh10);
        this.shader10Button.setOnClickListener(this);

        this.shader11Button = this.findViewById(R.id.sh11);
        this.shader11Button.setOnClickListener(this);

        this.shader12Button = this.findViewById(R.id.sh12);
        this.shader12Button.setOnClickListener(this);

        this.shader13Button = this.findViewById(R.id.sh13);
        this.shader13Button.setOnClickListener(this);

        this.shader14Button = this.findViewById(R.id.sh14);
        this.shader14Button.setOnClickListener(this);

        this.shader15Button = this.findViewById(R.id.sh15);
        this.shader15Button.setOnClickListener(this);

        this.shader16Button = this.findViewById(R.id.sh16);
        this.shader16Button.setOnClickListener(this);

        this.shader17Button = this.findViewById(R.id.sh17);
        this.shader17Button.setOnClickListener(this);

        this.shader18Button = this.findViewById(R.id.sh18);
        this.shader18Button.setOnClickListener(this);

        this.shader19Button = this.findViewById(R.id.sh19);
        this.shader19Button.setOnClickListener(this);
        this.shader20Button = this.findViewById(R.id.sh20);
        this.shader20Button.setOnClickListener(this);

        this.shader21Button = this.findViewById(R.id.sh21);
        this.shader21Button.setOnClickListener(this);

        this.shader22Button = this.findViewById(R.id.sh22);
        this.shader22Button.setOnClickListener(this);

        this.shader23Button = this.findViewById(R.id.sh23);
        this.shader23Button.setOnClickListener(this);

        this.shader24Button = this.findViewById(R.id.sh24);
        this.shader24Button.setOnClickListener(this);

        this.shader25Button = this.findViewById(R.id.sh25);
        this.shader25Button.setOnClickListener(this);

        this.shader26Button = this.findViewById(R.id.sh26);
        this.shader26Button.setOnClickListener(this);

        this.shader27Button = this.findViewById(R.id.sh27);
        this.shader27Button.setOnClickListener(this);

        this.shader28Button = this.findViewById(R.id.sh28);
        this.shader28Button.setOnClickListener(this);

        this.shader29Button = this.findViewById(R.id.sh29);
        this.shader29Button.setOnClickListener(this);

        this.shader30Button = this.findViewById(R.id.sh30);
        this.shader30Button.setOnClickListener(this);

        this.shader31Button = this.findViewById(R.id.sh31);
        this.shader31Button.setOnClickListener(this);

        this.shader32Button = this.findViewById(R.id.sh32);
        this.shader32Button.setOnClickListener(this);

        this.shader33Button = this.findViewById(R.id.sh33);
        this.shader33Button.setOnClickListener(this);

        this.shader34Button = this.findViewById(R.id.sh34);
        this.shader34Button.setOnClickListener(this);

        this.shader35Button = this.findViewById(R.id.sh35);
        this.shader35Button.setOnClickListener(this);

        this.shader36Button = this.findViewById(R.id.sh36);
        this.shader36Button.setOnClickListener(this);

        this.shadowColorButton = this.findViewById(R.id.sd_color);
        this.shadowColorButton.setOnClickListener(this);

        this.doneButton = this.findViewById(R.id.iv_done);
        this.doneButton.setOnClickListener(this);

        this.shadowSeekBar = this.findViewById(R.id.shadow_seekBar);
        // Progress is set before the listener is attached, so the starting value of 1 does not
        // trigger ShadowSeekListener.
        this.shadowSeekBar.setProgress(1);
        this.shadowSeekBar.setOnSeekBarChangeListener(new ShadowSeekListener(this));

        this.sizeSeekBar = this.findViewById(R.id.size_seek);
        // The range becomes 0 to 70, and the starting 30 equals defaultSize. Both are set before
        // TextSizeSeekListener is attached, so neither triggers it.
        this.sizeSeekBar.setMax(70);
        this.sizeSeekBar.setProgress(30);
        this.sizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
    }

    /**
     * Records the selection into mSelectionStart and mSelectionEnd, hides the caret, and dismisses
     * the soft keyboard only when the range is not the whole text. For example, with "Hello"
     * focused and the cursor at 3, the range is 3..3, which is not 0..5, so the keyboard is
     * hidden. With 0..5 selected, or the field unfocused, it is left alone. Nothing in this class
     * makes the caret visible again.
     */
    public void hideKeyboard() {
        // When the field is not focused the range defaults to the whole text, 0 to its length.
        this.mSelectionStart = 0;
        this.mSelectionEnd = this.textInput.getText().length();
        this.textInput.setCursorVisible(false);
        if (this.textInput.isFocused()) {
            int textStart = this.textInput.getSelectionStart();
            int textEnd = this.textInput.getSelectionEnd();
            // getSelectionStart returns -1 when there is no selection, and Math.max maps that to
            // 0. min and max order a backwards drag, so start 7 and end 2 become 2..7.
            this.mSelectionStart = Math.max(0, Math.min(textStart, textEnd));
            this.mSelectionEnd = Math.max(0, Math.max(textStart, textEnd));
        }
        // Only when not the whole text is selected
        if (this.mSelectionStart != 0 || this.mSelectionEnd != this.textInput.length()) {

            // The range is recomputed here in the same way as above, so both values match what was
            // just tested.
            this.mSelectionStart = 0;
            this.mSelectionEnd = this.textInput.getText().length();

            if (this.textInput.isFocused()) {
                this.textInput.getSelectionStart();
                this.textInput.getSelectionEnd();
                int textStart = this.textInput.getSelectionStart();
                int textEnd = this.textInput.getSelectionEnd();
                this.mSelectionStart = Math.max(0, Math.min(textStart, textEnd));
                this.mSelectionEnd = Math.max(0, Math.max(textStart, textEnd));
                if (this.mSelectionStart != this.mSelectionEnd) {

                    float textSizeCurrent = this.textInput.getTextSize();
                    float density = this.getResources().getDisplayMetrics().density;
                    int textColorCurrent = this.textInput.getCurrentTextColor();

                    if (!this.textInput.getTag().equals("text_tv") && !this.textInput.getTag().equals(
                            "text_tv1") && !this.textInput.getTag().equals("text_tv2") && !this.textInput.getTag().equals("text_tv3")) {
                        this.textInput.getTag().equals("text_tv4");
                    }
                    if (!this.textInput.getTag().equals("text_tv") && !this.textInput.getTag().equals(
                            "text_tv1") && !this.textInput.getTag().equals("text_tv2") && !this.textInput.getTag().equals("text_tv3")) {
                        this.textInput.getTag().equals("text_tv4");
                    }

                    this.textInput.getShadowDx();
                    this.textInput.getShadowDy();
                    this.textInput.getShadowRadius();
                    this.textInput.getShadowColor();

                    if (this.textInput.getTag().equals("text_tv")) {
                        throw null;
                    } else if (this.textInput.getTag().equals("text_tv1")) {
                        throw null;
                    } else if (this.textInput.getTag().equals("text_tv2")) {
                        throw null;
                    } else if (this.textInput.getTag().equals("text_tv3")) {
                        throw null;
                    } else if (this.textInput.getTag().equals("text_tv4")) {
                        throw null;
                    }
                }
            }

            // The window token comes from whichever view holds focus. getCurrentFocus is null when
            // no view has it, and then there is no keyboard call.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                // Flag 0 means no extra hide conditions are passed, so the keyboard is asked to
                // close whether it was shown implicitly or by the user.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Draws the view at full size, then scans every pixel for alpha above zero to find the
     * tightest box around visible content, and returns a copy of just that box. It returns null
     * when nothing is visible.
     */
    public final Bitmap captureTrimmedBitmap(View view) {

        // Create full-size bitmap and draw the view on it
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // view.draw paints the view's background as well as its children, so an opaque background
        // makes every pixel count and the crop keeps the full frame.
        view.draw(canvas);

        // Now find trimmed bounds of text
        int left = bitmap.getWidth(), top = bitmap.getHeight(), right = -1, bottom = -1;
        // One getPixel call per pixel: a 1080 by 400 frame costs 432,000 calls on the UI thread.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // getPixel returns an ARGB int, and >> sign-extends, so the mask is needed.
                // 0x80FFFFFF >> 24 is 0xFFFFFF80, and the mask leaves 0x80, which is 128.
                int alpha = bitmap.getPixel(x, y) >> 24 & 0xff;
                if (alpha > 0) { // pixel is not 100% transparent
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }

        // Check bounds are okay (text might be blank)
        if (right < left || bottom < top) return null;

        // Create small trimmed bitmap based on bounds of text
        int width = right - left + 1;
        int height = bottom - top + 1;

        // This overload copies the given region from the source bitmap, starting at (left, top).
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    public void refreshTextSpan(int color) {
        // toString() keeps only the characters, so any spans already on the text are dropped
        // before it is set again.
        SpannableString spanString = new SpannableString(this.textInput.getText().toString());
        if (this.textInput.getTag().equals("text_tv")) {
            throw null;
        } else if (this.textInput.getTag().equals("text_tv1")) {
            throw null;
        } else if (this.textInput.getTag().equals("text_tv2")) {
            throw null;
        } else if (this.textInput.getTag().equals("text_tv3")) {
            throw null;
        } else if (this.textInput.getTag().equals("text_tv4")) {
            throw null;
        }
        CharSequence originalText = new SpannableStringBuilder().append(spanString);
        // Setting the text again fires the EditText's text watchers and moves the selection, so
        // the range saved by hideKeyboard no longer matches the view afterwards.
        this.textInput.setText(originalText.subSequence(0, originalText.length()));

        Spannable wordtoSpan = new SpannableStringBuilder().append(spanString);
        this.textInput.setText(wordtoSpan.subSequence(0, wordtoSpan.length()));
    }

    /**
     * drawableName is a drawable resource name, or the string "null" for no image.
     */
    public void applyShaderRGB(String drawableName) {
        // drawableName is resolved at runtime, so "sh7" maps to the drawable resource named sh7 in
        // this app's package. Passing "null" skips the image and only rewrites the text.
        SpannableString spanString = new SpannableString(this.textInput.getText().toString());
        if (this.textInput.getTag().equals("text_tv")) {
            throw null;
        } else if (this.textInput.getTag().equals("text_tv1")) {
            throw null;
        } else if (this.textInput.getTag().equals("text_tv2")) {
            throw null;
        } else if (this.textInput.getTag().equals("text_tv3")) {
            throw null;
        } else if (this.textInput.getTag().equals("text_tv4")) {
            throw null;
        }


        Bitmap shaderBitmap;
        // Compared as a string, so the sentinel is the literal "null", not a null reference; a
        // null argument would throw on this call.
        if (!drawableName.equals("null")) {

            // getIdentifier searches by name in the "drawable" type of this package and returns 0
            // when no resource has that name.
            int resourceId = this.getResources().getIdentifier(drawableName, "drawable",
                    this.getPackageName());

            // The decode uses the resource id from the lookup above, with default decoding
            // options.
            shaderBitmap = BitmapFactory.decodeResource(this.getResources(), resourceId);

            new BitmapShader(shaderBitmap, TileMode.MIRROR, TileMode.MIRROR);
        }

        // As in refreshTextSpan, the text is replaced with a plain copy that has no spans, which
        // also moves the selection.
        CharSequence originalText = new SpannableStringBuilder().append(spanString);
        this.textInput.setText(originalText.subSequence(0, originalText.length()));
    }
}
