/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: the screens use
 * nothing beyond the platform Activity, so it is that Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike AppCompat's class, which has getSupportActionBar.
 */
public class AppCompatActivity extends Activity {
}
