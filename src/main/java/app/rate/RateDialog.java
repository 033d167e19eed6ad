/*
 * Shows a rate prompt that can't be dismissed by back or by touching outside, and offers a helper
 * that reports whether a connected network exists. Its rate button opens the app's store listing
 * through the market scheme, or through the web store URL when no app handles that scheme. The
 * class also holds three static fields that screens use to pass a cropped bitmap, its saved path
 * and a thumbnail between activities. These fields live as long as the process, so a screen must
 * set them before it starts the screen that reads them.
 */
package app.rate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class RateDialog {

	/**
	 * CropActivity sets this to the cropped and screen-fitted bitmap before it starts
	 * BeautyActivity.
	 */
	public static Bitmap croppedImage;
	public static String savedPath;
	public static Bitmap thumbnail;

	public static void showRateDialog(final Context context) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancelable false, back and outside taps are ignored, so only the two image buttons
		// close the dialog.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.rate_dialog);
		// A transparent window background lets the layout's own shape show without the default
		// dialog frame.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		ImageView rateButton = (ImageView) dialog
				.findViewById(R.id.ic_rate_rate_dialog);
		ImageView cancelButton = (ImageView) dialog.findViewById(R.id.iv_home_rate_dialog);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "Cancel", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		rateButton.setOnClickListener(new View.OnClickListener() {

			// FLAG_ACTIVITY_NEW_DOCUMENT below exists only on newer API levels, and this
			// annotation silences the lint check for it.
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The dialog is closed first, so it is not still showing when the user comes back
				// from the store.
				dialog.cancel();
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY keeps the store screen out of the back stack once it is left, and
				// MULTIPLE_TASK with NEW_DOCUMENT opens it in its own task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				try {
					context.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					// This runs when no installed app handles the market scheme, and it opens the
					// same listing over http instead.
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ context.getPackageName())));
				}
			}
		});
		dialog.show();
	}

	public static boolean isNetworkAvailable(Context con) {
		ConnectivityManager connectivity = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
		// The result is false both when there is no active network and when one exists but is not
		// yet connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
