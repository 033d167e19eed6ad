/*
 * Plain stand-in for the interstitial ad shown on Back: see Preference. It closes the screen.
 */
package org.beltavex.accessories.accessories;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;

public class AdManager {

    public static void show() {
        Preference.closeOnBack();
    }
}
