/*
 * Hosts the app's main screen: a toolbar, a banner ad, a navigation drawer and a content frame
 * that starts with the home list and is swapped to favorites or the message of the day. Drawer
 * taps that change fragments are not run at once. They are stored on the DrawerToggle and run only
 * when the drawer has finished closing and is idle. Other drawer entries start activities, share
 * or open links right away. onCreate also prepares the database and schedules a repeating 7:00
 * alarm. onStart reads a "fragment" intent extra to jump straight to the message of the day. The
 * static fields let other code reach the search box, title and current fragment while this
 * activity exists.
 */
package com.ixvevik.messages;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.main.adapter.DrawerAdapter;
import app.status.main.ads.AdHelper;
import app.data.DatabaseHelper;
import app.status.main.fragment.DayMessageFragment;
import app.status.main.fragment.FavoriteFragment;
import app.status.main.fragment.HomeFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.Activity.CustomActivity;
import com.ixvevik.messages.Utility.AlarmReceiver;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned only by the drawer actions and by onBackPressed, which reads it to decide whether
     * Back returns to home.
     */
    public static Fragment currentFragment;
    /**
     * Set in onCreate from the layout; setupSearchBox and onActivityResult reach it through the
     * class rather than the instance.
     */
    public static SearchBox searchBox;
    public static int lastDrawerState = -2;
    /**
     * Custom centered title inside the toolbar; the action bar's own title is blanked so only this
     * text shows.
     */
    public static TextView titleView;
    public static String currentFragmentTag;
    /**
     * Points at the current activity instance, assigned first thing in onCreate so the ad helper
     * calls below already see it.
     */
    public static Context context;
    public static boolean consentRequired;
    /**
     * Replaced with a fresh instance on every loadAds call, including the reload after each ad is
     * closed.
     */
    public static InterstitialAd interstitialAd;
    public DrawerLayout drawerLayout;
    public FrameLayout contentFrame;
    public Fragment fragment;
    public ListView drawerList;
    public ArrayList<String> drawerTitles;
    public ArrayList<String> drawerSubtitles;
    public DrawerToggle drawerToggle;
    public DrawerAdapter drawerAdapter;
    public RelativeLayout inLayout;

    // Define array for the drawer menu items
    public static int[] drawerIcons = new int[]{R.drawable.ic_home, R.drawable.ic_create, R.drawable.ic_likes, R.drawable.message_of_day, R.drawable.ic_shares, R.drawable.ic_rate, R.drawable.ic_policy, R.drawable.ic_terms};
    /**
     * Only ever reset to false in onResume within this class.
     */
    public boolean needsRefresh = false;
    public DatabaseHelper storage;


    /**
     * Builds a new interstitial and starts loading it, asking for non-personalized ads when
     * AdHelper.nonPersonalizedAds is set. Any exception is printed and the interstitial is left as
     * far as it got.
     */
    public static void loadAds(final Context context) {
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest;

            // "npa" = "1" passed as an AdMob network extra is how the Mobile Ads SDK is told to
            // serve non-personalized ads.
            if (AdHelper.nonPersonalizedAds) {
                Log.d("NPA", "" + AdHelper.nonPersonalizedAds);
                // request non-personalized ads
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = builder.build();
            } else {
                Log.d("NPA", "" + AdHelper.nonPersonalizedAds);
                adRequest = new AdRequest.Builder()
                        .build();
            }


            Log.d("consentStatus", "called");
            interstitialAd.loadAd(adRequest);
            // The listener is attached after loadAd is called. onAdClosed recurses into loadAds,
            // so each closed interstitial is followed by a fresh one loading with the same
            // context. Load failures are ignored, so no retry happens until something calls
            // loadAds again.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // request the next ad
                    loadAds(context);
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLoaded() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Log.e("MainActivity", "on Configuration change");
            // drawerToggle is null until onCreate has built it, so early configuration changes
            // skip it.
            if (drawerToggle != null) {
                // refresh the up indicator unless a custom one is set
                drawerToggle.onConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the static context is ready for every helper used later
        // in this method.
        context = MainActivity.this;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        try {
            // AdHelper.reloadAds runs before the banner is placed into the adView container.
            AdHelper.reloadAds(context);

            RelativeLayout adView = findViewById(R.id.adView);
            AdHelper.showBanner(context, adView);

            SharedPreferences pref = getSharedPreferences(
                    "MainPP_data", MODE_PRIVATE);

            // The map is read but not used further in this method.
            HashMap<String, ?> map = (HashMap<String, ?>) pref.getAll();

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                    Gravity.START);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            setSupportActionBar(toolbar);
            titleView.setText(R.string.app_name);

            toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));

            toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // The up button must be enabled for the toggle's navigation icon to appear at all. The
            // empty title keeps the default title out of the way of titleView.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");

            // Registering the toggle as a drawer listener is what routes drawer state changes into
            // DrawerToggle, which runs the pending drawer action.
            drawerToggle = new DrawerToggle(this, drawerLayout, toolbar,
                    R.string.drawer_open, R.string.drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);

            drawerToggle.syncState();

            // turn off the drawer indicator
            drawerToggle.setDrawerIndicatorEnabled(false);

            // Once the drawer indicator is off, the toggle no longer opens the drawer from the
            // navigation icon, so this listener opens it explicitly.
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.START);

                }
            });

            // use the menu icon as the up indicator
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu);

            // Synced again so the custom menu icon set just above is shown as the navigation icon.
            drawerToggle.syncState();

            // prepare database storage
            storage = new DatabaseHelper(getApplicationContext(), "waf");
            // A failed database copy is only printed; start-up continues with storage constructed
            // but possibly unusable.
            try {
                storage.createDatabase(context);
            } catch (IOException e) {
                e.printStackTrace();
            }

            drawerList = (ListView) findViewById(R.id.lv_drawer);
            // The order of these titles is the position order used by the item-click switch below:
            // 0 home, 1 create, 2 favorite, 3 message of day, 4 share, 5 rate, 6 privacy, 7 terms.
            drawerTitles = new ArrayList<String>();
            drawerSubtitles = new ArrayList<String>();
            drawerTitles.add(getString(R.string.Home));
            drawerTitles.add(getString(R.string.Create));
            drawerTitles.add(getString(R.string.Favorite));
            drawerTitles.add("Message Of Day");
            drawerTitles.add(getString(R.string.Share));
            drawerTitles.add(getString(R.string.Rate));
            drawerTitles.add(getString(R.string.privacy_policy));
            drawerTitles.add(getString(R.string.termsOfService));

            // A ninth entry, position 8 (settings), exists only when the consent SDK reports the
            // user is in the EEA or the location is unknown. Otherwise case 8 in the switch can
            // never be reached.
            if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                drawerTitles.add(getString(R.string.settings));
            }

            // The adapter receives seven empty subtitles, eight icons and eight or nine titles.
            drawerSubtitles.add("");
            drawerSubtitles.add("");
            drawerSubtitles.add("");
            drawerSubtitles.add("");
            drawerSubtitles.add("");
            drawerSubtitles.add("");
            drawerSubtitles.add("");

            drawerAdapter = new DrawerAdapter(this, drawerTitles,
                    drawerIcons, drawerSubtitles);
            drawerList.setAdapter(drawerAdapter);

            // The adapter is already attached, so this only forces an immediate redraw of the
            // rows.
            drawerAdapter.notifyDataSetChanged();

            // Get the content frame


            contentFrame = (FrameLayout) findViewById(R.id.content_frame);
            // The home fragment is placed as the first content. The fade animations must be set
            // before replace(...) adds the fragment to the transaction.
            fragment = new HomeFragment();

            // Insert the home fragment into the content frame
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            // Flushes any transactions still queued on the fragment manager before this one is
            // committed.
            getSupportFragmentManager().executePendingTransactions();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();

            // Called again at the end of onCreate. Both calls use the same broadcast PendingIntent
            // (request code 0, same receiver), so the second call replaces the first alarm instead
            // of adding another.
            scheduleDailyAlarm();
            inLayout = (RelativeLayout) findViewById(R.id.in);
            // An empty click listener makes this layout clickable, so taps on it are consumed
            // instead of reaching views beneath.
            inLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            searchBox = (SearchBox) findViewById(R.id.searchbox);
            // A null tag marks that no tagged fragment is showing; the drawer actions reset it the
            // same way.
            currentFragmentTag = null;


            // Every toolbar menu item, not just the search one, opens and resets the search box.
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Handle the menu item
                    setupSearchBox();

                    return true;
                }
            });


            // Items that swap fragments only store a Runnable in drawerToggle.pendingAction. It
            // runs after closeDrawer below has finished animating, so the fragment transaction
            // does not stutter the drawer animation. Entries that leave the screen act
            // immediately.
            drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long id) {
                    getString(R.string.app_name);
                    // Display fragment
                    switch (position) {
                        case 0:
                            // Home: restores the app name as title and puts a new HomeFragment in
                            // the frame, recording it in currentFragment for the Back handling.
                            drawerToggle.pendingAction = new Runnable() {
                                @Override
                                @SuppressLint("ResourceType")
                                public void run() {
                                    titleView.setText(R.string.app_name);
                                    currentFragmentTag = null;
                                    currentFragment = new HomeFragment();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                    fragmentTransaction.replace(R.id.content_frame,
                                            currentFragment);
                                    fragmentTransaction.commit();
                                }
                            };
                            break;
                        case 1:
                            // Create opens CustomActivity at once; no pending action is set, so
                            // nothing runs when the drawer settles.
                            Intent intent1 = new Intent(MainActivity.this, CustomActivity.class);
                            startActivity(intent1);
                            break;
                        case 2:
                            // Favorites: makes sure the frame is visible, then replaces it with a
                            // new FavoriteFragment. The title is set after the commit is queued.
                            drawerToggle.pendingAction = new Runnable() {
                                @Override
                                @SuppressLint("ResourceType")
                                public void run() {
                                    currentFragmentTag = null;
                                    contentFrame.setVisibility(View.VISIBLE);
                                    currentFragment = new FavoriteFragment();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                    fragmentTransaction.replace(R.id.content_frame,
                                            currentFragment);
                                    fragmentTransaction.commit();
                                    titleView.setText("Favorite");
                                }
                            };
                            break;

                        case 3:
                            // Message of the day: pending transactions are flushed before this
                            // commit, as in onCreate. The title is set both before and after the
                            // transaction.
                            drawerToggle.pendingAction = new Runnable() {
                                @Override
                                public void run() {
                                    contentFrame.setVisibility(View.VISIBLE);
                                    titleView.setText("Message Of Day");

                                    currentFragment = new DayMessageFragment();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    getSupportFragmentManager().executePendingTransactions();
                                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                    fragmentTransaction.replace(R.id.content_frame, currentFragment);
                                    fragmentTransaction.commit();
                                    titleView.setText("Message Of Day");
                                }
                            };
                            break;
                        case 4:
                            // Share, rate and the two link entries act immediately and leave the
                            // drawer to close behind them.
                            shareApp();
                            break;
                        case 5:
                            rateApp();
                            break;
                        case 6:
                            openUrl("https://messages-app.example/privacy/");
                            break;
                        case 7:
                            openUrl("https://messages-app.example/terms/");
                            break;
                        case 8:
                            // Only reachable when the settings title was added in onCreate.
                            startActivity(new Intent(MainActivity.this, SettingActivity.class));
                            break;
                    }

                    // Closing the drawer is what eventually brings it to STATE_IDLE, where
                    // DrawerToggle runs and clears any pending action set above.
                    drawerLayout.closeDrawer(Gravity.START);
                    MainActivity.this.getSupportActionBar();

                }
            });
            scheduleDailyAlarm();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("ResourceType")
    public void displayView(String fragment) {
        // Does nothing for a null or empty argument or any value other than "quoteofday". For that
        // value it sets AdHelper.openQuoteOfDay and shows a new DayMessageFragment with the
        // message-of-the-day title. currentFragment is not updated here.
        Log.i("TAG", "displayView: " );
        if (fragment != null && !fragment.isEmpty()) {
            DayMessageFragment fragment1 = null;

            if (fragment.equals("quoteofday")) {
                AdHelper.openQuoteOfDay = true;

                fragment1 = new DayMessageFragment();
                getSupportFragmentManager().executePendingTransactions();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.content_frame, fragment1);
                fragmentTransaction.commit();
                titleView.setText("Message Of Day");


            }
            // fragment1 is non-null only on the "quoteofday" path above, so this block runs only
            // after that branch.
            if (fragment1 != null) {
                getSupportFragmentManager().executePendingTransactions();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.content_frame, fragment1);
                fragmentTransaction.commit();

            }
        }

    }


    @SuppressLint("WrongConstant")
    public void openUrl(String url) {
        // Opens the URL in a viewer as a separate document that is not kept in history. If no app
        // can handle it, the store's developer page is opened instead. That second start is not
        // guarded, so a missing browser there throws.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Demo+Studio")));
        }

    }

    public void restartActivity() {
        // The new instance is started before finish(), so the task is never left without this
        // screen in between.
        Intent mStartActivity = new Intent(this, MainActivity.class);

        startActivity(mStartActivity);
        finish();
    }

    public void openSearch() {
        // Requires searchBox to be set, which happens in onCreate.
        searchBox.openSearch(
                this);
    }

    public void setupSearchBox() {

        try {
            // Reveals the search box from the action_search menu item. Any failure while setting
            // it up is silently ignored.
            MainActivity.searchBox.revealFromMenuItem
                    (R.id.action_search, this);

            MainActivity.searchBox.clearSearch();
            // Loads ten placeholder suggestions, "Result 0" to "Result 9", each with the mic icon.
            // clearSearch is called before and after so the text field starts empty.
            for (int x = 0; x < 10; x++) {
                SearchResult option = new SearchResult("Result " +
                        Integer.toString(x), getResources().getDrawable(R.drawable.ic_action_mic));
                MainActivity.searchBox.addSearchable(option);
            }

            MainActivity.searchBox.
                    setLogoText(
                            getResources().getString(R.string.Serach_logo));
            MainActivity.searchBox.setMenuListener(new SearchBox.MenuListener() {

                @Override
                public void onMenuClick() {
                }

            });
            MainActivity.searchBox.clearSearch();


            MainActivity.searchBox.setHint(
                    getResources().getString(R.string.Serach_hint));
            // Opening the search clears the field again. Result clicks and submitted searches are
            // ignored.
            MainActivity.searchBox.setSearchListener(new SearchBox.SearchListener() {

                public void onSearchOpened() {
                    MainActivity.searchBox.clearSearch();
                }

                public void onResultClick(SearchResult result) {
                }

                public void onSearch(String term) {
                }

            });

        } catch (Exception e) {
        }
    }


    public void rateApp() {
        // The market: scheme targets an installed store app. If none can handle it, the same
        // details page is opened over http in any viewer.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @SuppressLint("WrongConstant")
    public final void scheduleDailyAlarm() {


        try{
            // Set the alarm to fire at approximately 7:00 a.m., according to the device's
            // clock, and to repeat once a day.
            long current = System.currentTimeMillis();
            // Today's date at 07:00:00 on the device clock. Only the hour, minute and second
            // fields are changed.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 7);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // At 06:30 the first trigger is today at 07:00; at 09:15 the time has passed, so the
            // next branch moves it to 07:00 tomorrow. After that it repeats every day.
            if (current <= calendar.getTimeInMillis()) {
                AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP uses wall-clock time and wakes the device. FLAG_UPDATE_CURRENT reuses
                // the existing PendingIntent for AlarmReceiver, updating its extras rather than
                // making a new one.
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 0,
                                new Intent(this, AlarmReceiver.class),
                                PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                calendar.add(Calendar.DATE, 1);
                AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 0,
                                new Intent(this, AlarmReceiver.class),
                                PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }catch (Exception e){

        }

    }

    public void shareApp() {
        try {
            // Sends plain text with a subject and a store link built from this package name
            // through the system chooser. Failures are logged with an empty tag.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Motivational Quotes");
            String shareBodyText = "20000+ Messages And Status\nEveryday Message of the Day.\n20000+ New & Latest Messages & WhatsApp Status, Birthday Wishes, Thoughts, Kids Poems, Text Messages Features OF Birthday Cards & Messages.\n." +
                    "\n https://play.google.com/store/apps/details?id=" + this.getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(share, "Share via"));
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request code 1234 with RESULT_OK, the data is read as recognizer results and the
        // first match is put into the search box. The data and a non-empty list are assumed.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            MainActivity.searchBox.populateEditText(
                    matches.get(0));

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBackPressed() {
        // Back is handled in order: an open drawer is closed first. Favorites or message of the
        // day returns to a new home fragment, and only otherwise is the activity left. The
        // fragment checks rely on currentFragment, so they follow the last drawer or Back action.
        try {
            // If the drawer view is open close it first
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
            else if (currentFragment instanceof FavoriteFragment) {
                titleView.setText(R.string.app_name);
                currentFragment = new HomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.content_frame,
                        currentFragment);
                fragmentTransaction.commit();

            }
            else if (currentFragment instanceof DayMessageFragment) {
                titleView.setText(R.string.app_name);
                currentFragment = new HomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.content_frame,
                        currentFragment);
                fragmentTransaction.commit();

            }
            else
                super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The menu from R.menu.main is the source of R.id.action_search used by setupSearchBox.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {

            Log.e("MainActivity", "on Option Item Select");
            // Lets the toggle consume the home button first; anything it does not handle falls
            // through to the default handling.
            if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        } catch (Exception e) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (drawerToggle != null)
            drawerToggle.syncState();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts as denied so an empty result array, which happens when the request is
        // interrupted, counts as not granted.
        int approved = PackageManager.PERMISSION_DENIED;

        switch (requestCode) {
            case 112:
                if (grantResults.length > 0) {
                    approved = grantResults[0];
                }


                if (approved == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");

                    // For request code 112, a granted first permission restarts this activity so
                    // it is rebuilt with the permission in place. Other request codes are ignored.
                    restartActivity();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is only cleared; no refresh work is done here.
        if (needsRefresh) {
            needsRefresh = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Log.i("TAG", "onStart: "+getIntent().getStringExtra("fragment"));

            // getIntent keeps returning the launch intent, so the "fragment" extra is reapplied
            // every time the activity starts again, not only the first time.
            displayView(getIntent().getStringExtra("fragment"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a one-shot deferred action to the standard drawer toggle and refreshes the options menu
     * and drawer rows on open and close.
     */
    public class DrawerToggle extends ActionBarDrawerToggle {

        /**
         * Set by the drawer item clicks and consumed in onDrawerStateChanged; a later click before
         * the drawer settles overwrites an earlier one.
         */
        public Runnable pendingAction;

        public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);

            // Triggers onCreateOptionsMenu
            invalidateOptionsMenu();

            // Re-binds the drawer rows each time the drawer is opened.
            drawerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
            // Triggers onPrepareOptionsMenu
            invalidateOptionsMenu();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            // run the pending action once the drawer is idle
            if (this.pendingAction != null && newState == DrawerLayout.STATE_IDLE) {
                // Run before clearing, so an action that sets a new pendingAction would have it
                // wiped. Clearing makes sure each stored action runs only once.
                this.pendingAction.run();
                this.pendingAction = null;
            }
        }
    }
}
