/*
 * Robolectric tests of MainActivity at start-up and through each drawer row. At start they check
 * the title, banner ad, drawer labels, Home categories and the daily AlarmReceiver alarm. Through
 * the drawer they check Favorite and Message Of Day, share, rate, privacy and terms links, and
 * settings consent. They also check the search box with a voice result, and how the menu button
 * and back act on the drawer. MainActivity and AdHelper hold static fields that outlive an
 * activity, so @Before resets them for every test. Drawer moves are driven by settle, which
 * advances the looper and draws the window. Expected message lists are read straight from the
 * "waf" database through messages().
 */
package com.ixvevik.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.besstatus.whats.message.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.ixvevik.messages.Utility.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdView;
import app.data.DatabaseHelper;
import app.status.main.ads.AdHelper;
import app.status.main.fragment.DayMessageFragment;
import app.status.main.fragment.FavoriteFragment;
import app.status.main.fragment.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Compared with every visible text under content_frame in order, so any other visible text in
     * the Home fragment would break the equality.
     */
    private static final List<String> CATEGORIES = Arrays.asList("Birthday", "Good Morning", "Motivation", "Love");

    @Before
    public void resetStatics() {
        // A value left by an earlier test, such as an open fragment or an interstitial, would
        // otherwise change this test's start.
        MainActivity.currentFragment = null;
        MainActivity.interstitialAd = null;
        AdHelper.nonPersonalizedAds = false;
        AdHelper.openQuoteOfDay = false;
    }

    @Test
    public void startShowsTitleBannerDrawerHomeAndSchedulesAlarm() {
        MainActivity activity = start();
        assertEquals("Messages and Status", MainActivity.titleView.getText().toString());
        ViewGroup banner = activity.findViewById(R.id.adView);
        // The banner container must hold exactly one child, and that child must be an AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ListView drawer = activity.findViewById(R.id.lv_drawer);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Each row is built through the adapter's getView with no recycled view, so all nine
            // rows are read even if some are not laid out. Each row is expected to give exactly
            // one visible text.
            rows.addAll(texts(drawer.getAdapter().getView(i, null, drawer), new ArrayList<>()));
        }
        assertEquals(Arrays.asList("Home", "Create", "Favorite", "Message Of Day", "Share", "Rate",
                "Privacy policy", "Terms of service", "Settings"), rows);
        assertTrue(content(activity) instanceof HomeFragment);
        assertEquals(CATEGORIES, texts(activity.findViewById(R.id.content_frame), new ArrayList<>()));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Start-up must leave a daily repeating alarm whose PendingIntent targets AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startsBeforeAndAfterSevenKeepOneDailyAlarm() {
        MainActivity activity = start();
        TimeZone zone = TimeZone.getDefault();
        // Milliseconds since midnight UTC, ignoring leap seconds.
        long now = System.currentTimeMillis() % TimeUnit.DAYS.toMillis(1);
        try {
            for (int hour : new int[]{3, 12}) {
                // The zone offset makes the local time of day equal to hour. For example, if now
                // is 10:00 UTC, hour 3 gives an offset of -7 h and local 03:00, and hour 12 gives
                // +2 h and local 12:00.
                TimeZone.setDefault(new SimpleTimeZone((int) (TimeUnit.HOURS.toMillis(hour) - now), "T"));
                // The call runs once at local 3:00 and once at 12:00, after the one already made
                // at start. The assert requires that only a single alarm remains.
                activity.scheduleDailyAlarm();
            }
        } finally {
            // Restored in finally, so a failure cannot leave later tests in the shifted zone.
            TimeZone.setDefault(zone);
        }
        assertEquals(1, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms().size());
    }

    @Test
    public void favoriteRowShowsFavouritesAndBackReturnsHome() {
        MainActivity activity = start();
        // Drawer position 2 is Favorite. Selecting it must also close the drawer.
        clickDrawerRow(activity, 2);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(content(activity) instanceof FavoriteFragment);
        assertEquals("Favorite", MainActivity.titleView.getText().toString());
        List<String> expected = messages(activity, "select msg from message where favorite = 1");
        // Guards against an empty favourite set, where comparing two empty lists would prove
        // nothing.
        assertFalse(expected.isEmpty());
        assertEquals(expected, texts(activity.findViewById(R.id.rv_messages), new ArrayList<>()));

        pressBack(activity);
        assertHome(activity);
    }

    @Test
    public void messageOfDayRowShowsStoredMessageAndBackReturnsHome() {
        MainActivity activity = start();
        // The fragment shows the id stored under "msg_id" in the "Alarm" preferences. commit()
        // writes it before the drawer click.
        activity.getSharedPreferences("Alarm", Context.MODE_PRIVATE).edit().putInt("msg_id", 5).commit();
        clickDrawerRow(activity, 3);
        assertTrue(content(activity) instanceof DayMessageFragment);
        assertEquals("Message Of Day", MainActivity.titleView.getText().toString());
        assertEquals(messages(activity, "select msg from message where msg_id = 5"),
                texts(activity.findViewById(R.id.rv_messages), new ArrayList<>()));

        pressBack(activity);
        assertHome(activity);
    }

    @Test
    public void shareRateAndLinkRowsStartTheirIntents() {
        MainActivity activity = start();
        clickDrawerRow(activity, 4);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the share text is checked: it must close with the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.besstatus.whats.message"));

        clickDrawerRow(activity, 5);
        // Rows 5 to 7 each start an ACTION_VIEW intent, checked by its data string.
        assertView(activity, "market://details?id=com.besstatus.whats.message");
        clickDrawerRow(activity, 6);
        assertView(activity, "https://messages-app.example/privacy/");
        clickDrawerRow(activity, 7);
        assertView(activity, "https://messages-app.example/terms/");
    }

    @Test
    public void settingsConsentStoresChoiceAndReloadsAdsNonPersonalised() {
        MainActivity activity = start();
        // With no AdMobAdapter extras bundle, the first interstitial request at start is
        // personalised.
        assertNull(MainActivity.interstitialAd.lastRequest.getBundle(AdMobAdapter.class.getName()));
        clickDrawerRow(activity, 8);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        // The settings screen is built from the captured intent, as the shadow does not launch it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        settings.findViewById(R.id.linChangeAddPrivacy).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button is the choice this test expects to mean non-personalised ads. It must
        // store the status and reload the interstitial with "npa" set to "1".
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(settings).getConsentStatus());
        assertEquals("1", MainActivity.interstitialAd.lastRequest
                .getBundle(AdMobAdapter.class.getName()).getString("npa"));
    }

    @Test
    public void storedNonPersonalisedChoiceDecidesTheRequestAtStart() {
        // Consent is stored before MainActivity exists, so the request made at start must already
        // carry "npa" "1".
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        start();
        assertEquals("1", MainActivity.interstitialAd.lastRequest
                .getBundle(AdMobAdapter.class.getName()).getString("npa"));
    }

    @Test
    public void searchItemShowsResultsAndVoiceFillsIt() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Returns true only if the menu item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, MainActivity.searchBox.getVisibility());
        List<String> rows = texts(MainActivity.searchBox.resultList, new ArrayList<>());
        // Ten results, labelled "Result 0" to "Result 9", are expected once search opens.
        assertEquals(10, rows.size());
        for (int i = 0; i < 10; i++) {
            assertEquals("Result " + i, rows.get(i));
        }
        assertEquals("Search", MainActivity.searchBox.logo.getText().toString());
        assertEquals("Search messages", MainActivity.searchBox.searchText.getHint().toString());

        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("happy birthday", "happy")));
        // With request code 1234 and RESULT_OK, the first recognised phrase must fill the search
        // box.
        activity.onActivityResult(1234, Activity.RESULT_OK, voice);
        assertEquals("happy birthday", MainActivity.searchBox.getSearchText());
    }

    @Test
    public void menuButtonOpensDrawerAndBackClosesItFirst() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(R.drawable.ic_menu, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        // Clicks every ImageButton child of the toolbar. The navigation button is one of them, so
        // the drawer opens without knowing its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back press must close the open drawer and leave the activity running on Home.
        pressBack(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        assertTrue(content(activity) instanceof HomeFragment);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void openDrawer(MainActivity activity) {
        // openDrawer only starts the slide; settle drives it to the end before the assert.
        activity.drawerLayout.openDrawer(GravityCompat.START);
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    private static void clickDrawerRow(MainActivity activity, int position) {
        openDrawer(activity);
        ListView list = activity.drawerList;
        // getChildAt counts only laid-out rows, so the adapter position is shifted by the first
        // visible position. A row scrolled out of view gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle(activity);
    }

    private static void pressBack(MainActivity activity) {
        // Calls the handler directly, then lets the drawer and fragment changes finish.
        activity.onBackPressed();
        settle(activity);
    }

    // The drawer slides in computeScroll, which runs only when the window is drawn.
    private static void settle(MainActivity activity) {
        // A 1x1 canvas is enough to make the decor view draw, and drawing is what advances the
        // drawer's scroll.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Ten rounds of 100 ms looper time, each followed by a draw, give the drawer up to one
        // second to finish sliding. The last idle runs any work still posted.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void assertHome(MainActivity activity) {
        assertTrue(content(activity) instanceof HomeFragment);
        assertEquals("Messages and Status", MainActivity.titleView.getText().toString());
        assertEquals(CATEGORIES, texts(activity.findViewById(R.id.content_frame), new ArrayList<>()));
    }

    private static void assertView(MainActivity activity, String uri) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static List<String> messages(Context context, String sql) {
        List<String> found = new ArrayList<>();
        // Stored messages are turned into plain text with Html.fromHtml, to match what the rows
        // display.
        DatabaseHelper helper = new DatabaseHelper(context, "waf");
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                found.add(Html.fromHtml(cursor.getString(0)).toString());
            }
        }
        helper.close();
        return found;
    }

    private static List<String> texts(View view, List<String> found) {
        // Any view that is not VISIBLE is skipped with its whole subtree. This applies to
        // INVISIBLE views as well as GONE ones, so hidden screens add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Texts are collected depth-first in child order, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
