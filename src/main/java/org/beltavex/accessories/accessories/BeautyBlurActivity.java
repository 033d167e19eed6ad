/*
 * Lets the user blur parts of a photo by brushing: a blurred copy is shown in blurView and a brush
 * layer is composited over it, and each stroke clears pixels of the brush layer so the image below
 * shows through. The mode buttons call showBlurMode, which bakes the current composite into a
 * fresh brush layer and swaps the lower layer between the blurred and the original image, so
 * strokes either add blur or restore detail. Releasing the slider re-blurs the image with
 * stackBlur at the chosen radius. The done button flattens both layers into a PNG in the temp
 * folder and returns its file Uri as the activity result.
 */
package org.beltavex.accessories.accessories;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.BlurScanListener;

import app.text.FontLoader;

import app.face.StoragePaths;
import app.core.util.ImageDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.beltavex.accessories.draw.ImageViewTouchAndDraw;
import org.beltavex.accessories.draw.ImageViewTouchAndDraw.DrawMode;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * Acts as the touch listener for brushView only and as the slider listener, so touches on blurView
 * never reach onTouch.
 */
public class BeautyBlurActivity extends AppCompatActivity implements OnTouchListener, OnSeekBarChangeListener {
    public boolean firstLoad = false;
    /**
     * Blurred copy of sourceBitmap used as the lower layer in blur mode; built at radius 70 in
     * onCreate and rebuilt at the slider radius when a drag ends.
     */
    public Bitmap blurredBitmap = null;
    /**
     * Mode for the first showBlurMode call: 1 puts the blurred image under the brush layer, 2 the
     * original.
     */
    public int defaultBlurType = 1;
    /**
     * Scratch composite of both layers made by showBlurMode, recycled on the next mode change or
     * in onDestroy.
     */
    public Bitmap mergedBitmap = null;
    public int resultCode = 400;
    /**
     * Upper layer that strokes erase; starts as a copy of sourceBitmap and is replaced by a
     * flattened composite on every mode change.
     */
    public Bitmap brushBitmap = null;
    public ImageView ivBack;
    public ImageView imgBlurZoom;
    public ImageView imgMainBlur;
    public ImageView imgEraseBlur;
    public SeekBar seekBar;
    public ImageViewTouchAndDraw blurView;
    public ImageViewTouchAndDraw brushView;
    public TextView txtBlurZoom;
    public TextView txtMainBlur;
    public TextView txtEraseBlur;
    public TextView titleText;
    public Bitmap sourceBitmap = null;
    public String imagePath;
    /**
     * Every layer bitmap is created at the source size, so the layers line up when drawn at 0,0
     * without scaling.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    /**
     * Last slider progress, read only when a drag ends.
     */
    public int blurRadius = 0;
    /**
     * Set by any touch or mode button; decides whether done writes a new file and which result
     * code is returned.
     */
    public Boolean isEdited = Boolean.FALSE;
    /**
     * While true, touches pan and zoom both views instead of painting; only the zoom button sets
     * it and only the two mode buttons clear it.
     */
    public boolean zoomMode = false;
    public Paint brushPaint;
    public Path brushPath;
    public Canvas brushCanvas;
    public Canvas mergeCanvas = null;
    /**
     * Previous touch point in view coordinates, used as the curve control point for the next move.
     */
    public float lastTouchX;
    public float lastTouchY;
    public LinearLayout linBlurZoom;
    public LinearLayout linMainBlur;
    public LinearLayout linEraseBlur;
    public ImageView ivDone;

    @Override
    public void onBackPressed() {
        ExitHelper.onExit();
        // The caller gets RESULT_CANCELED with an empty Intent, so no image Uri.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }


    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_beauty_blur);
        
