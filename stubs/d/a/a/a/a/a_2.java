/*
 * Stand-in for the GPU image library's entry class (renderer a, filter c, current picture d_4).
 * a(Bitmap) returns a filtered copy, made on the CPU by running the filter over every pixel.
 */
package d.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import d.a.a.a.a.g.j;

public class a_2 {
    public e_2 a = new e_2();
    public j c = new j();
    public Bitmap d_4;

    public a_2(Context context) {
    }

    /** A copy of bitmap with filter c applied; alpha is kept. */
    public Bitmap a(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (c.a((p >> 16) & 0xff) << 16) | (c.a((p >> 8) & 0xff) << 8) | c.a(p & 0xff);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
