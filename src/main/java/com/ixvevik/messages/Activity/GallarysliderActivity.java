/*
 * Shows a swipeable pager over image file paths passed in the intent, starting at the given
 * position, and lets the user share or delete the page on screen. Delete asks for confirmation in
 * a custom dialog, removes the file with FileUtils.forceDelete, then drops its path from the list
 * it shares with the adapter and notifies it. Share wraps the current file in a FileProvider
 * content URI for a send chooser. The two static helpers dismiss a dialog without throwing when
 * its activity is finishing or gone.
 */
package com.ixvevik.messages.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.list.GalleryPagerAdapter;

import org.apache.commons.io.FileUtils;

import com.besstatus.whats.message.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GallarysliderActivity extends AppCompatActivity {
  public ViewPager viewPager;
  /**
   * The same list is handed to the adapter, so removing a path here and notifying the adapter is
   * what makes a deleted page leave the pager.
   */
  public ArrayList<String> imagePaths;
  public int currentPosition;
  public GalleryPagerAdapter pagerAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_galleryslider);
    ImageView imgBack = (ImageView) findViewById(R.id.imgback);
    this.viewPager = (ViewPager) findViewById(R.id.GallaryviewPager);
    ImageView btnShare = (ImageView) findViewById(R.id.btnShareg);
    ImageView btnDelete = (ImageView) findViewById(R.id.btndelete);

    this.imagePaths = new ArrayList<>();
    Intent intent = getIntent();
    // getStringArrayListExtra returns null when the "myBitmapimage" extra is absent, and that null
    // is what the adapter receives.
    this.imagePaths = intent.getStringArrayListExtra("myBitmapimage");
    // Defaults to the first page when no "imageposition" extra is given.
    this.currentPosition = intent.getIntExtra("imageposition", 0);

    pagerAdapter = new GalleryPagerAdapter(this, imagePaths);
    this.viewPager.setAdapter(pagerAdapter);
    // Share and delete read the pager's current item, so they act on the page on screen.
    this.viewPager.setCurrentItem(currentPosition);

    btnDelete.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        final Dialog dialog = new Dialog(GallarysliderActivity.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_delete);


        TextView cancel = (TextView) dialog.findViewById(R.id.txtDialogCancel);
        TextView ok = (TextView) dialog.findViewById(R.id.txtDialogConfirm);

        TextView txtwarning = (TextView) dialog.findViewById(R.id.txtWarning);
        txtwarning.setText("Are you sure to delete ");

        cancel.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            GallarysliderActivity.dismissDialogIfActive(dialog);
          }
        });

        ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            GallarysliderActivity.dismissDialogIfActive(dialog);

            // The file is deleted from disk and its path taken out of the pager's list.
            currentPosition = viewPager.getCurrentItem();
            File file = new File(imagePaths.get(currentPosition));
            // If the file is already gone, nothing is deleted and its path stays in the list, so
            // the page remains.
            if (file.exists()) {
              try {
                // forceDelete throws IOException when the file cannot be removed; the list is then
                // left untouched and a toast reports the failure.
                FileUtils.forceDelete(file);
                // Calls remove with an int argument, so it removes by index rather than by value.
                imagePaths.remove(currentPosition);
                pagerAdapter.notifyDataSetChanged();
              } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(GallarysliderActivity.this, "Delete failed", Toast.LENGTH_SHORT).show();
              }
            }
          }
        });

        dialog.show();

      }
    });

    btnShare.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        Uri forFile;
        // getUriForFile throws IllegalArgumentException when the path lies outside the provider's
        // configured roots.
        forFile = FileProvider.getUriForFile(GallarysliderActivity.this, "com.besstatus.whats.message.provider", new File(imagePaths.get(viewPager.getCurrentItem())));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", forFile);
        startActivity(Intent.createChooser(intent, "Share Image"));
      }
    });
    imgBack.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        GallarysliderActivity.this.onBackPressed();
      }
    });



  }


  /**
   * Dismisses only a dialog that is showing and whose activity is not finishing or destroyed. The
   * dialog's context is unwrapped with getBaseContext to reach that activity, and the finishing
   * check runs only from JELLY_BEAN_MR1 on, where Activity.isDestroyed exists.
   */
  public static void dismissDialogIfActive(final Dialog dialog) {
    Log.d("DIALOG", "Dismiss Dialog With Check");
    if (dialog != null && dialog.isShowing()) {
      Context context =
          ((ContextWrapper) dialog.getContext()).getBaseContext();
      if (context instanceof Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
          return;
      }
      dismissDialogQuietly(dialog);
    }
  }

  /**
   * Catches every exception from dismiss and logs it instead, with IllegalArgumentException, such
   * as a window no longer attached, logged apart from the others.
   */
  public static void dismissDialogQuietly(final Dialog dialog) {
    try {
      dialog.dismiss();
    } catch (final IllegalArgumentException e) {
      Log.d("DIALOG", "Dismiss Dialog With IllegalArgumentException : "
          + e.getMessage());
    } catch (final Exception e) {
      Log.d("DIALOG",
          "Dismiss Dialog With Exception : " + e.getMessage());
    }
  }


  @Override
  public void onStart() {
    super.onStart();
  }


}
