/*
 * Collects the absolute path of every entry in the Pictures/Maker folder on external storage and
 * shows them in a grid through GalleryAdapter. The back image triggers the normal back action.
 */
package com.ixvevik.messages.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.list.GalleryAdapter;

import com.besstatus.whats.message.R;

import java.io.File;
import java.util.ArrayList;

public class SavedActivity extends AppCompatActivity {

    public File[] files;
    public ArrayList<String> imagePaths = new ArrayList();
    public GalleryAdapter adapter;
    public GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        // If the folder is missing, or listFiles returns null because it cannot be read, the list
        // stays empty and the grid shows nothing. Every entry is added, subfolders included, with
        // no filtering by type.
        File directory = new File(Environment.getExternalStorageDirectory(), "Pictures/Maker");
        if (directory.isDirectory()) {
            files = directory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    imagePaths.add(files[i].getAbsolutePath());
                }
            }
        }

        ImageView imgBack = findViewById(R.id.imgback);
        gridView = findViewById(R.id.PhoneImageGrid);
        adapter = new GalleryAdapter(this,imagePaths);
        gridView.setAdapter(adapter);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
