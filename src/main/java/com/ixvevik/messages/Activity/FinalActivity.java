/*
 * Shows the final editing screen: the chosen image lies under a motion view, where text entities
 * can be added, resized, recolored, edited and deleted, and a black overlay's alpha follows a seek
 * bar. The text controls all go through getSelectedTextEntity, so they do nothing unless a text
 * entity is selected in the motion view. Save and share both render the main layout's drawing
 * cache to a JPEG under Pictures/Maker on external storage. The file is named by the "fname"
 * extra, or by a millisecond timestamp when there is none. Share then wraps that file in a
 * FileProvider URI for a send chooser, and a save shows an interstitial ad when the network is
 * connected.
 */
package com.ixvevik.messages.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.dialog.TextEditDialogFragment;
import app.editor.ColorPickCancelListener;
import app.editor.ColorPickOkListener;
import app.editor.FontChangeListener;
import app.editor.TextEditListener;
import app.editor.TextSizeDecreaseListener;
import app.editor.TextSizeIncreaseListener;
import app.util.FontProvider;
import app.util.FontStyle;
import app.util.MotionEntity;
import app.util.TextData;
import app.util.TextEntity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.Utility.MotionView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import util.NetworkUtils;

public class FinalActivity extends AppCompatActivity implements TextEditDialogFragment.OnTextChangedListener {


  /**
   * Holds the bitmap taken from the main layout's drawing cache on each save click; the cache is
   * destroyed and rebuilt first, so every save captures the current screen.
   */
  public Bitmap savedBitmap;
  public Bitmap shareBitmap;
  /**
   * Written only by onTextChanged, which points it at the data of the text entity being edited.
   */
  public TextData textData;

  /**
   * Set by each share click to the JPEG it writes in Pictures/Maker; shareUri is the content URI
   * for that same path and goes out as the stream extra.
   */
  public File shareFile;
  public Uri shareUri;

  /**
   * Reset to null at the start of every share before a new stream is opened.
   */
  public FileOutputStream shareStream;
  public String savedFileName;
  /**
   * Comes from the "fname" extra. When it is null, each save and share writes a new
   * timestamp-named file; otherwise every save and share overwrites the same file.
   */
  public String fileName;
  public File makerDirectory;
  public String generatedFileName;
  public ImageView backButton;
  public ImageView saveButton;
  public ImageView shareButton;
  /**
   * Made visible while the layout is captured and written, and hidden again on every exit path of
   * save and share.
   */
  public ImageView busyOverlay;
  public RelativeLayout mainLayout;
  public View textEditPanel;
  public SeekBar opacitySeekBar;
  public com.ixvevik.messages.Utility.MotionView motionView;
  public FontProvider fontProvider;
  public InterstitialAd interstitialAd;


  /**
   * Shows the text edit panel only for a text entity; any other entity, or a null selection (which
   * fails instanceof), hides it.
   */
  public final MotionView.MotionViewCallback motionCallback = new MotionView.MotionViewCallback() {

    @Override
    public void onEntitySelected(MotionEntity entity) {
      if (entity instanceof TextEntity) {
        textEditPanel.setVisibility(View.VISIBLE);
      } else {
        textEditPanel.setVisibility(View.GONE);
      }
    }
  };

