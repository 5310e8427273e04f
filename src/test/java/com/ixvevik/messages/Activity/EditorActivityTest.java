/*
 * Robolectric tests with native graphics for the message editor, which each test starts with the
 * extra "msg" set to "Good morning". They cover cycling backgrounds by tapping the image, opacity,
 * text colour and copying to the clipboard. They also cover save, the two items of the share popup
 * and the failure paths, plus the photo flow through UCrop and the READ_EXTERNAL_STORAGE request
 * with its rationale. The remaining test checks the toasts for crop errors and for a pick result
 * that carries no data. Helpers read which drawable resource is shown and trigger share-menu items
 * directly.
 */
package com.ixvevik.messages.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.flask.colorpicker.ColorPickerView;

import com.besstatus.whats.message.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    /**
     * The read-storage permission string, granted or left denied to choose which add-photo path
     * runs.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private EditorActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("msg", "Good morning")).setup().get();
    }

    @Test
    public void showsMessageAndTapsCycleBackgroundsWrappingAfter23() {
        assertEquals("Good morning", activity.messageText.getText().toString());
        assertEquals(activity.backgroundResIds[0], backgroundId());
        activity.imageView.performClick();
        assertEquals(activity.backgroundResIds[1], backgroundId());
        // Taps 2 through 23 are 22 more clicks, which leaves index 23 showing.
        for (int i = 2; i <= 23; i++) {
            activity.imageView.performClick();
        }
        assertEquals(activity.backgroundResIds[23], backgroundId());
        activity.imageView.performClick();
        assertEquals(activity.backgroundResIds[0], backgroundId());
        activity.imageView.performClick();
        assertEquals(activity.backgroundResIds[1], backgroundId());
    }

    @Test
    public void opacityColourAndCopyActOnTheMessage() {
        activity.opacitySeekBar.setProgress(255);
        assertEquals(1f, activity.findViewById(R.id.imgBlack).getAlpha(), 0.001f);

        activity.findViewById(R.id.laycolor).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = TestSupport.find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // The first swatch is expected to be red, which becomes the message's text colour once the
        // positive button's posted work runs.
        picker.getChildAt(0).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, activity.messageText.getCurrentTextColor());

        activity.findViewById(R.id.laycopy).performClick();
        // Copy must put the message text on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        assertEquals("Good morning", clipboard.getText().toString());
    }

    @Test
    public void saveWritesJpegAndShareOffersImageOrText() {
        TestSupport.clearFileProviderCache();
        File maker = new File(Environment.getExternalStorageDirectory(), "Pictures/Maker");
        activity.saveButton.performClick();
        TestSupport.assertSavedWithInterstitial(activity.interstitialAd, maker);

        // Sharing as an image (item 0) writes a second JPEG, so the folder then holds two files.
        Intent image = shareItem(0);
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.besstatus.whats.message.provider", uri.getAuthority());
        assertEquals(2, maker.listFiles().length);

        // Item 1 shares the message as plain text rather than as an image.
        Intent text = shareItem(1);
        assertEquals("Good morning", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unwritableFolderFailsSaveAndShareAndFailedAdClosesItsDialog() throws Exception {
        // With the folder replaced by a plain file, save and image share both toast a failure,
        // nothing starts and the watermark view is left INVISIBLE.
        TestSupport.blockMakerFolder();
        activity.saveButton.performClick();
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        clickShareItem(0);
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.INVISIBLE, activity.watermarkView.getVisibility());

        activity.showInterstitialAd();
        activity.interstitialAd.listener.onAdFailedToLoad(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addPhotoPicksCropsToSquareAndShowsIt() throws Exception {
        // With the permission granted, the add-photo click must skip the request and open a
        // chooser around ACTION_PICK with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        activity.findViewById(R.id.layAddPhoto).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(1, chooser.requestCode);

        // A 60x40 green source, not square, shows that the crop step makes the result square.
        File png = new File(activity.getCacheDir(), "picked.png");
        Bitmap source = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeding the pick result back directly must start UCropActivity with REQUEST_CROP.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        // Under Robolectric the crop activity is expected to finish straight away with RESULT_OK;
        // its result intent is passed back and the shown bitmap must be square and still green.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        activity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(Color.GREEN, shown.getPixel(0, 0));
    }

    @Test
    public void deniedPermissionIsRequestedInsteadOfPicker() {
        // Without the permission, the click must request it with code 101 and must not open the
        // picker chooser.
        activity.findViewById(R.id.layAddPhoto).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(READ, request.requestedPermissions[0]);
        assertEquals(101, request.requestCode);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next == null || !Intent.ACTION_CHOOSER.equals(next.getAction()));

        // Once the rationale flag is set, a click shows the explanation dialog instead, and its
        // positive button asks for the permission again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        activity.findViewById(R.id.layAddPhoto).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission needed", ((TextView) rationale.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.permission_read_storage_rationale),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancel", rationale.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(READ, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void cropErrorsAndMissingPickShowToasts() {
        // A crop error that carries a Throwable toasts its message, one without it falls back to
        // the generic error text, and a pick result with no data toasts and starts nothing.
        activity.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("Crop broke")));
        assertEquals("Crop broke", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent());
        assertEquals(activity.getString(R.string.toast_unexpected_error), ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private int backgroundId() {
        // The resource id the shown drawable was created from tells which background is showing.
        return shadowOf(activity.imageView.getDrawable()).getCreatedFromResId();
    }

    private Intent shareItem(int index) {
        clickShareItem(index);
        // Fails here if the share item started nothing; otherwise it returns the intent wrapped
        // inside the chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void clickShareItem(int index) {
        activity.shareButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the chosen menu item, without showing the
        // menu's UI.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }
}
