/*
 * Robolectric tests with native graphics that drive the create flow. They go from the main drawer
 * to the custom screen, and from a picked photo into the final editor, where text entities are
 * added, restyled and deleted. They also cover opacity, saving and sharing into Pictures/Maker,
 * and the failure paths when that folder cannot hold files. Private helpers write a 40x40 blue PNG
 * into the cache directory as the photo, start FinalActivity on it, and add text through the edit
 * dialog fragment.
 */
package com.ixvevik.messages.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.TextEditDialogFragment;
import app.util.FontStyle;
import app.util.TextData;
import com.flask.colorpicker.ColorPickerView;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {

    @Test
    public void drawerCreateOpensCustomWhichOpensFinalWithPickAndSaved() throws Exception {
        // setup() carries the activity through create, start and resume; idling the main looper
        // then runs work posted during startup before the drawer is queried.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView drawer = main.findViewById(R.id.lv_drawer);
        // Drawer row 1 must start CustomActivity; the started intent is then reused to build that
        // activity.
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), create.getComponent().getClassName());

        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, create).setup().get();
        custom.findViewById(R.id.custom_pick_photo).performClick();
        // The pick button must start an ACTION_PICK request for a result; the file URI fed back as
        // the result has to reach FinalActivity unchanged as its intent data.
        ShadowActivity.IntentForResult pick = shadowOf(custom).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.fromFile(photo());
        shadowOf(custom).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = shadowOf(custom).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo, edit.getData());

        custom.findViewById(R.id.custom_saved).performClick();
        assertEquals(SavedActivity.class.getName(),
                shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addTextTakesDialogTextShowsPanelAndDeleteRemovesIt() throws Exception {
        FinalActivity activity = startFinal();
        // The text edit panel stays hidden until a text entity is selected.
        View panel = activity.findViewById(R.id.main_motion_text_entity_edit_panel);
        assertEquals(View.GONE, panel.getVisibility());
        addText(activity, "Happy day");
        assertEquals("Happy day", ((TextData) activity.getSelectedTextEntity().entityData).text);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // b4 deletes the selected entity, which empties the list and, with the selection cleared,
        // hides the panel again.
        activity.findViewById(R.id.b4).performClick();
        assertTrue(activity.motionView.entities.isEmpty());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void sizeColourAndFontRestyleSelectedText() throws Exception {
        FinalActivity activity = startFinal();
        addText(activity, "Hi");
        // The FontStyle is held by reference, so the later assertions see the changes each button
        // makes to this same object.
        FontStyle font = ((TextData) activity.getSelectedTextEntity().entityData).font;
        activity.findViewById(R.id.text_entity_font_size_increase).performClick();
        // A float tolerance of 1e-5 absorbs rounding in the step arithmetic: one increase is
        // expected to give 0.083 and the following decrease 0.075.
        assertEquals(0.083f, font.size, 1e-5f);
        activity.findViewById(R.id.text_entity_font_size_decrease).performClick();
        assertEquals(0.075f, font.size, 1e-5f);

        // b3 opens the colour picker; swatch 3 is chosen and confirmed, and idling lets the posted
        // listener store that colour in the font.
        activity.findViewById(R.id.b3).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = TestSupport.find(colours.getWindow().getDecorView(), ColorPickerView.class);
        picker.getChildAt(3).performClick();
        colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals((int) picker.getAllColors()[3], font.color);

        // Choosing row 1 of the font dialog must set the typeface to the provider's font name at
        // index 1.
        activity.findViewById(R.id.text_entity_font_change).performClick();
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        fonts.getListView().performItemClick(null, 1, 1);
        assertEquals(activity.fontProvider.getFontNames().get(1), font.typeface);
    }

    @Test
    public void decreaseTextSizeNeverDropsBelowFloor() throws Exception {
        FinalActivity activity = startFinal();
        addText(activity, "Hi");
        FontStyle font = ((TextData) activity.getSelectedTextEntity().entityData).font;
        // The size is forced to 0.015 and compared with zero tolerance, so a decrease from there
        // must leave it exactly unchanged.
        font.size = 0.015f;
        activity.findViewById(R.id.text_entity_font_size_decrease).performClick();
        assertEquals(0.015f, font.size, 0f);
    }

    @Test
    public void opacitySaveAndShareWriteTheMakerJpeg() throws Exception {
        // Clears cached provider roots so the share URI below resolves against this test's storage
        // folder.
        TestSupport.clearFileProviderCache();
        FinalActivity activity = startFinal();
        // Full progress, 255, must make the dark overlay fully opaque.
        activity.opacitySeekBar.setProgress(255);
        assertEquals(1f, activity.findViewById(R.id.imgBlack).getAlpha(), 0.001f);

        File maker = new File(Environment.getExternalStorageDirectory(), "Pictures/Maker");
        activity.saveButton.performClick();
        // The helper checks that the interstitial shows, that no progress dialog stays open and
        // that exactly one non-empty JPEG exists.
        TestSupport.assertSavedWithInterstitial(activity.interstitialAd, maker);

        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        // A SavedActivity built after the save must list that single file.
        assertEquals(Arrays.asList(maker.listFiles()[0].getAbsolutePath()), saved.imagePaths);

        activity.shareButton.performClick();
        // Share must open a chooser titled "Share Image" around a send intent whose stream is a
        // content URI from the app's file provider; reading one byte shows the URI opens a real
        // file.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.besstatus.whats.message.provider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void unwritableFolderFailsSaveAndShareAndFailedAdClosesItsDialog() throws Exception {
        FinalActivity activity = startFinal();
        // With a plain file where the folder should be, save and share each toast a failure, no
        // activity starts and the busy overlay goes back to INVISIBLE.
        TestSupport.blockMakerFolder();
        activity.saveButton.performClick();
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        activity.shareButton.performClick();
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.INVISIBLE, activity.busyOverlay.getVisibility());

        // Simulating an ad load failure with error code 3 must dismiss the dialog that
        // showInterstitialAd opened.
        activity.showInterstitialAd();
        activity.interstitialAd.listener.onAdFailedToLoad(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static FinalActivity startFinal() throws Exception {
        Intent intent = new Intent().setData(Uri.fromFile(photo()));
        FinalActivity activity = Robolectric.buildActivity(FinalActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void addText(FinalActivity activity, String text) {
        activity.findViewById(R.id.b1).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(TextEditDialogFragment.class.getName());
        assertNotNull(dialog);
        // The fragment is a framework DialogFragment, so its dialog is the framework AlertDialog,
        // not the androidx one used elsewhere in these tests.
        android.app.AlertDialog alert = (android.app.AlertDialog) dialog.getDialog();
        TestSupport.find(alert.getWindow().getDecorView(), EditText.class).setText(text);
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, so the new entity is selected before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static File photo() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A small solid-colour image is enough for the editor to load and for the save to produce
        // a non-empty file.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
