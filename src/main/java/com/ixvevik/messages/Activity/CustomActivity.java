/*
 * Activity with two buttons: one picks an image from the device's media images with ACTION_PICK,
 * and the other opens SavedActivity. The pick result comes back in onActivityResult, which starts
 * FinalActivity with the chosen image's URI when the pick succeeded.
 */
package com.ixvevik.messages.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.besstatus.whats.message.R;

/**
 * The Create screen: pick a photo to write on, or open the saved pictures.
 */
public class CustomActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise this activity's own pick result.
     */
    public static final int PICK_PHOTO = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        findViewById(R.id.custom_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        findViewById(R.id.custom_saved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CustomActivity.this, SavedActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result that carries no URI.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            FinalActivity.start(this, data.getData(), null);
        }
    }
}
