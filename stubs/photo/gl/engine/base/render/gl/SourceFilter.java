/*
 * Plain stand-in for the effect library's SourceFilter, the step that feeds the picture into the
 * chain: on the CPU the picture passes through unchanged.
 */
package photo.gl.engine.base.render.gl;

import android.content.Context;
import android.graphics.Bitmap;

import photo.gl.engine.base.filter.group.BaseFilter;

public class SourceFilter implements BaseFilter {

    public SourceFilter(Context context) {
    }

    @Override
    public Bitmap apply(Bitmap picture) {
        return picture;
    }
}
