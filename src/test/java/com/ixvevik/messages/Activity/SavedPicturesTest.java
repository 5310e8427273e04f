package com.ixvevik.messages.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;


import com.besstatus.whats.message.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {

    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        File maker = new File(Environment.getExternalStorageDirectory(), "Pictures/Maker");
        maker.mkdirs();
        first = write(new File(maker, "1.jpg"));
        second = write(new File(maker, "2.jpg"));
    }

    @Test
    public void gridListsMakerFilesAndThumbnailOpensSliderAtIt() throws Exception {
        SavedActivity activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        GridView grid = activity.findViewById(R.id.PhoneImageGrid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(new HashSet<>(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath())),
                new HashSet<>(activity.imagePaths));

        ImageView thumb = grid.getChildAt(1).findViewById(R.id.thumbImage);
        // Picasso decodes on its own threads and hands the bitmap back on the main looper.
        for (int i = 0; i < 50 && thumb.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull(thumb.getDrawable());
        thumb.performClick();
        Intent slider = shadowOf(activity).getNextStartedActivity();
        assertEquals(GallarysliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals(1, slider.getIntExtra("imageposition", -1));
        assertEquals(activity.imagePaths, slider.getStringArrayListExtra("myBitmapimage"));
    }

    @Test
    public void sliderSharesContentUriAndDeletesOnlyOnConfirm() throws Exception {
        TestSupport.clearFileProviderCache();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()));
        Intent intent = new Intent().putExtra("myBitmapimage", paths).putExtra("imageposition", 1);
        GallarysliderActivity activity = Robolectric.buildActivity(GallarysliderActivity.class, intent).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity.findViewById(R.id.btnShareg).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.besstatus.whats.message.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Pictures/Maker/2.jpg"));

        activity.findViewById(R.id.btndelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtDialogCancel).performClick();
        assertTrue(second.exists());
        activity.findViewById(R.id.btndelete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(second.exists());
        assertTrue(first.exists());
    }

    private static File write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
