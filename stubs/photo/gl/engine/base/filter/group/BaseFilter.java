/*
 * Plain stand-in for the effect library's filter base: one step of a FilterGroup, run on the CPU.
 */
package photo.gl.engine.base.filter.group;

import android.graphics.Bitmap;

public interface BaseFilter {
    /** Returns the picture with this step applied. */
    Bitmap apply(Bitmap picture);
}
