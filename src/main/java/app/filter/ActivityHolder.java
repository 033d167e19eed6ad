/*
 * Holds the EffectActivity and forwards each chosen FilterType to its renderer, keeping no state
 * of its own.
 */
package app.filter;

import org.beltavex.accessories.Filter.EffectActivity;

import photo.gl.engine.base.adapter.FilterAdapter;
import photo.gl.engine.base.filter.type.FilterType;

/**
 * Listens to the effect list of EffectActivity: the tapped effect becomes the one the view shows.
 */
public class ActivityHolder implements FilterAdapter.OnFilterChangeListener {
    public final EffectActivity activity;

    public ActivityHolder(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(FilterType type) {
        // Reads activity.renderer on every call, so it must be set before the first tap.
        activity.renderer.switchEffect(type);
    }
}
