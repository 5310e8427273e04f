/*
 * Lets the user style a message as a picture and then copy it, share it as text or as a JPEG, or
 * save it to storage. onCreate reads the message from the launching intent, wires every control
 * and keeps the shared views in fields that the listeners use. Picking a photo starts a chooser,
 * then onActivityResult sends the chosen image to UCrop and shows the cropped square in imageView.
 * Saving and image sharing make the watermark visible, capture quoteLayout's drawing cache, write
 * it under Pictures/Maker and hide the watermark again. After a successful save,
 * showInterstitialAd runs only when NetworkUtils reports a connection.
 */
package com.ixvevik.messages.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.besstatus.whats.message.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import util.FileNameUtils;
import util.NetworkUtils;

/**
 * Each control's behaviour is held in an anonymous listener set up in onCreate, so the fields
 * below are shared between those listeners and the callbacks.
 */
public class EditorActivity extends AppCompatActivity {
    public ImageButton shareButton;
    public ImageButton saveButton;

    public static final String TAG = EditorActivity.class.getSimpleName();

    /**
     * Drives the alpha of the imgBlack overlay through the listener attached at the end of
     * onCreate.
     */
    public SeekBar opacitySeekBar;

    public ImageView imageView;
    /**
     * Written only by a crop result; the pick branch of onActivityResult declares a local of the
     * same name, so it never assigns this field.
     */
    public Uri imageUri;
    /**
     * Read from the "msg" extra; it is null when the launching intent has no such extra.
     */
    public String message;

    public TextView messageText;

    /**
     * Kept INVISIBLE while editing and shown only for the moment quoteLayout is captured, so only
     * the exported bitmaps carry it.
     */
    public ImageView watermarkView;

    public InterstitialAd interstitialAd;

    /**
     * The container whose drawing cache becomes the saved or shared image, so everything inside it
     * appears in the output.
     */
    public RelativeLayout quoteLayout;

    /**
     * Separates the gallery-pick result from UCrop.REQUEST_CROP in onActivityResult.
     */
    public int pickRequestCode = 1;

    /**
     * Twenty-four backgrounds, indexes 0 to 23; the image click listener cycles through them in
     * this order.
     */
    public final int[] backgroundResIds = {
            R.drawable.a, R.drawable.b, R.drawable.bc, R.drawable.c, R.drawable.d, R.drawable.de, R.drawable.e, R.drawable.f,
            R.drawable.fg, R.drawable.g, R.drawable.h, R.drawable.hi, R.drawable.i, R.drawable.j, R.drawable.jk, R.drawable.k,
            R.drawable.l, R.drawable.lm, R.drawable.m, R.drawable.n, R.drawable.no, R.drawable.o, R.drawable.p, R.drawable.pq
    };
    /**
     * Only used for the first background shown in onCreate; later clicks track their position in
     * the listener's own counter.
     */
    public int imageIndex = 0;


