/*
 * Sets up a full-screen OpenGL view that renders the image at BitmapCache's path through nested
 * filter groups, shows the available filters in a horizontal strip, and copies the rendered
 * surface back into BitmapCache. onCreate connects the GLSurfaceView to a FilterRenderer, unpacks
 * bundled thumbnails into internal storage, builds the filter list and gives the view the source
 * image's aspect ratio. The back and done buttons both call saveEffect, which calls captureBitmap.
 * The copy reaches BitmapCache asynchronously: through PixelCopy on API 24 and later, or through
 * glReadPixels on the GL thread below that, so it is not there when the call returns.
 */
package org.beltavex.accessories.Filter;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.PixelCopy;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.filter.ActivityHolder;
import app.filter.BitmapCache;
import app.core.util.ImageDecoder;
import photo.gl.engine.base.adapter.FilterAdapter;
import photo.gl.engine.base.context.ContextHolder;
import photo.gl.engine.base.filter.group.EffectFilter;
import photo.gl.engine.base.filter.group.FilterGroup;
import photo.gl.engine.base.filter.type.FilterType;
import photo.gl.engine.base.render.gl.FilterRenderer;
import photo.gl.engine.base.render.gl.SourceFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.martin.ads.omoshiroilib.glessential.GLRootView;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class EffectActivity extends AppCompatActivity {

    /**
     * Static, so all instances share it; each capture replaces it with a new bitmap of the view's
     * size, and on API 24 and later this same object goes into BitmapCache once the copy succeeds.
     */
    public static Bitmap copiedBitmap;
    public GLRootView cameraView;
    public RelativeLayout saveLayout;
    /**
     * Holds the filter groups and the source image path; as the GLSurfaceView's renderer, its
     * drawing runs on the GL thread.
     */
    public FilterRenderer renderer;

    public ImageView backButton,doneButton;

    public RecyclerView filterList;

    @Override
    public void onBackPressed() {
        BackPressHelper.handle();
        // Starts a new capture on every back press; the bitmap reaches BitmapCache only after this
        // method has returned.
        captureBitmap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        Preference.ads.loadBanner(this,(RelativeLayout) findViewById(R.id.ll_banner));
        // Stored in a static holder before the renderer and filters below are built.
        ContextHolder.context = this;

        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        saveLayout = (RelativeLayout) findViewById(R.id.saverelative);

        backButton = (ImageView) findViewById(R.id.iv_back);
        // The back arrow saves the effect in the same way as the done button, rather than just
        // leaving.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEffect(cameraView);
            }
        });


        // Keeps the display on while this window is visible.
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        getWindow().setAttributes(attrs);

        cameraView = (GLRootView) findViewById(R.id.camera_view);

        // initialize renderer
        renderer = new FilterRenderer();
        renderer.surfaceView = cameraView;
        renderer.context = this;
        // GLSurfaceView throws IllegalStateException if the client version or config chooser is
        // set after setRenderer, so both come first; this asks for OpenGL ES 2.0.
        renderer.surfaceView.setEGLContextClientVersion(2);

        // 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no stencil; the
        // alpha channel and the translucent holder format let the surface be see-through.
        renderer.surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        renderer.surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        renderer.surfaceView.setRenderer(renderer);
        renderer.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // Asks to keep the EGL context across pause so GL resources need not be rebuilt on resume;
        // a device may still discard it.
        renderer.surfaceView.setPreserveEGLContextOnPause(true);

        // The root group holds the SourceFilter and then the effect group, which holds an
        // EffectFilter, so the effects sit inside the root chain.
        renderer.rootGroup = new FilterGroup();
        renderer.effectGroup = new FilterGroup();
        renderer.rootGroup.addFilter(new SourceFilter(renderer.context));
        renderer.effectGroup.addFilter(new EffectFilter(renderer.context));
        renderer.rootGroup.addFilter(renderer.effectGroup);
        String destPath = getFilesDir().getAbsolutePath();
        File folder = new File(destPath);

        if(!folder.isDirectory()) {
            folder.mkdirs();
        }

        String filePath = "filter/thumbs/thumbs.zip";

        // Unpacks the bundled thumbnail archive into internal storage; an IOException stops the
        // remaining entries and is only printed, and the activity goes on.
        try (InputStream inputStream = getResources().getAssets().open(filePath);
             ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            ZipEntry zipEntry = null;
            while((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = null;
                Log.d("FileUtils", "upZipFile: "+zipEntry.getName());
                if(zipEntry.isDirectory()) {
                    file = new File(destPath, zipEntry.getName());
                    if(!file.isDirectory()) {
                        file.mkdirs();
                    }
                } else {
                    file = new File(destPath+"/" + zipEntry.getName());
                    // Files extracted on an earlier launch are left as they are, so each entry is
                    // written only once.
                    if(file.exists()) {
                        continue;
                    }
                    try (OutputStream outputStream = new FileOutputStream(file)) {

                        byte[] buffer = new byte[1024];
                        int length = 0;

                        // read returns -1 at the end of the current entry, which ends that copy;
                        // closeEntry then moves the stream to the next entry.
                        while ((length = zipInputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                        zipInputStream.closeEntry();
                        outputStream.close();
                    }
                }
            }
            zipInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();

        }

        filterList = (RecyclerView) findViewById(R.id.filter_list);
        // The orientation passed here is replaced on the next line, so the strip scrolls
        // horizontally.
        LinearLayoutManager lm = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(lm);
        ArrayList<FilterType> values = new ArrayList<>();
        // Inserts NONE right after the first type: types A, B, C give the list A, NONE, B, C.
        for (int i = 0; i < FilterType.values().length; i++) {
            values.add(FilterType.values()[i]);

            if(i==0){
                values.add(FilterType.NONE);
            }
        }
        FilterAdapter adapter = new FilterAdapter(this, values);
        filterList.setAdapter(adapter);
        adapter.listener = new ActivityHolder(this);

        // Decoded only to learn the source dimensions and recycled below; the renderer loads the
        // image itself from imagePath.
        Bitmap bitmap = new ImageDecoder().decode(BitmapCache.getInstance().path, getResources().getDisplayMetrics().widthPixels);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        // size the surface to the image's aspect ratio
        cameraView.aspectWidth = width;
        cameraView.aspectHeight = height;
        // Cast to double so the fraction is kept: a 1080 by 720 image gives 1.5, where int
        // division would give 1.
        cameraView.aspectRatio = (double) width / height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cameraView.setLayoutParams(params);
        cameraView.requestLayout();
        bitmap.recycle();
        renderer.imagePath = BitmapCache.getInstance().path;

        doneButton = (ImageView) findViewById(R.id.iv_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEffect(cameraView);
            }
        });


    }

    public void saveEffect(View view) {

        captureBitmap();


        // On API 24 and later this also runs onBackPressed, which calls BackPressHelper.handle and
        // starts a second capture.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            onBackPressed();
        }


    }

    public final void captureBitmap() {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        copiedBitmap = Bitmap.createBitmap(cameraView.getWidth(),
                cameraView.getHeight(), Bitmap.Config.ARGB_8888);
        Log.d("===", String.valueOf(cameraView.getWidth()));
        Log.d("===1", String.valueOf(cameraView.getHeight()));
        final HandlerThread handlerThread = new HandlerThread("PixelCopier");
        handlerThread.start();


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // PixelCopy reads the SurfaceView's current frame into copiedBitmap without needing
            // the GL context; the callback runs on the handler thread's looper, which keeps it off
            // the main thread.
            PixelCopy.request(cameraView, copiedBitmap, (copyResult) -> {
                if (copyResult == PixelCopy.SUCCESS) {

                    BitmapCache.getInstance().bitmap = copiedBitmap;

                } else {
                    // Shown from the main thread, as this thread quits right after.
                    runOnUiThread(() -> Toast.makeText(EffectActivity.this,
                            "Failed to copyPixels: " + copyResult, Toast.LENGTH_LONG).show());
                }
                handlerThread.quitSafely();
            }, new Handler(handlerThread.getLooper()));
        }else{
            // The GL read path needs no handler thread.
            handlerThread.quitSafely();
            // queueEvent runs the read on the GL thread, where the renderer's EGL context is
            // current; glReadPixels needs that context.
            cameraView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    int width = cameraView.getWidth();
                    int height = cameraView.getHeight();
                    GL10 gl = (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL();
                    Bitmap b = null;
                    int size = width * height;
                    int[] pixels = new int[size];
                    int[] flipped = new int[size];
                    IntBuffer buffer = IntBuffer.wrap(pixels);
                    buffer.position(0);
                    try {
                        // GL returns rows from the bottom up, with each pixel's bytes in R, G, B,
                        // A order, which a little-endian int reads as 0xAABBGGRR.
                        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
                        // flip rows vertically and swap the red and blue channels
                        for (int row = 0; row < height; row++) {
                            int srcOffset = row * width;
                            // GL row 0 is the bottom of the image, so with a height of 100 it
                            // lands in row 99.
                            int dstOffset = (height - row - 1) * width;
                            for (int col = 0; col < width; col++) {
                                int pixel = pixels[srcOffset + col];
                                // Moves blue down and red up and keeps alpha and green:
                                // 0xFF0000FF, opaque red as read, becomes 0xFFFF0000, opaque red
                                // in ARGB.
                                flipped[dstOffset + col] = (pixel >> 16) & 0xff
                                        | (pixel & 0xff00ff00 | (pixel << 16) & 0xff0000);
                            }
                        }
                        b = Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888);
                    } catch (GLException e) {
                        Log.e("#DEBUG", "createBitmapFromGLSurface: " + e.getMessage(), e);
                    }

                    //入れ込む処理をUIスレッド上で行う
                    final Bitmap result = b;
                    EffectActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // This path puts the new bitmap into BitmapCache and leaves
                            // copiedBitmap allocated but unfilled.
                            BitmapCache.getInstance().bitmap = result;
                            if(copiedBitmap!=null) {
                                Log.e("#DEBUG","   getHeight:  " +  copiedBitmap.getHeight());
                            }
                        }
                    });
                }

            });
        }
    }


}
