/*
 * Relays every tap on the view it is attached to into TextEffectActivity.onBackPressed. It holds
 * the activity it was built with and keeps no other state.
 */
package app.filter.effect;

import android.view.View;

import org.beltavex.accessories.Filter.AddText.TextEffectActivity;

public class BackClickListener implements View.OnClickListener {

    /*BackClickListener: OnClickListener for the back button in the TextEffectActivity class
     *
     * */

    public final TextEffectActivity activity;

    public BackClickListener(TextEffectActivity activity) {
        this.activity = activity;
    }

    /**
     * The back button acts as the Back key.
     */
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
