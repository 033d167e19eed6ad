/*
 * Lets the user brush over a photo so that chosen areas take on a filtered copy. onCreate decodes
 * the photo, renders the filtered copy into whitenedBitmap and copies the photo into resultBitmap.
 * Touches on the right view then clear brushed pixels of resultBitmap to transparent through
 * drawCanvas. refreshViews later flattens the left view's bitmap under resultBitmap into
 * mergedBitmap and makes that the new resultBitmap, so cleared areas take the left bitmap's
 * pixels. In zoom mode, touches only pan and zoom both views together, and onDestroy recycles the
 * screen's bitmap fields.
 */
package org.beltavex.accessories.accessories;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.SetFilterTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import app.core.ui.listener.PackLoader;
import app.ui.WhiteLevelOneListener;
import app.ui.WhiteLevelTwoListener;
import app.ui.WhiteSaveListener;
import app.ui.WhiteToggleListener;

import app.core.util.ImageDecoder;

import java.io.File;

import org.beltavex.accessories.draw.ImageViewTouchAndDraw;
import org.beltavex.accessories.subfile.TouchImageView;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * Photo whitening screen. The right view shows resultBitmap, which touches paint into. The left
 * view shows the whitened or the original photo, chosen by whiteLevel (1 or 2).
 */
public class BeautyWhiteActivity extends AppCompatActivity implements
		View.OnTouchListener {

	public String tempPath;
	public ImageView zoomImage;
	public ImageView whitenImage;
	public ImageView eraseImage;
	public TextView zoomText;
	public TextView whitenText;
	public TextView eraseText;
	public LinearLayout zoomLayout;
	public LinearLayout whitenLayout;
	public LinearLayout doneLayout;
	public Context context;
	public int imageHeight = 0;
	public int imageWidth = 0;
	public static Bitmap sharedBitmap;

	public ImageViewTouchAndDraw leftView;
	public ImageViewTouchAndDraw rightView;
	public Boolean touched = false;
	/**
	 * True once resultBitmap holds the copy of the photo; the first refreshViews call consumes it
	 * to display both views, and later calls take the merge path instead.
	 */
	public boolean initialized = false;

	public boolean zoomMode = false;

	public Bitmap originalBitmap;
	public Bitmap whitenedBitmap = null;
	public Bitmap resultBitmap = null;
	public Bitmap mergedBitmap = null;
	/**
	 * Passed to refreshViews as mode; any value other than 1 or 2 makes refreshViews return
	 * without changing the views.
	 */
	public int whiteLevel = 1;

	public Canvas mergeCanvas = null;

	public Paint brushPaint;
	public Path drawPath;
	public Canvas drawCanvas;
	public float lastTouchX;
	public float lastTouchY;
	public int resultCode = 500;
	public ImageView doneImage;
	public File tempFile;
	public TouchImageView touchImage;

	@Override
	public void onBackPressed() {
		AdManager.show();
		// Reports RESULT_CANCELED with an empty intent, so the caller gets no image from this
		// screen.
		Intent resultIntent = new Intent();
		setResult(Activity.RESULT_CANCELED, resultIntent);
		touched = false;
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beauty_white);
		RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.ll_banner);
		Preference.bannerAd.load(this, bannerLayout);
		context = this;
		tempPath = getIntent().getStringExtra("imagePath");

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		ImageDecoder imageDecoder = new ImageDecoder();
		String path = getIntent().getStringExtra("imagePath");

		// Decoded with the screen width in pixels as the size argument; each later bitmap here is
		// created at this decoded size, so the painted and merged layers line up pixel for pixel
		// with originalBitmap.
		originalBitmap = imageDecoder.decode(path,
				displayMetrics.widthPixels);

		imageWidth = originalBitmap.getWidth();
		imageHeight = originalBitmap.getHeight();
		zoomLayout = (LinearLayout) findViewById(R.id.linWhiteZoom);
		whitenLayout = (LinearLayout) findViewById(R.id.linWhiten);
		doneLayout = (LinearLayout) findViewById(R.id.linWhiteDone);
		leftView = (ImageViewTouchAndDraw) findViewById(R.id.mViewWhite1);
		rightView = (ImageViewTouchAndDraw) findViewById(R.id.mViewWhite2);
		doneImage = (ImageView) findViewById(R.id.iv_done);
		touchImage = (TouchImageView) findViewById(R.id.touch_image);
		rightView.setOnTouchListener(this);

		// Render the filtered copy of the photo; on failure it stays null.
		try {
			PackLoader packLoader = new PackLoader();
			GPUImage imageProcessor = new GPUImage(this);
			GPUImageFilter packA = imageProcessor.filter = packLoader.createFilter(context);
			GPUImageRenderer engineA = imageProcessor.renderer;
			engineA.runOnDraw(new SetFilterTask(engineA, packA));
			GPUImageFilter packB = imageProcessor.filter = packLoader.createFilter(this);
			GPUImageRenderer engineB = imageProcessor.renderer;
			engineB.runOnDraw(new SetFilterTask(engineB, packB));
			imageProcessor.currentBitmap = originalBitmap;
			imageProcessor.renderer.setImageBitmap(originalBitmap, false);
			whitenedBitmap = imageProcessor.getBitmapWithFilterApplied(originalBitmap);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}

		brushPaint = new Paint();
		// DST_IN scales the destination by the paint's alpha, so with alpha 0 a stroke clears
		// resultBitmap to transparent; the 15 pixel blur makes stroke edges only partly
		// transparent, giving a soft brush.
		brushPaint.setAlpha(0);
		brushPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_IN));
		brushPaint.setAntiAlias(true);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		brushPaint.setStrokeWidth(30);
		brushPaint.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL));
		brushPaint.setFilterBitmap(false);

		drawPath = new Path();
		// ARGB_8888 gives resultBitmap the alpha channel the brush clears; drawCanvas paints into
		// it until refreshViews replaces both.
		resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight,
				Bitmap.Config.ARGB_8888);
		drawCanvas = new Canvas();
		drawCanvas.setBitmap(resultBitmap);
		drawCanvas.drawBitmap(originalBitmap, 0, 0, null);
		initialized = true;
		refreshViews(0, whiteLevel);
		zoomImage = (ImageView) findViewById(R.id.imgWhiteZoom);
		whitenImage = (ImageView) findViewById(R.id.imgWhiten);
		eraseImage = (ImageView) findViewById(R.id.imgWhiteErase);
		zoomText = (TextView) findViewById(R.id.txtWhiteZoom);
		whitenText = (TextView) findViewById(R.id.txtWhiten);
		eraseText = (TextView) findViewById(R.id.txtWhiteErase);
		whitenLayout.setOnClickListener(new WhiteLevelOneListener(this));
		doneLayout.setOnClickListener(new WhiteLevelTwoListener(this));
		doneImage.setOnClickListener(new WhiteSaveListener(this));
		zoomLayout.setOnClickListener(new WhiteToggleListener(this));

		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	/**
	 * In zoom mode, events only pan and zoom both views. Otherwise they paint into resultBitmap.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touched = Boolean.valueOf(true);

		ImageViewTouchAndDraw.DrawMode mode = ImageViewTouchAndDraw.DrawMode.IMAGE;

		((ImageViewTouchAndDraw) v).setScaleType(ImageView.ScaleType.MATRIX);

		// Both views get the same event, so they pan and zoom in step; an IllegalArgumentException
		// from touch handling counts as an unhandled event.
		if (zoomMode) {
			leftView.setScaleType(ImageView.ScaleType.MATRIX);

			try {
				leftView.setDrawMode(mode);
				rightView.setDrawMode(mode);
				leftView.onTouchEvent(event);
				return ((ImageViewTouchAndDraw) v).onTouchEvent(event);
			} catch (IllegalArgumentException e) {
				return false;
			}

		}
		// Map view coordinates onto the bitmap being painted.
		Matrix drawCanvasMatrix = new Matrix();
		// Only the scale and translation entries are used: bitmap point = (view point minus
		// translation) times inverse scale. For scale 2 and translation (100, 50), a touch at
		// (300, 250) lands on bitmap pixel (100, 100).
		Matrix invertMatrix = new Matrix(
				((ImageView) v).getImageMatrix());
		drawCanvasMatrix.reset();
		float[] storedMatrix = new float[9];
		invertMatrix.getValues(storedMatrix);

		invertMatrix.invert(invertMatrix);
		float[] actMatrix = new float[9];
		invertMatrix.getValues(actMatrix);
		drawCanvasMatrix.postTranslate(-storedMatrix[Matrix.MTRANS_X],
				-storedMatrix[Matrix.MTRANS_Y]);
		drawCanvasMatrix.postScale(actMatrix[Matrix.MSCALE_X],
				actMatrix[Matrix.MSCALE_Y]);

		// The path stays in view coordinates and this matrix maps it onto the bitmap; it also
		// scales the stroke width, so the brush keeps the same on-screen size at any zoom.
		drawCanvas.setMatrix(drawCanvasMatrix);

		switch (event.getAction()) {
		// Actions other than down, up and move paint nothing but still refresh the view.
		case MotionEvent.ACTION_DOWN:
			float x = event.getX();
			float y = event.getY();

			this.drawPath.reset();
			this.drawPath.moveTo(x, y);

			this.lastTouchX = x;
			this.lastTouchY = y;

			// Each new stroke uses width 55, replacing the 30 set in onCreate.
			brushPaint.setStrokeWidth(55);
			break;
		case MotionEvent.ACTION_UP:
			this.drawPath.reset();
			break;
		case MotionEvent.ACTION_MOVE:
			float touchX = event.getX();
			float touchY = event.getY();

			float dx = Math.abs(touchX - this.lastTouchX);
			float dy = Math.abs(touchY - this.lastTouchY);
			// Moves under one pixel on both axes are skipped, leaving lastTouch in place so the
			// next larger move covers the gap.
			if ((dx >= 1.0F) || (dy >= 1.0F)) {

				// Draws a quadratic from the path start (the down point or the previous midpoint),
				// bending toward the last point, to the new midpoint, then restarts the path
				// there, so only this short segment is drawn each time. From a last point (10, 10)
				// and a touch at (20, 14), the segment ends at (15, 12).
				this.drawPath.quadTo(this.lastTouchX, this.lastTouchY,
						(touchX + this.lastTouchX) / 2.0F,
						(touchY + this.lastTouchY) / 2.0F);

				this.drawCanvas.drawPath(this.drawPath, brushPaint);

				this.drawPath.reset();
				this.drawPath.moveTo((touchX + this.lastTouchX) / 2.0F,
						(touchY + this.lastTouchY) / 2.0F);

				this.lastTouchX = touchX;
				this.lastTouchY = touchY;
			}
		}
		((ImageViewTouchAndDraw) v).setImageBitmap(resultBitmap);
		return true;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void refreshViews(int changed, int mode) {
		if (initialized) {
			initialized = false;

			if (mode == 1) {
				leftView.displayBitmap(
						whitenedBitmap, true);
			} else if (mode == 2) {
				leftView.displayBitmap(
						originalBitmap, true);
			} else {
				// initialized is already false here, so the next call takes the merge path.
				return;
			}

			rightView.displayBitmap(resultBitmap,
					true);
		}

		else if (changed != 0) {
			// The right view's bitmap is the resultBitmap it was last given, so it has to be drawn
			// into mergedBitmap before resultBitmap is recycled below.
			Bitmap leftViewBitmap = ((BitmapDrawable) leftView.getDrawable())
					.getBitmap();
			Bitmap rightViewBitmap = ((BitmapDrawable) rightView.getDrawable())
					.getBitmap();

			if (mergedBitmap != null) {
				mergedBitmap.recycle();
				mergedBitmap = null;
			}

			mergedBitmap = Bitmap.createBitmap(imageWidth, imageHeight,
					Bitmap.Config.ARGB_8888);
			mergeCanvas = new Canvas();
			mergeCanvas.setBitmap(mergedBitmap);
			mergeCanvas.drawBitmap(leftViewBitmap, 0, 0, null);
			mergeCanvas.drawBitmap(rightViewBitmap, 0, 0, null);

			if (resultBitmap != null) {
				resultBitmap.recycle();
				resultBitmap = null;
				resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight,
						Bitmap.Config.ARGB_8888);
			}

			// The old drawCanvas still targets the recycled bitmap, so it is rebuilt; onTouch sets
			// its matrix again on each event.
			drawCanvas = new Canvas();
			drawCanvas.setBitmap(resultBitmap);
			drawCanvas.drawBitmap(mergedBitmap, 0, 0, null);

			if (mode == 1) {
				leftView.setImageBitmap(whitenedBitmap);
			} else if (mode == 2) {
				leftView.setImageBitmap(originalBitmap);
			} else {
				return;
			}
			rightView.setImageBitmap(resultBitmap);
			rightView.setOnTouchListener(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Each bitmap is recycled only if present and not yet recycled; sharedBitmap is static, so
		// this also clears it for other instances.
		if ((resultBitmap != null) && (!resultBitmap.isRecycled())) {
			resultBitmap.recycle();
			resultBitmap = null;
			System.gc();
		}
		if ((sharedBitmap != null) && (!sharedBitmap.isRecycled())) {
			sharedBitmap.recycle();
			sharedBitmap = null;
			System.gc();
		}
		if ((mergedBitmap != null) && (!mergedBitmap.isRecycled())) {
			mergedBitmap.recycle();
			mergedBitmap = null;
			System.gc();
		}
		if ((whitenedBitmap != null) && (!whitenedBitmap.isRecycled())) {
			whitenedBitmap.recycle();
			whitenedBitmap = null;
			System.gc();
		}
		if ((originalBitmap != null) && (!originalBitmap.isRecycled())) {
			originalBitmap.recycle();
			originalBitmap = null;
			System.gc();
		}
	}
};
