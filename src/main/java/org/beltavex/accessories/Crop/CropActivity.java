/*
 * Lets the user crop an image whose file path arrives in the imagePath extra, using a
 * CropImageView with rotation and aspect-ratio presets, and then opens BeautyActivity. When Done
 * is tapped, it checks two static request flags on MainActivity. The default flow takes the crop,
 * shrinks it to fit the display, saves it as a JPEG and records the path. The secondary flow does
 * the same shrinking without saving. The result travels through RateDialog's static fields rather
 * than intent extras. One click listener handles every button by switching on the view id.
 */
package org.beltavex.accessories.Crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.rate.RateDialog;

import com.isseiaoki.simplecropview.CropImageView;

import app.core.util.ImageDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.beltavex.accessories.accessories.BeautyActivity;
import org.beltavex.accessories.accessories.MainActivity;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class CropActivity extends AppCompatActivity {

	/**
	 * This is the crop widget: it receives the decoded bitmap in onCreate, and the listener
	 * rotates it, changes its crop mode and reads the crop from it.
	 */
	public CropImageView cropImageView;
	public ImageView circleImage;
	public TextView circleText;
	public ImageView customImage;
	public TextView customText;
	public TextView ratio169Text;
	public ImageView oneOneImage;
	public TextView oneOneCaption;
	public TextView oneOneText;

	public TextView ratio34Text;
	public TextView ratio916Text;

	public ImageView squareCircleImage;
	public TextView squareCircleText;
	public TextView freeText;
	public ImageView freeImage;
	public ImageView oneOneIcon;

	public TextView fitImageText;


	public ImageView ratio916Image;
	public ImageView ratio43Image;
	public TextView ratio43Text;
	public ImageView ratio34Image;
	public ImageView ratio169Image;
	public ImageView fitImageIcon;



	/**
	 * Every button in the layout is registered to this one listener in onCreate, and the view id
	 * decides the action.
	 */
	public final View.OnClickListener cropClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()){
				case R.id.iv_done:

					// The flag is cleared before the work, so a second tap on done does not run
					// this flow again unless the save failed.
					if (MainActivity.defaultCropRequested){
						MainActivity.defaultCropRequested = false;

						RateDialog.croppedImage = cropImageView.getCroppedBitmap();

						// The display size in pixels is the upper bound for both sides of the
						// cropped bitmap. Scaling keeps the aspect ratio, and the integer division
						// truncates.
						Display display = getWindowManager().getDefaultDisplay();
						int width1 = display.getWidth();
						int height1= display.getHeight();


						// Scale the crop down so that it fits the screen
						if(RateDialog.croppedImage.getHeight() > RateDialog.croppedImage.getWidth())
						{


							// Portrait crops fit the height first. For example, a 1500x3000 crop
							// on a 1080x1920 screen becomes 1500*1920/3000 = 960 wide by 1920
							// high, and 960 is within 1080, so the next check leaves it alone.
							if(RateDialog.croppedImage.getHeight()>height1){
								RateDialog.croppedImage=Bitmap.createScaledBitmap( RateDialog.croppedImage
										,RateDialog.croppedImage.getWidth()*height1/ RateDialog.croppedImage.getHeight()
										, height1, false);
							}

							// The width can still be too large after the height fit. For example,
							// a 2000x2400 crop becomes 1600x1920, and then 1080 wide by
							// 1920*1080/1600 = 1296 high.
							if(RateDialog.croppedImage.getWidth()>width1){
								RateDialog.croppedImage=Bitmap.createScaledBitmap( RateDialog.croppedImage
										, width1, RateDialog.croppedImage.getHeight()*width1/ RateDialog.croppedImage.getWidth()
										, false);

							}

						}

						else
						{

							// Landscape and square crops fit the width first. For example, a
							// 4000x3000 crop on a 1080x1920 screen becomes 1080 wide by
							// 3000*1080/4000 = 810 high, which already fits the height.
							if(RateDialog.croppedImage.getWidth()>width1){
								RateDialog.croppedImage=Bitmap.createScaledBitmap( RateDialog.croppedImage
										, width1, RateDialog.croppedImage.getHeight()*width1/ RateDialog.croppedImage.getWidth()
										, false);

							}

							if(RateDialog.croppedImage.getHeight()>height1){
								RateDialog.croppedImage=Bitmap.createScaledBitmap( RateDialog.croppedImage
										,RateDialog.croppedImage.getWidth()*height1/ RateDialog.croppedImage.getHeight()
										, height1, false);

							}
						}
						// Only this flow writes a file and sets savedPath. If the write fails, the
						// hub is not opened and Done can be tapped again.
						if (!saveImageInCache(RateDialog.croppedImage)) {
							// The flag is set back to true so a later tap can retry the save.
							MainActivity.defaultCropRequested = true;
							Toast.makeText(CropActivity.this, "Could not save the picture", Toast.LENGTH_SHORT).show();
							// This break leaves the whole switch, so the secondary-flow check
							// below is skipped as well.
							break;
						}



						Intent i = new Intent(CropActivity.this, BeautyActivity.class);
						startActivity(i);

					}
					// The secondary flow uses the same capture and fit-to-screen scaling, but it
					// writes no file, so savedPath keeps whatever value it had before.
					if (MainActivity.secondaryCropRequested){
						MainActivity.secondaryCropRequested = false;

						RateDialog.croppedImage = cropImageView.getCroppedBitmap();
						Display display = getWindowManager().getDefaultDisplay();
						int width1 = display.getWidth();
						int height1= display.getHeight();

						if(RateDialog.croppedImage.getHeight() > RateDialog.croppedImage.getWidth())
						{


							if(RateDialog.croppedImage.getHeight()>height1){
								RateDialog.croppedImage=Bitmap.createScaledBitmap( RateDialog.croppedImage
										,RateDialog.croppedImage.getWidth()*height1/ RateDialog.croppedImage.getHeight()
										, height1, false);
							}

							if(RateDialog.croppedImage.getWidth()>width1){
								RateDialog.croppedImage=Bitmap.createScaledBitmap( RateDialog.croppedImage
										, width1, RateDialog.croppedImage.getHeight()*width1/ RateDialog.croppedImage.getWidth()
										, false);

							}

						}

						else
						{

							if(RateDialog.croppedImage.getWidth()>width1){
								RateDialog.croppedImage=Bitmap.createScaledBitmap( RateDialog.croppedImage
										, width1, RateDialog.croppedImage.getHeight()*width1/ RateDialog.croppedImage.getWidth()
										, false);

							}

							if(RateDialog.croppedImage.getHeight()>height1){
								RateDialog.croppedImage=Bitmap.createScaledBitmap( RateDialog.croppedImage
										,RateDialog.croppedImage.getWidth()*height1/ RateDialog.croppedImage.getHeight()
										, height1, false);

							}
						}
						Intent i = new Intent(CropActivity.this, BeautyActivity.class);
						startActivity(i);
					}
					// When neither request flag is set, tapping Done does nothing.
					break;

				case R.id.iv_back:
					onBackPressed();
					break;
				case R.id.buttonRotateLeft:
					// ROTATE_M90D turns the image by minus 90 degrees, the opposite way from the
					// right-rotate button.
					cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
					break;
				case R.id.buttonRotateRight:
					cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
					break;
				case R.id.buttonFitImage:
					// FIT_IMAGE sets the crop frame's ratio to the image's own aspect ratio.
					cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);

					break;
				case R.id.button1_1:
					cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
					break;
				case R.id.button4_3:
					cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
					break;
				case R.id.button16_9:
					cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
					break;
				case R.id.button3_4:
					cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
					break;
				case R.id.button9_16:
					cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
					break;

				case R.id.buttonCustom:
					// This sets a fixed 7:5 crop frame rather than selecting one of the library's
					// named modes.
					cropImageView.setCustomRatio(7, 5);
					break;

				case R.id.buttonCircle:
					cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
					break;
				case R.id.buttonShowCircleButCropAsSquare:
					cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
					break;

				case R.id.buttonFree:
					cropImageView.setCropMode(CropImageView.CropMode.FREE);
					break;
			}
		}
	};

	// Writes the image as a timestamped JPEG to external storage and asks the media scanner to index it.
	// Returns false when the write fails.
	private boolean saveImageInCache(Bitmap image) {
		Log.v("TAG", "saveImageInCache is called");
		// The file goes to a "Beauty Plus1" folder at the root of external storage, not the app's
		// cache directory.
		File externalStorageDirectory = Environment.getExternalStorageDirectory();
		File dir = new File(externalStorageDirectory.getAbsolutePath() + "/Beauty Plus1");
		// The result of mkdirs is ignored, and a folder that already exists is kept as it is.
		dir.mkdirs();
		// The name is precise only to the second, so two saves within the same second get the same
		// name, and the second one overwrites the first.
		String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
		File file = new File(dir, fileName);
		file.renameTo(file);
		// cacheUri is only logged. Callers see the plain path stored in savedPath.
		String cacheUri = "file://" + externalStorageDirectory.getAbsolutePath() + "/Beauty Plus1/" + fileName;
		// The path is recorded before writing, so it names the file even if the write below fails;
		// the caller then stays on this screen.
		RateDialog.savedPath = externalStorageDirectory.getAbsolutePath() + "/Beauty Plus1/" + fileName;
		Log.d("cache uri=", cacheUri);
		// Try-with-resources closes the stream even when compress or the broadcast throws, and any
		// exception makes the method return false.
		try (FileOutputStream stream = new FileOutputStream(file)) {
			// Quality 100 is the highest JPEG setting that compress accepts.
			image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
			stream.close();
			// The broadcast asks the media scanner to index the new file so gallery apps can see
			// it.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(file)));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		// A banner ad is placed in the ll_banner container before the crop controls are bound.
		Preference.adManager.showBanner(CropActivity.this,(RelativeLayout) findViewById(R.id.ll_banner));
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		// Each control, including Done and back, is routed to the shared cropClickListener.
		findViewById(R.id.iv_done).setOnClickListener(cropClickListener);
		findViewById(R.id.iv_back).setOnClickListener(cropClickListener);
		findViewById(R.id.buttonRotateLeft).setOnClickListener(cropClickListener);
		findViewById(R.id.buttonRotateRight).setOnClickListener(cropClickListener);
		findViewById(R.id.buttonFitImage).setOnClickListener(cropClickListener);
		findViewById(R.id.button1_1).setOnClickListener(cropClickListener);
		findViewById(R.id.button3_4).setOnClickListener(cropClickListener);
		findViewById(R.id.button4_3).setOnClickListener(cropClickListener);
		findViewById(R.id.button9_16).setOnClickListener(cropClickListener);
		findViewById(R.id.button16_9).setOnClickListener(cropClickListener);
		findViewById(R.id.buttonFree).setOnClickListener(cropClickListener);
		findViewById(R.id.buttonRotateLeft).setOnClickListener(cropClickListener);
		findViewById(R.id.buttonRotateRight).setOnClickListener(cropClickListener);
		findViewById(R.id.buttonCustom).setOnClickListener(cropClickListener);
		findViewById(R.id.buttonCircle).setOnClickListener(cropClickListener);
		findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(cropClickListener);
		freeText=(TextView)findViewById(R.id.tv_free);
		freeImage=(ImageView)findViewById(R.id.iv_free);

		oneOneCaption = (TextView) findViewById(R.id.tv_one11);
		oneOneImage = (ImageView) findViewById(R.id.iv_one11);

		oneOneText=(TextView)findViewById(R.id.tv_one11);
		oneOneIcon = (ImageView) findViewById(R.id.iv_one11);



		fitImageText = (TextView) findViewById(R.id.tv_fitImage);
		fitImageIcon = (ImageView) findViewById(R.id.iv_fitImage);

		ratio34Text = (TextView) findViewById(R.id.tv_34);
		ratio34Image = (ImageView) findViewById(R.id.iv_34);
		ratio43Text = (TextView) findViewById(R.id.tv_43);
		ratio43Image = (ImageView) findViewById(R.id.iv_43);



		ratio916Text = (TextView) findViewById(R.id.tv_916);
		ratio916Image = (ImageView) findViewById(R.id.iv_916);

		ratio169Text=(TextView)findViewById(R.id.tv_169);
		ratio169Image =(ImageView)findViewById(R.id.iv_169);

		customText =(TextView)findViewById(R.id.tv_custom);
		customImage =(ImageView)findViewById(R.id.iv_custom);
		circleText =(TextView)findViewById(R.id.tv_circle);

		circleImage =(ImageView)findViewById(R.id.iv_circle);

		squareCircleText =(TextView)findViewById(R.id.tv_squrecircle);
		squareCircleImage =(ImageView)findViewById(R.id.iv_squrecircle);
		// The crop starts in FREE mode, so the user can drag any rectangle until a preset is
		// picked.
		cropImageView.setCropMode(CropImageView.CropMode.FREE);

		Bundle bundle = getIntent().getExtras();
		// create a DisplayMetrics object
		DisplayMetrics metrics = new DisplayMetrics();
		// pass the DisplayMetrics object to the getMetrics() method along with
		// your Display object
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// create a new bitmap management object
		ImageDecoder objBmp = new ImageDecoder();

		// decode the picture at the screen width
		Bitmap bmp = objBmp.decode(getIntent().getStringExtra("imagePath"),
				metrics.widthPixels);
		// The bitmap comes from the imagePath extra, with the screen width in pixels passed to
		// ImageDecoder.
		cropImageView.setImageBitmap(bmp);


	}

	/**
	 * These lifecycle overrides only call the superclass, so the activity has no extra work on
	 * start, pause, stop or destroy.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