  /**
   * Reads the image URI and optional file name from the launching intent, then binds views and
   * listeners; nothing is written to disk until save or share is clicked.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {

    // The full-screen flag is set before super.onCreate so the window flag is in place before the
    // content view is attached.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_final);
    Uri imageUri = getIntent().getData();
    this.fileName = getIntent().getStringExtra("fname");

    // A null URI leaves imgMaster as the layout defines it, and an exception while loading the URI
    // is swallowed so the screen still opens.
    if (imageUri != null) {
      try {
        ((ImageView) findViewById(R.id.imgMaster)).setImageURI(imageUri);
      } catch (Exception e) {
      }
    }
    this.backButton = (ImageView) findViewById(R.id.imgback);
    this.saveButton = (ImageView) findViewById(R.id.menuSave);
    this.shareButton = (ImageView) findViewById(R.id.menuShare);
    this.fontProvider = new FontProvider(getResources());
    this.motionView = (com.ixvevik.messages.Utility.MotionView) findViewById(R.id.main_motion_view);
    this.textEditPanel = findViewById(R.id.main_motion_text_entity_edit_panel);
    // The callback has to be registered here, or selecting an entity would never show or hide the
    // edit panel.
    this.motionView.setMotionViewCallback(this.motionCallback);
    findViewById(R.id.text_entity_font_size_increase).setOnClickListener(new TextSizeIncreaseListener(this));
    findViewById(R.id.text_entity_font_size_decrease).setOnClickListener(new TextSizeDecreaseListener(this));
    findViewById(R.id.text_entity_font_change).setOnClickListener(new FontChangeListener(this));
    findViewById(R.id.text_entity_edit).setOnClickListener(new TextEditListener(this));
    final LinearLayout addTextLayout = (LinearLayout) findViewById(R.id.b1);
    final LinearLayout deleteLayout = (LinearLayout) findViewById(R.id.b4);
    LinearLayout opacityLayout = (LinearLayout) findViewById(R.id.b2);
    LinearLayout colorLayout = (LinearLayout) findViewById(R.id.b3);
    this.opacitySeekBar = (SeekBar) findViewById(R.id.opacity);
    this.mainLayout = (RelativeLayout) findViewById(R.id.mainfinal);
    this.busyOverlay = (ImageView) findViewById(R.id.wmimagefed);
    final LinearLayout opacityPanel = (LinearLayout) findViewById(R.id.layoutseek);
    final LinearLayout textSizePanel = (LinearLayout) findViewById(R.id.layoutseektextsize);
    colorLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        FinalActivity.showColorPicker(FinalActivity.this);
      }
    });
    this.backButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        FinalActivity.this.onBackPressed();
      }
    });
    addTextLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        FinalActivity.this.addTextEntity();
      }
    });
    opacityLayout.setOnClickListener(new View.OnClickListener() {
      // Starts at 0, meaning hidden, whatever the panel's initial visibility; the first click
      // shows the panel and sets 1, and the next click hides it and sets 0.
      public int visibleState = 0;

      public void onClick(View view) {
        if (this.visibleState == 0) {
          opacityPanel.setVisibility(View.VISIBLE);
          this.visibleState = 1;
          return;
        }
        this.visibleState = 0;
        opacityPanel.setVisibility(View.INVISIBLE);
      }
    });
    deleteLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        FinalActivity.this.motionView.deleteSelectedEntity();
      }
    });
    this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      // The overlay view is looked up once, when the listener is created, and reused on every
      // progress change.
      public ImageView blackOverlay = ((ImageView) FinalActivity.this.findViewById(R.id.imgBlack));

      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 255 to get the alpha, so progress 255 makes the overlay fully
        // opaque and 128 gives about 0.50.
        this.blackOverlay.setAlpha(progress / 255.0f);
      }

      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    this.saveButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {

        // Destroying the old cache first makes buildDrawingCache capture the entities as they are
        // now, not a bitmap from an earlier click.
        FinalActivity.this.mainLayout.destroyDrawingCache();
        FinalActivity.this.busyOverlay.setVisibility(View.VISIBLE);
        FinalActivity.this.mainLayout.buildDrawingCache();
        FinalActivity.this.savedBitmap = FinalActivity.this.mainLayout.getDrawingCache();
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/Maker");
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream below
        // throws FileNotFoundException and the click ends with a toast.
        file.mkdirs();
        // A name such as a millisecond count followed by ".jpg" is generated on every click, even
        // when fileName is set and this name goes unused.
        FinalActivity.this.savedFileName = String.format("%d.jpg", System.currentTimeMillis());
        // Without a passed-in file name the generated one is used
        File file2 = new File(file, FinalActivity.this.fileName != null ? FinalActivity.this.fileName : FinalActivity.this.savedFileName);
        FileOutputStream fos = null;
        // When the file cannot be opened, the overlay is hidden and the method returns before
        // compress, so no success toast and no ad follow.
        try {
          fos = new FileOutputStream(file2);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          FinalActivity.this.busyOverlay.setVisibility(View.INVISIBLE);
          Toast.makeText(FinalActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
          return;
        }
        // Quality 100 is the highest JPEG setting the encoder accepts.
        FinalActivity.this.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        // Flush and close are caught separately, so close still runs when flush throws.
        try {
          fos.flush();
        } catch (IOException e) {
          e.printStackTrace();
        }
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        FinalActivity.this.busyOverlay.setVisibility(View.INVISIBLE);
        Toast.makeText(FinalActivity.this, "Save Successfully", Toast.LENGTH_SHORT).show();

        // The ad is attempted only after the write path finished and only while NetworkUtils
        // reports a connection.
        if (NetworkUtils.isConnected(FinalActivity.this)) {
          showInterstitialAd();
        }
      }
    });
    this.shareButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Unlike save, the overlay is made visible before the cache is destroyed and rebuilt.
        FinalActivity.this.busyOverlay.setVisibility(View.VISIBLE);
        FinalActivity.this.mainLayout.destroyDrawingCache();
        FinalActivity.this.mainLayout.buildDrawingCache();
        FinalActivity.this.shareBitmap = FinalActivity.this.mainLayout.getDrawingCache();
        FinalActivity.this.shareStream = null;
        FinalActivity.this.makerDirectory = new File(Environment.getExternalStorageDirectory(), "Pictures/Maker");
        FinalActivity.this.makerDirectory.mkdirs();
        // Same choice as save: the passed-in name if present, otherwise a new timestamp name kept
        // in generatedFileName for building the URI below.
        if (FinalActivity.this.fileName == null) {
          FinalActivity.this.generatedFileName = String.format("%d.jpg", System.currentTimeMillis());
          FinalActivity.this.shareFile = new File(FinalActivity.this.makerDirectory, FinalActivity.this.generatedFileName);
        } else {
          FinalActivity.this.shareFile = new File(FinalActivity.this.makerDirectory, FinalActivity.this.fileName);
        }
        // A failed open hides the overlay, shows a toast and returns, so no chooser opens.
        try {
          FinalActivity.this.shareStream = new FileOutputStream(FinalActivity.this.shareFile);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          FinalActivity.this.busyOverlay.setVisibility(View.INVISIBLE);
          Toast.makeText(FinalActivity.this, "Share failed", Toast.LENGTH_SHORT).show();
          return;
        }
        FinalActivity.this.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, FinalActivity.this.shareStream);
        try {
          FinalActivity.this.shareStream.flush();
        } catch (IOException e) {
          e.printStackTrace();
        }
        try {
          FinalActivity.this.shareStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        Uri forFile;
        // The URI is rebuilt from the same Pictures/Maker directory and name as shareFile.
        // getUriForFile throws IllegalArgumentException if that path is not covered by the
        // provider's configured roots.
        if (FinalActivity.this.fileName == null) {
          forFile = FileProvider.getUriForFile(FinalActivity.this, "com.besstatus.whats.message.provider", new File(Environment.getExternalStorageDirectory(), "Pictures/Maker/" + FinalActivity.this.generatedFileName));
          FinalActivity.this.shareUri = forFile;

        } else {
          forFile = FileProvider.getUriForFile(FinalActivity.this, "com.besstatus.whats.message.provider", new File(Environment.getExternalStorageDirectory(), "Pictures/Maker/" + FinalActivity.this.fileName));
          FinalActivity.this.shareUri = forFile;


        }
        Intent intent2 = new Intent("android.intent.action.SEND");
        intent2.setType("image/*");
        intent2.putExtra("android.intent.extra.STREAM", FinalActivity.this.shareUri);
        FinalActivity.this.startActivity(Intent.createChooser(intent2, "Share Image"));
        // The overlay is hidden as soon as the chooser is started, not when sharing completes.
        FinalActivity.this.busyOverlay.setVisibility(View.INVISIBLE);
      }
    });
  }


  /**
   * Puts imageUri in the intent data and fname in the "fname" extra, the two values onCreate
   * reads; passing a null fname makes save and share use timestamp names.
   */
  public static void start(Context context, Uri imageUri, String fname) {
    Intent intent = new Intent(context, FinalActivity.class);
    intent.setData(imageUri);
    intent.putExtra("fname", fname);
    context.startActivity(intent);
  }

