/*
 * Plain stand-in for the effect library's EffectFilter: applies its FilterType to the picture on the
 * CPU with a colour matrix (NONE leaves it as it is).
 */
package photo.gl.engine.base.filter.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import photo.gl.engine.base.filter.type.FilterType;

public class EffectFilter implements BaseFilter {
    public FilterType type = FilterType.NONE;

    public EffectFilter(Context context) {
    }

    @Override
    public Bitmap apply(Bitmap picture) {
        ColorMatrix matrix = new ColorMatrix();
        switch (type) {
            case GRAYSCALE:
                matrix.setSaturation(0);
                break;
            case SEPIA:
                matrix.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                break;
            case INVERT:
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            default:
                return picture;
        }
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(picture, 0, 0, paint);
        return result;
    }
}
