/*
 * Plain stand-in for the effect library's FilterType: the effects the stand-in engine can apply.
 */
package photo.gl.engine.base.filter.type;

public enum FilterType {
    GRAYSCALE, SEPIA, INVERT, NONE
}
