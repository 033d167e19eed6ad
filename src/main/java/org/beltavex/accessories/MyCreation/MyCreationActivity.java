/*
 * Lists image files from a fixed folder on external storage in a grid. onCreate refills the shared
 * static path list, skipping files of 1024 bytes or less and names with no .jpg, .png or .jpeg in
 * them, then attaches the adapter.
 */
package org.beltavex.accessories.MyCreation;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import image.gallery.ImageListAdapter;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class MyCreationActivity extends AppCompatActivity {


    public ImageView backButton;
    public GridView gridView;

    public static ArrayList<String> creationPaths = new ArrayList<String>();
    public ImageListAdapter adapter;

    @Override
    public void onBackPressed() {
        BackPressHelper.handle();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);


        Preference.ads.loadBanner(this,(RelativeLayout) findViewById(R.id.ll_banner));

        gridView = (GridView) findViewById(R.id.lv_my_creation);
        adapter = new ImageListAdapter(this,creationPaths);

        // The static list outlives the activity, so it is emptied before refilling; the adapter
        // already holds this same list.
        creationPaths.clear();

        String path = Environment.getExternalStorageDirectory().getPath();
        File dir = new File(path+"/Beauty Plus/");
        // listFiles returns null when the folder is missing or unreadable, and its order is not
        // guaranteed.
        File[] allImageFile = dir.listFiles();
        if(allImageFile!=null){
            // With j at 0 the loop visits indexes length-1 down to 0: three files give 2, 1, 0,
            // and an empty folder gives none.
            int i = allImageFile.length;
            int j = 0;
            // walk the files from last to first
            while(--i > j-1)
            {
                File f = allImageFile[i];
                String imageName = f.toString();
                File fileForTest = new File(imageName);
                Log.d(fileForTest.length()+"",fileForTest.length()+"");
                // Small files are only logged and skipped, not deleted.
                if(fileForTest.length() <=1024){
                    Log.e("Invalid Image","Delete Image");
                }
                else if(f.toString().contains(".jpg") || f.toString().contains(".png") || f.toString().contains(".jpeg")) {
                    // contains matches anywhere in the path, so a name such as a.jpg.bak is listed
                    // too.
                    creationPaths.add(imageName);
                }
                System.out.println(imageName);
            }
        }
        else
        {
            System.out.println("Empty Folder");
        }
        gridView.setAdapter(adapter);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
}
