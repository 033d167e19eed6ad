package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tzutalin.dlib.R;

public class AppPreferences {

	public SharedPreferences prefs;

	public AppPreferences(Context context) {
		// The preferences file is named after the app_name string and is private to the
		// app.
		prefs = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
	}
}
