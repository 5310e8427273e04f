/*
 * Shows the messages linked to one pg_id, read from a local SQLite database through
 * DatabaseHelper, in a RecyclerView, with a placeholder text when none match. onCreate sets up the
 * toolbar, banner, database, list and adapter, and reads pg_id and pgname from the launching
 * intent. It then calls loadMessages, which refills the list the adapter holds and switches
 * between the list and the empty view. onBackPressed may show or load an interstitial through
 * static state on MainActivity before going back, and onDestroy closes the helper.
 */
package com.ixvevik.messages.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.QuoteAdapter;
import app.data.ChatMessage;
import app.data.DatabaseHelper;
import app.status.main.ads.AdHelper;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.MainActivity;
import com.ixvevik.messages.Utility.AlarmReceiver;

import java.util.ArrayList;

public class MessagesActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView titleView, noDataView;

    public Context context;
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;


    public RecyclerView recyclerView;
    public QuoteAdapter messagesAdapter;
    /**
     * The same list instance is handed to the adapter in onCreate, and loadMessages clears and
     * refills it in place so the adapter sees the new rows.
     */
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    /**
     * Stays 0 when the intent carries no pg_id extra, so the query then matches only rows whose
     * pg_id is 0.
     */
    public int pgId;



    @SuppressLint("WrongConstant")
    public void loadMessages() {
        try {
            messages.clear();

            // Inner join keeps only messages with a messagedetail row for pgId; a message with two
            // such rows is listed twice.
            String sql = "select favorite,message.msg_id,message.msg from message\n" +
                    "inner join messagedetail on message.msg_id = messagedetail.msg_id\n" +
                    "where messagedetail.pg_id = " +
                    pgId;

            Cursor cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Only msg_id, msg and favorite come from the row; the other constructor arguments
                // are fixed at 0 and null.
                ChatMessage message = new ChatMessage(cursor.getInt(cursor.getColumnIndex("msg_id")), cursor.getString(cursor.getColumnIndex("msg")), 0, cursor.getInt(cursor.getColumnIndex("favorite")), null, null);
                messages.add(message);

            }
            // With at least one row the adapter is attached (again on every call) and refreshed;
            // with none the list is hidden and the empty text shown.
            if (messages.size() >= 1) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(messagesAdapter);
                noDataView.setVisibility(View.GONE);
                messagesAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }


            cursor.close();

        } catch (Exception err) {
            // Any failure while querying or reading the cursor falls back to the empty view.
            err.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // The ad step runs only when the last drawer state is 0 or 5 and above and consentRequired
        // is set; the flag is cleared first, so it runs once until something sets it again.
        int drawerSelection = MainActivity.lastDrawerState;
        if (drawerSelection == 0 || drawerSelection >= 5)
            if (MainActivity.consentRequired) {
                MainActivity.consentRequired = false;
                AlarmReceiver.enabled = false;
                // If no ad is loaded, a load is started instead; either way super.onBackPressed
                // still runs and leaves the screen.
                if (MainActivity.interstitialAd == null || !MainActivity.interstitialAd.isLoaded()) {
                    MainActivity.loadAds(MainActivity.context);
                } else {
                    MainActivity.lastDrawerState = 0;
                    MainActivity.interstitialAd.show();
                }
            }
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        try {

            titleView = findViewById(R.id.toolbar_title);
            toolbar = findViewById(R.id.intoolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            RelativeLayout adContainer = findViewById(R.id.adView);

            AdHelper.showBanner(context, adContainer);

            // The helper is kept in a field so onDestroy can close it.
            dbHelper = new DatabaseHelper(context, "waf");
            database = dbHelper.getReadableDatabase();

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView = findViewById(R.id.home_recyclerview);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(linearLayoutManager);

            noDataView = findViewById(R.id.txtnodata);

            messagesAdapter = new QuoteAdapter(context, messages);
            messagesAdapter.notifyDataSetChanged();

            recyclerView.setNestedScrollingEnabled(false);

            Intent intent = getIntent();
            // Without a pg_id extra, pgId stays 0 and the title is left unchanged.
            if (intent != null) {
                if (intent.hasExtra("pg_id")) {
                    pgId = intent.getIntExtra("pg_id",0);
                    String pgName = intent.getStringExtra("pgname");
                    titleView.setText(pgName);
                }
            }

        } catch (Exception err) {
            err.printStackTrace();
            // Returning here skips loadMessages, so a setup failure leaves the inflated layout
            // with no data.
            return;
        }

        try {
            // loadMessages already catches its own exceptions; this block also swallows any from
            // the extra refresh.
            loadMessages();
            messagesAdapter.notifyDataSetChanged();
        } catch (Exception err) {

        }

    }

    @Override
    public void onDestroy() {
        // dbHelper is still null if setup failed before the helper was created.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

}