  /**
   * Opens the edit dialog prefilled with the selected entity's current text under
   * "editor_text_arg". The new text returns through onTextChanged, and nothing opens when no text
   * entity is selected.
   */
  public final void showTextDialog() {
    MotionEntity selectedEntity = getSelectedTextEntity();
    if (selectedEntity != null) {
      String existingText = ((TextData) selectedEntity.entityData).text;
      DialogFragment textEditDialogFragment = new TextEditDialogFragment();
      Bundle bundle = new Bundle();
      bundle.putString("editor_text_arg", existingText);
      textEditDialogFragment.setArguments(bundle);
      textEditDialogFragment.show(getFragmentManager(), TextEditDialogFragment.class.getName());
    }
  }

  /**
   * Returns null when the motion view is not bound yet, when nothing is selected, or when the
   * selection is not a TextEntity.
   */
  public final TextEntity getSelectedTextEntity() {
    if (this.motionView == null || !(this.motionView.getSelectedEntity() instanceof TextEntity)) {
      return null;
    }
    return (TextEntity) this.motionView.getSelectedEntity();
  }

  /**
   * Shrinks by 0.008 but never below 0.01. Starting from the default 0.075, eight clicks reach
   * 0.011; the ninth would give 0.003, so the size stays 0.011, though the refresh and redraw
   * still run.
   */
  public static void decreaseTextSize(FinalActivity finalActivity) {
    TextEntity textEntity = finalActivity.getSelectedTextEntity();
    if (textEntity != null) {
      FontStyle font = ((TextData) textEntity.entityData).font;
      float newSize = font.size - 0.008f;
      if (newSize >= 0.01f) {
        font.size = newSize;
      }
      textEntity.refresh(true);
      finalActivity.motionView.invalidate();
    }
  }

