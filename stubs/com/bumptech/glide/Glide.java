/*
 * Small working replacement for the image loader library Glide (com.bumptech.glide), which no
 * registry here serves: only Glide.with(activity).load(path).centerCrop().into(imageView), as the
 * saved-pictures list calls it. The load runs at once on the calling thread.
 */
package com.bumptech.glide;

import android.app.Activity;

public class Glide {

    /**
     * The activity is ignored, so the load is not tied to its lifecycle as it is in Glide.
     */
    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }
}
