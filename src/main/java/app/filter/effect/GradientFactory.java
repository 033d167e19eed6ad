/*
 * Creates shaders over six colours spread evenly, because the positions array is null. The stored
 * Point is read at each call, so a later change to it shows in shaders made after that change.
 */
package app.filter.effect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * Builds the text gradients of TextEffectActivity for a view of the given size: left to right,
 * from the centre outwards, or around the centre.
 */
public class GradientFactory {

    public static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    public final Context context;
    public final Point size;

    public GradientFactory(Context context, Point size) {
        this.context = context;
        this.size = size;
    }

    public Shader createLinearGradient() {
        // The colours run across the width only; past size.x, MIRROR repeats them in reverse
        // order.
        return new LinearGradient(0, 0, size.x, 0, COLORS, null, Shader.TileMode.MIRROR);
    }

    public Shader createRadialGradient() {
        // The radius must be above 0, also for a view that is not laid out yet.
        float radius = Math.max(1f, Math.max(size.x, size.y) / 2f);
        // For an 800 by 400 view the radius is 400 from the centre (400, 200), so the gradient
        // reaches the left and right edges.
        return new RadialGradient(size.x / 2f, size.y / 2f, radius, COLORS, null, Shader.TileMode.MIRROR);
    }

    public Shader createSweepGradient() {
        return new SweepGradient(size.x / 2f, size.y / 2f, COLORS, null);
    }
}
