/*
 * Robolectric tests that walk the app's browsing path offline and check each screen. The path goes
 * from the Home category list to MessageCategoriesActivity's page list, then to MessagesActivity's
 * messages, checking the intent extras passed at each step. They also check the favourite, copy,
 * share and edit actions on QuoteAdapter rows of a page and on FavoriteFragment's rv_messages
 * rows. Screens are never launched by a click: each click's intent is taken from the activity's
 * shadow and passed to start(), which builds the next activity and drains the main looper.
 * Favourite state is checked twice: in the row's icons, including after a forced rebind, and by
 * reading the favorite column of the "waf" database directly.
 */
package com.ixvevik.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.Activity.EditorActivity;
import com.ixvevik.messages.Activity.MessageCategoriesActivity;
import com.ixvevik.messages.Activity.MessagesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.data.DatabaseHelper;
import app.list.QuoteAdapter;
import app.status.main.fragment.FavoriteFragment;

/**
 * Browsing (Home, a category's pages, a page's messages) and the row actions of QuoteAdapter and
 * MessageAdapter rows.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Expected texts of rows 1 and 0 of page 1 ("For Friends"). MSG1 is also the first row that
     * FavoriteFragment shows in messageRowActions.
     */
    private static final String MSG2 = "Another year of great stories with you. Happy birthday, my friend!";
    private static final String MSG1 = "Happy Birthday!\nMay your day be as bright as your smile.";

    /**
     * Runs before every test so that each one starts with a disconnected active network. The ad
     * test overrides this by calling network again with CONNECTED.
     */
    @Before
    public void offline() {
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED);
    }

    @Test
    public void homeCategoryPageMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper during setup before the Home list's children are
        // read.
        ShadowLooper.idleMainLooper();
        ListView home = main.findViewById(R.id.lv_category);
        // Position 0 of the Home list is expected to be the Birthday category, passed on as cid 1
        // with its name.
        home.performItemClick(home.getChildAt(0), 0, home.getItemIdAtPosition(0));
        // The shadow records the started intent instead of launching it, so the test builds
        // MessageCategoriesActivity itself from that intent.
        Intent toCategory = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCategoriesActivity.class.getName(), toCategory.getComponent().getClassName());
        assertEquals(1, toCategory.getIntExtra("cid", 0));
        assertEquals("Birthday", toCategory.getStringExtra("category"));

        MessageCategoriesActivity pages = start(MessageCategoriesActivity.class, toCategory);
        assertEquals("Birthday", text(pages, R.id.toolbar_title));
        RecyclerView pageList = pages.findViewById(R.id.home_recyclerview);
        assertEquals(3, pageList.getAdapter().getItemCount());
        // Title and count pairs in adapter order. The count is compared as the text of
        // txtPageCount.
        String[][] expected = {{"For Friends", "4"}, {"For Family", "3"}, {"Funny Birthday", "3"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], text(row(pageList, i), R.id.txtPageTitle));
            assertEquals(expected[i][1], text(row(pageList, i), R.id.txtPageCount));
        }
        // Clicking the first page row must pass pg_id 1 and the page's title as pgname.
        row(pageList, 0).performClick();
        Intent toPage = shadowOf(pages).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), toPage.getComponent().getClassName());
        assertEquals(1, toPage.getIntExtra("pg_id", 0));
        assertEquals("For Friends", toPage.getStringExtra("pgname"));

        MessagesActivity messages = start(MessagesActivity.class, toPage);
        assertEquals("For Friends", text(messages, R.id.toolbar_title));
        RecyclerView list = messages.findViewById(R.id.home_recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(MSG1, text(row(list, 0), R.id.txtTitle));
        assertEquals(MSG2, text(row(list, 1), R.id.txtTitle));
        // getDefaultColor reads the card's background ColorStateList. Rows 0 and 1 are pinned to
        // different colours, so both the colour and the order are checked.
        assertEquals(Color.rgb(86, 208, 255), card(row(list, 0)));
        assertEquals(Color.rgb(255, 168, 65), card(row(list, 1)));
    }

    @Test
    public void quoteRowFavouriteIsStoredAndSurvivesReopening() {
        MessagesActivity activity = startPage(1);
        View row = row(activity.findViewById(R.id.home_recyclerview), 1);
        // Row 1 of page 1 is expected to be msg_id 2, and it starts out not favourite, so the
        // filled heart is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.imgfullfav).getVisibility());
        row.findViewById(R.id.imgfav).performClick();
        assertEquals(1, favorite(2));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgfullfav).getVisibility());
        // rebind runs onBindViewHolder again, proving that binding reads the saved state and not
        // only the visibility set by the click.
        assertEquals(View.VISIBLE, rebind(activity.findViewById(R.id.home_recyclerview), 1).findViewById(R.id.imgfullfav).getVisibility());

        // A second MessagesActivity reloads from the database, so the filled heart here shows the
        // flag was stored, not kept in memory.
        View reopened = row(startPage(1).findViewById(R.id.home_recyclerview), 1);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.imgfullfav).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.imgfav).getVisibility());
        // Clicking the filled heart clears the flag back to 0 and swaps the icons back.
        reopened.findViewById(R.id.imgfullfav).performClick();
        assertEquals(0, favorite(2));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.imgfav).getVisibility());
        // The row's parent is the RecyclerView, so the same list is rebound through it.
        assertEquals(View.VISIBLE, rebind((RecyclerView) reopened.getParent(), 1).findViewById(R.id.imgfav).getVisibility());
    }

    @Test
    public void quoteRowCopyShareEdit() {
        MessagesActivity activity = startPage(1);
        View row = row(activity.findViewById(R.id.home_recyclerview), 1);
        // QuoteAdapter rows use the imgcopy, layshare and imgedit ids.
        copyShareEdit(activity, row, R.id.imgcopy, R.id.layshare, R.id.imgedit, MSG2);
    }

    @Test
    public void messageRowActions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches FavoriteFragment at once. The following idle lets its list bind
        // before row 0 is read.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new FavoriteFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        View row = row(main.findViewById(R.id.rv_messages), 0);
        assertEquals(MSG1, text(row, R.id.txtTitle));
        // msg_id 1 starts as a favourite, so the first click clears it to 0 and the second sets it
        // back to 1.
        row.findViewById(R.id.imgfull_fav).performClick();
        assertEquals(0, favorite(1));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_fav).getVisibility());
        assertEquals(View.VISIBLE, rebind(main.findViewById(R.id.rv_messages), 0).findViewById(R.id.img_fav).getVisibility());
        row.findViewById(R.id.img_fav).performClick();
        assertEquals(1, favorite(1));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgfull_fav).getVisibility());
        assertEquals(View.VISIBLE, rebind(main.findViewById(R.id.rv_messages), 0).findViewById(R.id.imgfull_fav).getVisibility());
        // MessageAdapter rows use different view ids from QuoteAdapter rows for the same three
        // actions.
        copyShareEdit(main, row, R.id.lay_copy, R.id.lay_share, R.id.lay_edit, MSG1);
    }

    @Test
    public void quoteEditOnlineMayShowAdFirstThenOpensEditor() {
        // Online is needed for the edit click to take the ad path at all.
        network(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED);
        MessagesActivity activity = startPage(1);
        View row = row(activity.findViewById(R.id.home_recyclerview), 1);
        QuoteAdapter adapter = activity.messagesAdapter;
        takeAdPath(activity, row);
        ShadowLooper.idleMainLooper();
        // While the ad dialog is showing, no activity may have been started: the editor waits for
        // the ad to close.
        assertTrue(adapter.adInterstitial.dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Dismissing the dialog is what makes the adapter start EditorActivity with the row's
        // text.
        adapter.adInterstitial.dialog.dismiss();
        ShadowLooper.idleMainLooper();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(MSG2, editor.getStringExtra("msg"));

        // Clearing the field makes takeAdPath click again until a new ad object is made.
        adapter.adInterstitial = null;
        takeAdPath(activity, row);
        // A failed load must start the editor directly, without showing the ad dialog.
        adapter.adInterstitial.listener.onAdFailedToLoad(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MSG2, shadowOf(activity).getNextStartedActivity().getStringExtra("msg"));
    }

    // The ad path is taken on a random 1 in 5 roll.
    private static void takeAdPath(MessagesActivity activity, View row) {
        // Each click not taking the ad path opens the editor and leaves a started intent behind.
        // With a 1 in 5 chance per click, 200 misses in a row has a chance of 0.8^200, about
        // 4e-20.
        for (int i = 0; i < 200 && activity.messagesAdapter.adInterstitial == null; i++) {
            row.findViewById(R.id.imgedit).performClick();
        }
        // Drops the editor intents queued by the non-ad clicks, so the next getNextStartedActivity
        // sees only what happens after the ad.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void unknownPageOrCategoryShowsNoDataLabel() {
        // pg_id 999 is expected to have no messages, so the list is hidden and the no-data label
        // is shown instead.
        Activity page = startPage(999);
        assertEquals(View.GONE, page.findViewById(R.id.home_recyclerview).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txtnodata).getVisibility());

        // The same rule holds for a category id with no pages.
        Activity category = start(MessageCategoriesActivity.class,
                new Intent().putExtra("cid", 999).putExtra("category", "None"));
        assertEquals(View.GONE, category.findViewById(R.id.home_recyclerview).getVisibility());
        assertEquals(View.VISIBLE, category.findViewById(R.id.txtnodata).getVisibility());
    }

    /**
     * Clicks copy, share and edit in that order, and reads each started intent right after its
     * click, so every intent is matched to the click that made it. The copy click is expected to
     * start nothing.
     */
    private void copyShareEdit(Activity activity, View row, int copy, int share, int edit, String expected) {
        row.findViewById(copy).performClick();
        // Copy must put the message text as the first item of the primary clip.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(share).performClick();
        // Share wraps an ACTION_SEND intent in a chooser. The inner intent sits under EXTRA_INTENT
        // with the text in EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(edit).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(expected, editor.getStringExtra("msg"));
    }

    /**
     * Replaces the shadow ConnectivityManager's active network with a wifi NetworkInfo in the
     * given state. It is marked available with subtype 0, so only the state decides connectivity.
     */
    private static void network(NetworkInfo.State state, NetworkInfo.DetailedState detail) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private MessagesActivity startPage(int pgId) {
        // The page name is fixed to "Page", so the toolbar title is only checked in
        // homeCategoryPageMessages.
        return start(MessagesActivity.class, new Intent().putExtra("pg_id", pgId).putExtra("pgname", "Page"));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible. Idling afterwards lets
        // posted work, such as list binding, finish before the caller looks at views.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // This gives null when that position has no laid-out holder. The assert names the position
        // so the failure points at the missing row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static View rebind(RecyclerView list, int position) {
        // Calls onBindViewHolder directly on the existing holder, with no layout pass. A position
        // that is not laid out would give a null holder here.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        list.getAdapter().onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(Object parent, int id) {
        // Accepts an Activity or a View. Any other type fails the cast, as does an id that is not
        // a TextView.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static int card(View row) {
        // The row's item view itself must be a CardView.
        return ((CardView) row).getCardBackgroundColor().getDefaultColor();
    }

    private static int favorite(int msgId) {
        // Opens its own helper on the "waf" database, so it sees what the adapters have written.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "waf");
        try (Cursor c = helper.getReadableDatabase().rawQuery("select favorite from message where msg_id = ?",
                new String[]{String.valueOf(msgId)})) {
            // The result of moveToFirst is not checked, so an unknown msg_id throws at getInt. The
            // try-with-resources closes the cursor before the finally closes the helper.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            helper.close();
        }
    }
}
