/*
 * Plain stand-in for the effect library's FilterRenderer. No GL: it loads the picture at imagePath,
 * runs it through rootGroup on the CPU and draws the result over the whole view.
 */
package photo.gl.engine.base.render.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.martin.ads.omoshiroilib.glessential.GLRootView;

import photo.gl.engine.base.filter.group.BaseFilter;
import photo.gl.engine.base.filter.group.EffectFilter;
import photo.gl.engine.base.filter.group.FilterGroup;
import photo.gl.engine.base.filter.type.FilterType;

public class FilterRenderer {
    public GLRootView surfaceView;
    public Context context;
    public FilterGroup rootGroup;
    public FilterGroup effectGroup;
    public String imagePath;
    private Bitmap source;
    private Bitmap frame;

    /** Sets the effect of the effect group's filters and redraws. */
    public void switchEffect(FilterType type) {
        for (BaseFilter filter : effectGroup.filters) {
            if (filter instanceof EffectFilter) {
                ((EffectFilter) filter).type = type;
            }
        }
        frame = null;
        surfaceView.requestRender();
    }

    public void drawFrame(Canvas canvas, int width, int height) {
        if (imagePath == null || width <= 0 || height <= 0) {
            return;
        }
        if (source == null) {
            Bitmap picture = BitmapFactory.decodeFile(imagePath);
            if (picture == null) {
                return;
            }
            source = Bitmap.createScaledBitmap(picture, width, height, true);
        }
        if (frame == null) {
            frame = rootGroup.apply(source);
        }
        canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
