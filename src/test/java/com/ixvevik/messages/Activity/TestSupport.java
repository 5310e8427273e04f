package com.ixvevik.messages.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Helpers the editor, create and saved-pictures tests share.
 */
final class TestSupport {

    private TestSupport() {
    }

    /** The first view of the type in the tree, depth first. */
    static <T> T find(View view, Class<T> type) {
        // The root view itself counts; null when nothing in the tree matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** After a save click: the placeholder interstitial shows, no progress dialog stays open, one JPEG is written. */
    static void assertSavedWithInterstitial(InterstitialAd ad, File maker) {
        ShadowLooper.idleMainLooper();
        assertTrue(ad.dialog.isShowing());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // A progress dialog may have been shown, but none may still be showing.
            assertTrue(!(shown instanceof ProgressDialog) || !shown.isShowing());
        }
        File[] saved = maker.listFiles();
        assertEquals(1, saved.length);
        // Exactly one non-empty .jpg, so the folder must start empty for each test.
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    /** Pictures/Maker made a plain file, so no picture can be written there. */
    static void blockMakerFolder() throws IOException {
        File maker = new File(Environment.getExternalStorageDirectory(), "Pictures/Maker");
        // The parent must exist for createNewFile; the assert fails if Maker already exists.
        maker.getParentFile().mkdirs();
        assertTrue(maker.createNewFile());
    }

    /** FileProvider keeps its roots per authority, while each test gets a new external storage folder. */
    static void clearFileProviderCache() {
        try {
            // FileProvider's private static cache is cleared by reflection; if the field is not
            // found, this throws AssertionError.
            Field f = FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
