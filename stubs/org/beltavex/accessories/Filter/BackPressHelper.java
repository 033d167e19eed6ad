/*
 * Plain stand-in for the interstitial ad shown on Back: see Preference. It closes the screen.
 */
package org.beltavex.accessories.Filter;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;

public class BackPressHelper {

    public static void handle() {
        Preference.closeOnBack();
    }
}
