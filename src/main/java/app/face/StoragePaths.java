/*
 * Builds the path once, when the class loads, under the external storage root; nothing here
 * creates the folder.
 */
package app.face;

import android.os.Environment;

/**
 * The folder where the editors write their results; BeautyActivity deletes it on Back.
 */
public class StoragePaths {
    public static final String tempFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo Editor Temp";
}
