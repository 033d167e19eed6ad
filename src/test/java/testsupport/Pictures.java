/*
 * Draws test bitmaps in code and can write them to disk. plain fills a bitmap with one colour.
 * face paints a skin-toned oval with white eyes, dark irises and reddish lips over the blue
 * background. save writes a file whose format follows its name.
 */
package testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures the tests make: a plain one, and a simple face (skin oval, eyes, lips) on blue. */
public final class Pictures {
    public static final int SKIN = Color.rgb(224, 172, 140);
    public static final int BACKGROUND = Color.rgb(40, 60, 140);

    public static Bitmap plain(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A face filling the middle of the picture: its oval spans half the width, 60% of the height. */
    public static Bitmap face(int width, int height) {
        Bitmap bitmap = plain(width, height, BACKGROUND);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For a 400x500 picture the oval runs from (100,100) to (300,400).
        RectF oval = new RectF(width * 0.25f, height * 0.2f, width * 0.75f, height * 0.8f);
        paint.setColor(SKIN);
        canvas.drawOval(oval, paint);
        // Eyes sit 40% down the oval, at 30% and 70% across. Each white oval is 4*eyeR wide and
        // 2*eyeR tall, so a 200-wide oval gives an eyeR of 12 and eye whites of 48x24.
        float eyeY = oval.top + oval.height() * 0.4f;
        float eyeR = oval.width() * 0.06f;
        for (float eyeX : new float[]{oval.left + oval.width() * 0.3f, oval.left + oval.width() * 0.7f}) {
            paint.setColor(Color.WHITE);
            canvas.drawOval(new RectF(eyeX - eyeR * 2, eyeY - eyeR, eyeX + eyeR * 2, eyeY + eyeR), paint);
            paint.setColor(Color.rgb(90, 60, 30));
            canvas.drawCircle(eyeX, eyeY, eyeR * 0.8f, paint);
        }
        paint.setColor(Color.rgb(190, 90, 90));
        // The lips span 35% to 65% across the oval and 75% to 85% down it.
        canvas.drawOval(new RectF(oval.left + oval.width() * 0.35f, oval.top + oval.height() * 0.75f,
                oval.left + oval.width() * 0.65f, oval.top + oval.height() * 0.85f), paint);
        return bitmap;
    }

    public static File save(Bitmap bitmap, File file) throws IOException {
        // A bare file name has no parent, and getParentFile then returns null, so callers must
        // pass a path inside a folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any name not ending in .png is written as JPEG at full quality.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private Pictures() {
    }
}
