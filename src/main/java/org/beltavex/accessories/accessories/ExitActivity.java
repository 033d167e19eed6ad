/*
 * Exit confirmation screen that, when a network is available, posts a request for an app list
 * while a non-cancelable progress dialog shows. The response and any error go to callback objects
 * that receive this activity and the dialog. The no button returns to MainActivity, the yes button
 * just closes the screen, and the request queue is stopped in onDestroy.
 */
package org.beltavex.accessories.accessories;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import com.android.volley.toolbox.JsonObjectRequest;

import app.ui.ExitErrorCallback;
import app.ui.ExitLoadCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class ExitActivity extends AppCompatActivity {

    public ImageView noButton;
    public ImageView yesButton;
    public GridView gridView;

    /**
     * Created empty in onCreate before any request is queued.
     */
    public ArrayList<String> imageList;
    public ArrayList<String> nameList;
    public ArrayList<String> urlList;
    /**
     * Set only when a network is available and stays null otherwise, which onDestroy checks.
     */
    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        noButton = (ImageView) findViewById(R.id.iv_no);
        yesButton = (ImageView) findViewById(R.id.iv_yes);
        gridView = (GridView) findViewById(R.id.gv_top_grossing);

        imageList = new ArrayList<String>();
        nameList = new ArrayList<String>();
        urlList = new ArrayList<String>();

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // An absent active network counts as offline; then no dialog shows and no request is sent.
        boolean isConnected = activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
        if (isConnected) {
            // Passing false for cancelable means the user cannot dismiss the dialog, so it stays
            // until code dismisses it; both callbacks are given it.
            final ProgressDialog ringProgressDialog = ProgressDialog.show(ExitActivity.this, "Please wait...", "Fetching data...", false, false);

            String url = "http://appsfeed.example/nbapps/rbpes_appslist.php";

            // POST with a null JSON body; ExitLoadCallback gets the response and ExitErrorCallback
            // any failure.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, (JSONObject) null, new ExitLoadCallback(this, ringProgressDialog), new ExitErrorCallback(this, ringProgressDialog));
            // Each onCreate builds its own queue with a 5 * 1024 * 1024 = 5,242,880 byte disk
            // cache under cacheDir/volley; onDestroy stops it.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley"), 5 * 1024 * 1024), new BasicNetwork(new HurlStack()));
            requestQueue.start();
            requestQueue.add(request);

        }

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No starts MainActivity and finishes this screen.
                Intent i = new Intent(ExitActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes finishes this screen without starting anything.
                finish();
            }
        });


    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the user must answer with one of the buttons.
    }
}
