/*
 * Plain stand-in for the effect library's GLRootView (a GL surface that keeps the picture's aspect
 * ratio: aspectWidth wide, aspectHeight high, aspectRatio = aspectWidth / aspectHeight). There is
 * no GL thread: the GL setup calls are accepted and ignored, and the renderer draws the picture
 * with its effect on the CPU in onDraw, so the view (and a PixelCopy of it) shows the chosen effect.
 */
package org.martin.ads.omoshiroilib.glessential;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

import photo.gl.engine.base.render.gl.FilterRenderer;

public class GLRootView extends SurfaceView {
    public int aspectWidth;
    public int aspectHeight;
    public double aspectRatio;
    private FilterRenderer renderer;

    public GLRootView(Context context) {
        this(context, null);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setEGLContextClientVersion(int version) {
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    public void setRenderer(FilterRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setRenderMode(int renderMode) {
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
    }

    public void requestRender() {
        invalidate();
    }

    public void queueEvent(Runnable event) {
        // Runs the event later on the UI thread through post. GLSurfaceView.queueEvent runs it on
        // the GL rendering thread.
        post(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Fit the aspect ratio inside the space given.
        if (aspectRatio > 0 && width > 0 && height > 0) {
            if (width > height * aspectRatio) {
                width = (int) Math.round(height * aspectRatio);
            } else {
                height = (int) Math.round(width / aspectRatio);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.drawFrame(canvas, getWidth(), getHeight());
        }
    }
}