    /**
     * Passing null for a click listener leaves that button to just close the dialog, as the
     * permission rationale does for "Cancel".
     */
    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener onPositiveButtonClick, String positiveButtonText, DialogInterface.OnClickListener onNegativeButtonClick, String negativeButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, onPositiveButtonClick);
        builder.setNegativeButton(negativeButtonText, onNegativeButtonClick);
        builder.create().show();
    }

    /**
     * Loads an interstitial and shows it only from the load callback. The progress dialog cannot
     * be cancelled by the user, so it is dismissed in that callback or when the load fails.
     */
    public void showInterstitialAd() {
        // The dialog cannot be cancelled by touch or back, so it closes only in onAdLoaded or
        // onAdFailedToLoad.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Show Ad Please Wait..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // A new ad object is created on every call, replacing the field's previous one, so each
        // save that reaches here triggers a fresh load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest =new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        progressDialog.show();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // Checking isLoaded guards show() even inside the loaded callback; either way the
                // dialog is dismissed afterwards.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                progressDialog.dismiss();
            }
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailedToLoad(int i) {
                // Without this the blocking progress dialog would stay on screen after a failed
                // load.
                progressDialog.dismiss();
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {

            }
        });
        progressDialog.show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two chained results arrive here: the gallery pick starts a crop, and the crop result
        // sets the displayed image.
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri;
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                // This local shadows the imageUri field, so the picked source is passed to UCrop
                // without being stored.
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    String imgName = FileNameUtils.timestamped("myimage", ".png");
                    // The crop output goes to a timestamped file in the app cache, and the 1:1
                    // ratio forces a square result.
                    UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), imgName)))
                            .withAspectRatio(1, 1)
                            .start(this);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                resultUri = UCrop.getOutput(data);
                // Stores the crop output in the field even when it is null; the null case is
                // reported by a toast instead of being shown.
                imageUri = resultUri;
                if (resultUri != null) {
                    imageView.setImageURI(resultUri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Checked separately from RESULT_OK because UCrop reports failures through its own result
        // code, whatever the request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Log.e(TAG, "handleCropError: ", cropError);
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void requestStoragePermission(final String permission, String rationale, final int requestCode) {
        // When the system says an explanation is due, the request waits until the user presses
        // "Ok"; otherwise the permission is asked for straight away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission needed", rationale, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(EditorActivity.this, new String[]{permission}, requestCode);
                }
            }, "Ok", null, "Cancel");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_editor);
        ImageView back = findViewById(R.id.imgback);
        LinearLayout addPhotoLayout = findViewById(R.id.layAddPhoto);
        LinearLayout opacityLayout = findViewById(R.id.layopacity);
        LinearLayout colorLayout = findViewById(R.id.laycolor);
        LinearLayout copyLayout = findViewById(R.id.laycopy);
        saveButton = findViewById(R.id.imgsave);
        shareButton = findViewById(R.id.imgshare);
        quoteLayout = findViewById(R.id.quoteLayout);
        imageView = (ImageView) findViewById(R.id.imageView);
        messageText = findViewById(R.id.txtMessageText);
        watermarkView = findViewById(R.id.wmimage);
        opacitySeekBar = findViewById(R.id.opacity);
        final LinearLayout opacityPanel = findViewById(R.id.layoutseek);


        message = getIntent().getStringExtra("msg");
        messageText.setText(message);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        addPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background is reset to the bc drawable before the permission check, so it
                // changes even when the picker is not opened.
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.bc));
                final String readPermission = "android.permission.READ_EXTERNAL_STORAGE";
                // Without read permission the request is made and the click ends; the user must
                // tap again after granting to reach the picker.
                if (ContextCompat.checkSelfPermission(EditorActivity.this, readPermission) != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission(readPermission, getString(R.string.permission_read_storage_rationale), 101);
                    return;
                }
                // The chooser result comes back with pickRequestCode, which onActivityResult
                // handles by starting a crop.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), pickRequestCode);
            }
        });

        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE; what is copied is the
                // view's current text, not the original extra.
                ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
                clipboard.setText(messageText.getText());
                Toast.makeText(EditorActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        // Each click flips the opacity panel: state 0 shows it and moves to 1, any other state
        // hides it and returns to 0.
        opacityLayout.setOnClickListener(new View.OnClickListener() {
            // 0 while the opacity panel is hidden, 1 while it is shown
            public int visibleState = 0;

            @Override
            public void onClick(View v) {
                switch (visibleState) {
                    case 0:
                        opacityPanel.setVisibility(View.VISIBLE);
                        visibleState = 1;
                        break;
                    default:
                        visibleState = 0;
                        opacityPanel.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });

        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on white each time instead of the text's current colour; only
                // the positive button changes anything.
                ColorPickerDialogBuilder colorPicker = ColorPickerDialogBuilder.with(EditorActivity.this);
                colorPicker.setTitle(R.string.select_color);
                colorPicker.initialColor(Color.WHITE);
                ColorPickerView.WHEEL_TYPE renderer = ColorPickerView.WHEEL_TYPE.CIRCLE;
                colorPicker.wheelType(renderer);
                // Sets how many colour steps the wheel shows; 8 gives a coarse wheel.
                colorPicker.density(8);
                colorPicker.setPositiveButton(R.string.ok,
                        new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                messageText.setTextColor(selectedColor);
                            }
                        });
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                colorPicker.setNegativeButton(R.string.cancel, onClickListener);
                colorPicker.build().show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(EditorActivity.this, shareButton);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // The menu is matched on the visible item title, so only an item titled
                        // exactly "Image" exports a picture and every other item shares the text.
                        if (menuItem.getTitle().equals("Image")) {
                            // The watermark must be visible before the cache is rebuilt, or the
                            // captured bitmap would not include it.
                            watermarkView.setVisibility(View.VISIBLE);

                            // Destroying the old cache first makes buildDrawingCache capture the
                            // current text, colour, background and overlay.
                            quoteLayout.destroyDrawingCache();
                            quoteLayout.buildDrawingCache();

                            Bitmap bitmap = quoteLayout.getDrawingCache();

                            FileOutputStream outputStream = null;

                            // The file lands in Pictures/Maker on shared external storage; mkdirs
                            // does nothing when the folder already exists.
                            File root = Environment.getExternalStorageDirectory();
                            File destination = new File(root.getAbsolutePath() + "/Pictures/Maker");
                            destination.mkdirs();
                            // The name is the current millisecond count, for example
                            // 1234567890123.jpg, so two captures in the same millisecond would
                            // share a file.
                            String fileName = String.format("%d.jpg", System.currentTimeMillis());
                            File outputFile = new File(destination, fileName);

                            try {
                                outputStream = new FileOutputStream(outputFile);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                watermarkView.setVisibility(View.INVISIBLE);
                                Toast.makeText(EditorActivity.this, "Share failed", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            // Quality 100 is the highest JPEG setting; flush and close failures
                            // below are only logged, and sharing continues.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            try {
                                outputStream.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                            // The authority string must match a FileProvider declared for the app,
                            // and the path is rebuilt to point at the file just written.
                            Uri bmpUri = FileProvider.getUriForFile(EditorActivity.this, "com.besstatus.whats.message.provider", new File(root.getAbsolutePath() + "/Pictures/Maker/" + fileName));
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            startActivity(Intent.createChooser(intent, "Share Image"));
                            // Hidden right after the chooser is launched, since the bitmap has
                            // already been written to the file.
                            watermarkView.setVisibility(View.INVISIBLE);

                        } else {
                            // Shares the text currently shown, including any edits made to the
                            // view, with an empty subject.
                            String shareText = messageText.getText().toString();
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            startActivity(Intent.createChooser(sharingIntent, "Share..."));
                        }
                        return true;

                    }
                });
                popupMenu.show();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same capture steps as the image share, but the old drawing cache is not
                // destroyed before it is rebuilt here.
                watermarkView.setVisibility(View.VISIBLE);
                quoteLayout.buildDrawingCache();

                Bitmap bitmap = quoteLayout.getDrawingCache();

                FileOutputStream outputStream = null;

                File root = Environment.getExternalStorageDirectory();
                File destination = new File(root.getAbsolutePath() + "/Pictures/Maker");
                destination.mkdirs();
                String fileName = String.format("%d.jpg", System.currentTimeMillis());
                File outputFile = new File(destination, fileName);

                try {
                    outputStream = new FileOutputStream(outputFile);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    watermarkView.setVisibility(View.INVISIBLE);
                    Toast.makeText(EditorActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // JPEG has no transparency, so any transparent pixels in the captured layout are
                // written without an alpha channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                try {
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The success toast and ad follow even if flush or close failed, because those
                // errors are only logged.
                watermarkView.setVisibility(View.INVISIBLE);
                Toast.makeText(EditorActivity.this, "Save Successfully", Toast.LENGTH_SHORT).show();

                // The ad is offered only when NetworkUtils reports a connection, so offline saves
                // finish without the progress dialog.
                if (NetworkUtils.isConnected(EditorActivity.this)) {
                    showInterstitialAd();
                }
            }
        });

        // Shows background 0 at start, which is why the click counter below begins at 1.
        imageView.setImageResource(backgroundResIds[imageIndex]);
        imageView.setOnClickListener(new View.OnClickListener() {
            // Next background to show; after index 23 is shown it reaches 24 and the else branch
            // wraps to 0.
            public int backgroundIndex = 1;
            @Override
            public void onClick(View v) {
                // 23 is the last valid index of the 24-entry array: for example, at 24 the click
                // shows index 0 and leaves the counter at 1.
                if (backgroundIndex <= 23) {
                    imageView.setImageResource(backgroundResIds[backgroundIndex]);
                    backgroundIndex++;
                } else {
                    backgroundIndex = 0;
                    imageView.setImageResource(backgroundResIds[backgroundIndex]);
                    backgroundIndex++;
                }
            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Looked up once when the listener is created; onCreate has already set the layout, so
            // the overlay view can be found.
            public ImageView img = (ImageView) findViewById(R.id.imgBlack);
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to alpha by dividing by 255, so 0 makes the overlay fully
                // transparent, 128 gives about 0.5 and 255 makes it opaque.
                img.setAlpha(progress / 255f);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
