/*
 * Robolectric tests for the saved-pictures grid and the full-screen slider. setUp writes 1.jpg and
 * 2.jpg into Pictures/Maker. The grid test checks the listed paths and that tapping a thumbnail
 * opens the slider at that position with the same list. The slider test adds 3.jpg, swipes from
 * page 1 to page 2, shares that page, then cancels and confirms a delete. Because Picasso loads
 * images asynchronously, awaitPicasso polls until a drawable appears before pixels are read or a
 * thumbnail is clicked.
 */
package com.ixvevik.messages.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.besstatus.whats.message.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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
        // The folder is created first because each test starts with fresh external storage.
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
        // Compared as sets because the order in which the directory lists its files is not
        // specified.
        assertEquals(new HashSet<>(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath())),
                new HashSet<>(activity.imagePaths));

        // Waits for the thumbnail at grid position 1 to load before clicking it.
        ImageView thumb = grid.getChildAt(1).findViewById(R.id.thumbImage);
        assertNotNull(awaitPicasso(thumb));
        thumb.performClick();
        Intent slider = shadowOf(activity).getNextStartedActivity();
        assertEquals(GallarysliderActivity.class.getName(), slider.getComponent().getClassName());
        // The slider receives the tapped position under "imageposition" and the full path list
        // under "myBitmapimage".
        assertEquals(1, slider.getIntExtra("imageposition", -1));
        assertEquals(activity.imagePaths, slider.getStringArrayListExtra("myBitmapimage"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sliderSharesAndDeletesThePageOnScreenOnlyOnConfirm() throws Exception {
        TestSupport.clearFileProviderCache();
        File third = write(new File(first.getParentFile(), "3.jpg"));
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(
                first.getAbsolutePath(), second.getAbsolutePath(), third.getAbsolutePath()));
        Intent intent = new Intent().putExtra("myBitmapimage", paths).putExtra("imageposition", 1);
        GallarysliderActivity activity = Robolectric.buildActivity(GallarysliderActivity.class, intent).setup().get();
        ViewPager pager = activity.viewPager;
        assertEquals(1, pager.getCurrentItem());
        pager.beginFakeDrag();
        // Dragging left by 70 percent of the width is enough to move forward one page; idling one
        // second lets the settle animation finish on page 2.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());

        activity.findViewById(R.id.btnShareg).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.besstatus.whats.message.provider", uri.getAuthority());
        // The shared URI must point at 3.jpg, the page on screen, not at the start position.
        assertTrue(uri.getPath().endsWith("/Pictures/Maker/3.jpg"));

        activity.findViewById(R.id.btndelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must keep the file; the second delete click opens a new dialog, and confirming
        // dismisses it and removes only 3.jpg.
        dialog.findViewById(R.id.txtDialogCancel).performClick();
        assertTrue(third.exists());
        activity.findViewById(R.id.btndelete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(third.exists());
        assertTrue(first.exists() && second.exists());

        // Each file is a solid colour: the remaining pages show red and green, none the deleted blue.
        ShadowLooper.idleMainLooper();
        // The adapter and the pager must both drop to two pages after the delete.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        HashSet<Integer> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            // Pixel (4, 4) sits inside the 8x8 image; because JPEG is lossy, each channel is
            // tested against 128 instead of being compared exactly.
            int pixel = ((BitmapDrawable) awaitPicasso(page)).getBitmap().getPixel(4, 4);
            shown.add(Color.red(pixel) > 128 ? Color.RED : Color.green(pixel) > 128 ? Color.GREEN : Color.BLUE);
        }
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.GREEN)), shown);
    }

    /** Picasso decodes on its own threads and hands the bitmap back on the main looper. */
    private static Drawable awaitPicasso(ImageView view) throws InterruptedException {
        // Makes at most 50 attempts, each idling the main looper for 300 ms and then sleeping 20
        // ms for the loader threads; it returns null if no drawable ever arrives.
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return view.getDrawable();
    }

    /** A solid 8x8 JPEG: red, green and blue for 1.jpg, 2.jpg and 3.jpg. */
    private static File write(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The colour index is the first character minus '1', so "3.jpg" gives 2; a name starting
        // with any character other than '1' to '3' throws ArrayIndexOutOfBoundsException.
        bitmap.eraseColor(new int[]{Color.RED, Color.GREEN, Color.BLUE}[file.getName().charAt(0) - '1']);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
