/*
 * Plain stand-in for the effect library's FilterGroup: its filters run one after another on the CPU.
 */
package photo.gl.engine.base.filter.group;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup implements BaseFilter {

    public final List<BaseFilter> filters = new ArrayList<>();

    public void addFilter(BaseFilter filter) {
        filters.add(filter);
    }

    @Override
    public Bitmap apply(Bitmap picture) {
        for (BaseFilter filter : filters) {
            picture = filter.apply(picture);
        }
        return picture;
    }
}