        Preference.ads.loadBanner(this, (RelativeLayout) findViewById(R.id.ll_banner));
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BeautyBlurActivity.this.onBackPressed();
            }
        });
        
        // Until an edited image is saved, imagePath still points at the input file, which done
        // returns unchanged.
        this.imagePath = getIntent().getStringExtra("imagePath");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
        // The screen width goes to the decoder as its second argument; all layer sizes below
        // follow whatever bitmap it returns.
        this.sourceBitmap = new ImageDecoder().decode(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);

        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        this.linBlurZoom = (LinearLayout) findViewById(R.id.linBlurZoom);
        this.linMainBlur = (LinearLayout) findViewById(R.id.linMainBlur);
        this.linEraseBlur = (LinearLayout) findViewById(R.id.linEraseBlur);
        this.blurView = (ImageViewTouchAndDraw) findViewById(R.id.blurView1);
        this.brushView = (ImageViewTouchAndDraw) findViewById(R.id.blurView2);
        this.ivDone = (ImageView) findViewById(R.id.iv_done);
        this.brushView.setOnTouchListener(this);
        this.seekBar = (SeekBar) findViewById(R.id.seekbarBlur);
        this.seekBar.setOnSeekBarChangeListener(this);
        // The listener is already attached, so this call reports progress 1 to onProgressChanged
        // and blurRadius starts at 1.
        this.seekBar.setProgress(1);
        this.seekBar.setMax(70);
        this.seekBar.setVisibility(View.GONE);
        // The first blurred layer uses radius 70, the slider maximum, whatever the slider shows.
        this.blurredBitmap = stackBlur(this.sourceBitmap, 70);
        this.brushPaint = new Paint();
        // With DST_IN the brush layer keeps its pixels scaled by the paint alpha, so alpha 0 makes
        // every stroked pixel fully transparent.
        this.brushPaint.setAlpha(0);
        this.brushPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        this.brushPaint.setAntiAlias(true);
        this.brushPaint.setStyle(Style.STROKE);
        this.brushPaint.setStrokeWidth(55.0f);
        this.brushPaint.setStrokeJoin(Join.ROUND);
        this.brushPaint.setStrokeCap(Cap.ROUND);
        // The blur mask feathers the stroke edge, giving partial transparency there instead of a
        // hard cut.
        this.brushPaint.setMaskFilter(new BlurMaskFilter(15.0f, Blur.NORMAL));
        this.brushPaint.setFilterBitmap(false);
        this.brushPath = new Path();
        this.brushBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Config.ARGB_8888);
        this.brushCanvas = new Canvas();
        this.brushCanvas.setBitmap(this.brushBitmap);
        // The brush layer starts as the sharp image, so the screen first shows the original
        // covering the blur.
        this.brushCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
        this.firstLoad = true;
        // The firstLoad branch of showBlurMode ignores the first argument, so 0 only labels this
        // call.
        showBlurMode(0, this.defaultBlurType);
        this.imgBlurZoom = (ImageView) findViewById(R.id.imgBlurZoom);
        this.imgMainBlur = (ImageView) findViewById(R.id.imgMainBlur);
        this.imgEraseBlur = (ImageView) findViewById(R.id.imgEraseBlur);
        this.txtBlurZoom = (TextView) findViewById(R.id.txtBlurZoom);
        this.txtMainBlur = (TextView) findViewById(R.id.txtMainBlur);
        this.txtEraseBlur = (TextView) findViewById(R.id.txtEraseBlur);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.seekBar.setVisibility(View.VISIBLE);
        // Bakes the current result into the brush layer and puts the blurred image below it, so
        // further strokes add blur.
        this.linMainBlur.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BeautyBlurActivity.this.isEdited = Boolean.valueOf(true);
                BeautyBlurActivity.this.zoomMode = false;
                BeautyBlurActivity.this.seekBar.setVisibility(View.VISIBLE);
                BeautyBlurActivity.this.showBlurMode(1, 1);
            }
        });
        // Puts the original below the baked brush layer, so strokes now reveal sharp pixels and
        // undo blur.
        this.linEraseBlur.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BeautyBlurActivity.this.zoomMode = false;
                BeautyBlurActivity.this.isEdited = Boolean.valueOf(true);
                BeautyBlurActivity.this.showBlurMode(1, 2);
                BeautyBlurActivity.this.seekBar.setVisibility(View.GONE);
            }
        });
        this.ivDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View ivAction) {
                BeautyBlurActivity.this.seekBar.setVisibility(View.GONE);
                int returnCode = RESULT_CANCELED;
                File file;
                if (BeautyBlurActivity.this.isEdited.booleanValue()) {
                    // Flattens the layers in on-screen order: blurView's bitmap at the bottom, the
                    // brush layer over it.
                    Bitmap bitmap = Bitmap.createBitmap(BeautyBlurActivity.this.sourceBitmap.getWidth(), 
                    		BeautyBlurActivity.this.sourceBitmap.getHeight(), 
                    		Config.ARGB_8888);

                    // Assumes blurView always holds a BitmapDrawable, which showBlurMode keeps
                    // true by setting bitmaps only.
                    Bitmap blurBitmap = ((BitmapDrawable) BeautyBlurActivity.this.blurView.getDrawable()).getBitmap();
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(bitmap);
                    
                    canvas.drawBitmap(blurBitmap, 0, 0, null);
                    canvas.drawBitmap(BeautyBlurActivity.this.brushBitmap, 0, 0, null);
                    BeautyBlurActivity.this.brushBitmap = bitmap;
                    
                    final String dir = StoragePaths.tempFolder;
                    new File(dir).mkdirs();
                    // The output path is built from the temp folder, the separator and "temp.png",
                    // so each save overwrites the previous one.
                    BeautyBlurActivity.this.imagePath = FontLoader.appendAndGet(new 
                    		StringBuilder(String.valueOf(dir)), File.separator, 
                    		"temp.png");
                    
                    file = new File(BeautyBlurActivity.this.imagePath);
                    // Removes any earlier save before recreating the file.
                    if (file.exists()) {
                        file.delete();
                    }
                    
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
						e.printStackTrace();
                    }
                    
                    // The try-with-resources closes the file stream; the PNG format is lossless,
                    // so the quality value 100 has no effect.
                    try (final FileOutputStream outputStream = new FileOutputStream(file)) {
                    	final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                        // Registers the new file with the media scanner; BlurScanListener receives
                        // the callback.
                        MediaScannerConnection.scanFile(BeautyBlurActivity.this, 
                        		new String[] { file.toString() }, null, 
                        		new BlurScanListener(BeautyBlurActivity.this));
                    } catch (Exception e2) {
						e2.printStackTrace();
						// No partial file is left to be returned as the result.
						file.delete();
                    }
                    
                }
                // If the file does not exist, for example after a failed write removed it, nothing
                // is returned and the activity stays open.
                file = new File(BeautyBlurActivity.this.imagePath);
                if (file.exists()) {
                    Intent intent = new Intent();
                    intent.setData(Uri.fromFile(file));
                    if (BeautyBlurActivity.this.isEdited.booleanValue()) {
                        // resultCode (400) is returned only for an edited image; an unedited one
                        // returns RESULT_CANCELED.
                        returnCode = BeautyBlurActivity.this.resultCode;
                    }
                    
                    BeautyBlurActivity.this.setResult(returnCode, intent);
                    BeautyBlurActivity.this.isEdited = false;
                    BeautyBlurActivity.this.finish();
                }
            }
        });
        

        // Only enters zoom mode; pressing it again does nothing.
        this.linBlurZoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BeautyBlurActivity.this.seekBar.setVisibility(View.GONE);
                if (!BeautyBlurActivity.this.zoomMode) {
                    BeautyBlurActivity.this.zoomMode = true;
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // IMAGE is set on both views while zooming so they move their images rather than draw.
        DrawMode mode = DrawMode.IMAGE;
        // Any touch, even a pan or zoom, counts as an edit.
        isEdited = true;
       ImageViewTouchAndDraw touchedView = (ImageViewTouchAndDraw)v;
       
       if(zoomMode) {
    	   touchedView.setScaleType(ImageView.ScaleType.MATRIX);
           this.blurView.setScaleType(ImageView.ScaleType.MATRIX);
           
    	   try {
    		   this.blurView.setDrawMode(mode);
    		   this.brushView.setDrawMode(mode);
    		   // The same event goes first to blurView and then to the touched view, keeping both
    		   // layers at the same pan and zoom.
    		   this.blurView.onTouchEvent(event);
    		   
    		   return touchedView.onTouchEvent(event);
    	   }
    	   catch(IllegalArgumentException e) {
    		  return false; 
    	   }
       }
       
       // Maps view coordinates to bitmap pixels: x becomes (x minus translateX) times 1/scaleX.
       // With translateX 100 and scaleX 2, a touch at x 300 lands on pixel (300 - 100) * 0.5 =
       // 100. Skew terms are ignored.
       Matrix inverseMatrix = new Matrix();
       inverseMatrix.reset();
       Matrix matrix = new Matrix(touchedView.getImageMatrix());
       
       float[] scales = new float[9];
	   matrix.getValues(scales);
	   matrix.invert(matrix);
	   float[] invscales = new float[9];
	   matrix.getValues(invscales);
	   inverseMatrix.postTranslate(-scales[2], -scales[5]);
	   inverseMatrix.postScale(invscales[0], invscales[4]);
	   // The canvas matrix also scales the stroke, so a 55 unit stroke stays 55 screen pixels wide
	   // at any zoom, 27.5 bitmap pixels at scale 2.
	   this.brushCanvas.setMatrix(inverseMatrix);
	   
	   // getAction keeps the pointer index bits, so secondary pointer events match none of these
	   // branches and only refresh the view.
	   int action = event.getAction();
	   // A new stroke starts a fresh path at the touch point; nothing is drawn until the first
	   // move.
	   if (action == MotionEvent.ACTION_DOWN)
       {
         float x = event.getX();
         float y = event.getY();
         this.brushPath.reset();
         this.brushPath.moveTo(x, y);
         this.lastTouchX = x;
         this.lastTouchY = y;
         this.brushPaint.setStrokeWidth(55);
       }
       else
       {
          if (action == MotionEvent.ACTION_UP)
          {
        	  this.brushPath.reset();
          } 
          else if (action == MotionEvent.ACTION_MOVE)
          {
            float x = event.getX();
            float y = event.getY();
            // Moves under one pixel on both axes are skipped, and the last point is kept so small
            // steps add up.
            float dx = Math.abs(x - this.lastTouchX);
            float dy = Math.abs(y - this.lastTouchY);
            if (dx >=1 || dy >= 1)
            {
            	// Curves from the previous midpoint to the new midpoint with the last touch as
            	// control point, giving a smooth line through the sampled points.
            	this.brushPath.quadTo(this.lastTouchX, this.lastTouchY,  (x + this.lastTouchX)/2 , (y + this.lastTouchY)/2);
            	this.brushCanvas.drawPath(this.brushPath, this.brushPaint);
            	// Each segment is drawn once and the path restarts at the midpoint, so earlier
            	// segments are not redrawn on every move.
            	this.brushPath.reset();
                this.brushPath.moveTo((x + this.lastTouchX)/2 , (y + this.lastTouchY)/2);
                this.lastTouchX = x;
                this.lastTouchY = y;
            }
          }
      }
     
      
      // Reassigns the brush layer so the view shows the pixels just cleared.
      touchedView.setImageBitmap(this.brushBitmap);
      
      return true;
		
    }

    /**
     * When firstLoad is set it only puts the initial layers in place. Otherwise a nonzero
     * isBrushChange flattens what both views show into mergedBitmap, copies that into a new brush
     * layer and sets the lower layer by blurType (1 blurred, 2 original). Any other blurType
     * returns after the flattening without changing the lower layer.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public void showBlurMode(int isBrushChange, int blurType) {
        if (this.firstLoad) {
        	// Cleared first, so the next call always takes the flattening branch, even when
        	// blurType is invalid.
        	this.firstLoad = false;
            if (blurType == 1) {
                this.blurView.displayBitmap(this.blurredBitmap, true);
            } else if (blurType == 2) {
                this.blurView.displayBitmap(this.sourceBitmap, true);
            } else {
            	return;
            }
            this.brushView.displayBitmap(this.brushBitmap, true);
        } else if (isBrushChange != 0) {

            Bitmap blurImage = ((BitmapDrawable) this.blurView.getDrawable()).getBitmap();
            Bitmap brushImage = ((BitmapDrawable) this.brushView.getDrawable()).getBitmap();
            if (this.mergedBitmap != null) {
                this.mergedBitmap.recycle();
                this.mergedBitmap = null;
            }
            // Flattening makes the brush layer opaque again, so holes cut in earlier strokes no
            // longer show the old lower layer once it is swapped.
            this.mergedBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Config.ARGB_8888);
            this.mergeCanvas = new Canvas();
            this.mergeCanvas.setBitmap(this.mergedBitmap);
            this.mergeCanvas.drawBitmap(blurImage, 0.0f, 0.0f, null);
            this.mergeCanvas.drawBitmap(brushImage, 0.0f, 0.0f, null);
            // A new brush bitmap is made only when one exists; the old one is recycled first.
            if (this.brushBitmap != null) {
                this.brushBitmap.recycle();
                this.brushBitmap = null;
                this.brushBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Config.ARGB_8888);
            }
            // brushCanvas must be rebound here, since onTouch draws through it and its old bitmap
            // was just recycled.
            this.brushCanvas = new Canvas();
            this.brushCanvas.setBitmap(this.brushBitmap);
            this.brushCanvas.drawBitmap(this.mergedBitmap, 0.0f, 0.0f, null);
            ImageViewTouchAndDraw blurImageTarget;
            Bitmap bitmap;
            if (blurType == 1) {
            	blurImageTarget = blurView;
                bitmap = blurredBitmap;
            } else if (blurType == 2) {
                blurImageTarget = blurView;
                bitmap = sourceBitmap;
            } else {
            	return;
            }
            
            blurImageTarget.setImageBitmap(bitmap);
            this.brushView.setImageBitmap(this.brushBitmap);
            // Reattaches this activity as brushView's touch listener.
            this.brushView.setOnTouchListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bitmap bitmap;
        // Each bitmap is recycled only if it is present and not already recycled, then its field
        // is cleared.
        if (this.brushBitmap != null && !this.brushBitmap.isRecycled()) {
            this.brushBitmap.recycle();
            this.brushBitmap = null;
            System.gc();
        }
        if (this.mergedBitmap != null && !this.mergedBitmap.isRecycled()) {
            this.mergedBitmap.recycle();
            this.mergedBitmap = null;
            System.gc();
        }
        bitmap = this.blurredBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.blurredBitmap.recycle();
            this.blurredBitmap = null;
            System.gc();
        }
        bitmap = this.sourceBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
            System.gc();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A radius of 0 is raised to 1 because stackBlur returns null below 1 and copy would then
        // fail.
        if (this.blurRadius == 0) {
            this.blurRadius = 1;
        }
        // The blurred result is copied to a mutable ARGB_8888 bitmap before it becomes the lower
        // layer.
        this.blurredBitmap = stackBlur(this.sourceBitmap, this.blurRadius).copy(Config.ARGB_8888, true);
        // Always switches to blur mode, even when erase mode was active.
        showBlurMode(1, 1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.blurRadius = progress;
    }

    /**
     * Blurs the RGB channels with a triangular kernel of width 2 * radius + 1, one horizontal and
     * one vertical pass, keeping each pixel's alpha. Returns a new bitmap and leaves sentBitmap
     * untouched; returns null when radius is below 1.
     */
    public Bitmap stackBlur(Bitmap sentBitmap, int radius) {
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int pixelCount = w * h;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // The weight of offset i is radius + 1 - |i|; these weights add up to (radius + 1)^2,
        // which is divSum. For radius 1 the weights are 1, 2, 1 and divSum is 4.
        int div = (radius + radius) + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] vmin = new int[Math.max(w, h)];
        int halfDiv = (div + 1) >> 1;
        int divSum = halfDiv * halfDiv;
        // A weighted sum is at most 255 * divSum, so every index into dv stays below tableSize.
        // Radius 70 gives divSum 5041 and a table of 1,290,496 entries.
        int tableSize = divSum * 256;
        // lookup table that divides a weighted channel sum by the kernel weight
        int[] dv = new int[tableSize];
        for (int i = 0; i < tableSize; i++) {
            dv[i] = i / divSum;
        }
        // Ring buffer of the 2 * radius + 1 pixels in the current window, one RGB triple each.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;

        // horizontal pass
        for (int y = 0; y < h; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Fills the window for column 0, clamping offsets past either edge to the first or
            // last pixel of the row.
            for (int i = -radius; i <= radius; i++) {
                int pixel = pixels[Math.min(wm, Math.max(i, 0)) + yi];
                int[] sir = stack[i + radius];
                sir[0] = (pixel & 0xff0000) >> 16;
                sir[1] = (pixel & 0xff00) >> 8;
                sir[2] = pixel & 0xff;
                int rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // outsum holds the left half including the centre, insum the right half; sliding
                // one step lowers the weight of every left pixel by one and raises every right
                // pixel by one.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < w; x++) {
                // The horizontal result goes into separate channel arrays, so the vertical pass
                // reads unmodified horizontal output.
                reds[yi] = dv[rsum];
                greens[yi] = dv[gsum];
                blues[yi] = dv[bsum];
                // Subtracting outsum moves the window one step right: every pixel on the left side
                // loses one weight unit.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // The oldest entry leaves the window and its slot is reused for the pixel entering
                // on the right.
                int[] sir = stack[(stackPointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // Entering columns are the same for every row, so they are computed once on row 0
                // and reused.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int pixel = pixels[vmin[x] + yw];
                sir[0] = (pixel & 0xff0000) >> 16;
                sir[1] = (pixel & 0xff00) >> 8;
                sir[2] = pixel & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                // Adding the updated insum gives every right side pixel one more weight unit,
                // completing the step.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // The new centre moves from the right half to the left half.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w;
        }

        // vertical pass
        for (int x = 0; x < w; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // yp starts radius rows above the top; max(0, yp) clamps those rows to row 0.
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = reds[index];
                sir[1] = greens[index];
                sir[2] = blues[index];
                int rbs = r1 - Math.abs(i);
                rsum += reds[index] * rbs;
                gsum += greens[index] * rbs;
                bsum += blues[index] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing at the last row, so offsets below the image reuse the bottom
                // row.
                if (i < hm) {
                    yp += w;
                }
            }
            int stackPointer = radius;
            int index = x;
            for (int y = 0; y < h; y++) {
                // Keeps the original alpha byte and writes the blurred red, green and blue into
                // the pixel.
                pixels[index] = (pixels[index] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackPointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // vmin now caches row offsets, reusing the array filled by the horizontal
                    // pass; its size max(w, h) fits both uses.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                int source = vmin[y] + x;
                sir[0] = reds[source];
                sir[1] = greens[source];
                sir[2] = blues[source];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                index += w;
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        return bitmap;
    }
}