  /**
   * Grows by 0.008 per click with no upper limit, then refreshes the entity and redraws the view.
   */
  public static void increaseTextSize(FinalActivity finalActivity) {
    TextEntity textEntity = finalActivity.getSelectedTextEntity();
    if (textEntity != null) {
      ((TextData) textEntity.entityData).font.size += 0.008f;
      textEntity.refresh(true);
      finalActivity.motionView.invalidate();
    }
  }

  public static TextEntity peekSelectedEntity(FinalActivity finalActivity) {
    return finalActivity.getSelectedTextEntity();
  }

  public static void launchTextDialog(FinalActivity finalActivity) {
    finalActivity.showTextDialog();
  }

  /**
   * Opens the picker only while a text entity is selected, starting at white on a circular wheel
   * with density 8. The OK and cancel listeners both receive this activity.
   */
  public static void showColorPicker(FinalActivity finalActivity) {
    if (finalActivity.getSelectedTextEntity() != null) {
      ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(finalActivity);
      builder.setTitle(R.string.select_color);
      builder.initialColor(Color.WHITE);
      builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
      builder.density(8);
      builder.setPositiveButton(R.string.ok, new ColorPickOkListener(finalActivity));
      builder.setNegativeButton(R.string.cancel, new ColorPickCancelListener(finalActivity));
      builder.build().show();
    }
  }

  /**
   * Creates black text at size 0.075 and adds it sized to the motion view's current width and
   * height. It then halves the entity's y, so 800 becomes 400, and opens the text dialog, which
   * appears only if the new entity is now the selected text entity.
   */
  public void addTextEntity() {
    TextData textData = new TextData();
    FontStyle font = new FontStyle();
    font.color = Color.BLACK;
    font.size = 0.075f;
    textData.font = font;
    TextEntity textEntity = new TextEntity(textData, this.motionView.getWidth(), this.motionView.getHeight(), this.fontProvider);
    this.motionView.addEntity(textEntity);
    // The position is scaled and written back with setPosition before the view is invalidated.
    PointF position = textEntity.getPosition();
    position.y *= 0.5f;
    textEntity.setPosition(position);
    this.motionView.invalidate();
    showTextDialog();
  }

  /**
   * Copies the dialog's text into the selected entity only when it differs from the stored text,
   * so unchanged text skips the refresh and redraw.
   */
  @Override
  public void onTextChanged(String textInput) {
    TextEntity selectedTextEntity = getSelectedTextEntity();
    if (selectedTextEntity != null) {
      this.textData = (TextData) selectedTextEntity.entityData;
      if (!textInput.equals(this.textData.text)) {
        this.textData.text = textInput;
        selectedTextEntity.refresh(true);
        this.motionView.invalidate();
      }
    }
  }

  /**
   * Builds a new interstitial on every call, starts loading it and blocks the screen with a
   * progress dialog until the load succeeds or fails.
   */
  public void showInterstitialAd() {



    // The progress dialog cannot be dismissed by the user; it closes from the loaded callback or
    // when the load fails.
    final ProgressDialog dialog = new ProgressDialog(FinalActivity.this);
    dialog.setMessage("Show Ad Please Wait..");
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    interstitialAd = new InterstitialAd(FinalActivity.this);
    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    AdRequest adRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(adRequest);

    dialog.show();
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        // A failed load only removes the progress dialog, so the user returns to the editor with
        // no ad.
        dialog.dismiss();
      }

      @Override
      public void onAdLeftApplication() {
      }

      @Override
      public void onAdLoaded() {
        // Shows the interstitial once it has loaded
        if (interstitialAd.isLoaded()) {
          interstitialAd.show();
        } else {
          Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        // The dialog is dismissed in both branches, so the screen is never left blocked after a
        // load callback.
        dialog.dismiss();
      }

      @Override
      public void onAdOpened() {
      }

      @Override
      public void onAdClicked() {
      }
    });

    dialog.show();

  }
}
