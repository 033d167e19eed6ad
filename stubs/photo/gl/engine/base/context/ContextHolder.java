/*
 * Plain stand-in for the effect library's ContextHolder: the context the library works in.
 */
package photo.gl.engine.base.context;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}
