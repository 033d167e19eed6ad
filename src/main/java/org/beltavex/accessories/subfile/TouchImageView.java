/*
 * Adds nothing to ImageView; it has only the two-argument constructor, which layout inflation
 * calls.
 */
package org.beltavex.accessories.subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture view the whitening layout holds beside its two layers; the screen keeps a reference
 * to it but does nothing with it.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
