/*
 * Lists the pages of one category read from a local SQLite database, with a title taken from the
 * intent, a banner ad and a back arrow. onCreate sets up the toolbar, opens the database readable,
 * binds the RecyclerView and reads the category id; loadPages then refills the shared pageItems
 * list with one ChatMessage per page and its joined-row count. The adapter is attached only when
 * at least one row comes back; otherwise the no-data label is shown. The database helper is closed
 * in onDestroy.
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

import app.list.CategoryAdapter;

import app.data.ChatMessage;
import app.data.DatabaseHelper;
import app.status.main.ads.AdHelper;

import com.besstatus.whats.message.R;

import java.util.ArrayList;

public class MessageCategoriesActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public CategoryAdapter categoryAdapter;
    /**
     * Shared with the adapter and cleared and refilled in place, so the adapter always sees the
     * current rows without being rebuilt.
     */
    public ArrayList<ChatMessage> pageItems = new ArrayList<>();
    public SQLiteDatabase database;
    public DatabaseHelper databaseHelper;
    /**
     * Stays 0 when the intent has no "cid" extra, and the query then filters on c_id = 0.
     */
    public int categoryId;
    public Toolbar toolbar;
    public TextView toolbarTitle, noDataText;
    /**
     * Set to this before super.onCreate and used for the database helper, layout manager, banner
     * and adapter.
     */
    public Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context=this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_categories);

        // If the toolbar setup throws, onCreate logs and returns, leaving the list, database and
        // banner unset.
        try {
            toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            toolbar = (Toolbar) findViewById(R.id.intoolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            databaseHelper = new DatabaseHelper(context, "waf");
            database = databaseHelper.getReadableDatabase();
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            RelativeLayout adLayout = findViewById(R.id.adView);
            AdHelper.showBanner(context, adLayout);
            recyclerView = findViewById(R.id.home_recyclerview);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            noDataText = findViewById(R.id.txtnodata);
            categoryAdapter = new CategoryAdapter(context, pageItems);
            categoryAdapter.notifyDataSetChanged();
            recyclerView.setNestedScrollingEnabled(false);
            Intent intent = getIntent();
            if (intent != null) {
                // The title is set only together with the id, so an intent without "cid" leaves
                // the title empty.
                if (intent.hasExtra("cid")) {
                    categoryId = intent.getIntExtra("cid", 0);
                    toolbarTitle.setText(intent.getStringExtra("category"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // loadPages catches its own exceptions, so this outer catch only covers the notify call.
        try {
            loadPages();
            categoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * Runs the grouped query and swaps between list and empty label; a failure shows the empty
     * label.
     */
    @SuppressLint("WrongConstant")
    public void loadPages() {
        // The list is cleared first so a repeated call never appends duplicates.
        try {
            pageItems.clear();
            // For the given category, each category row is joined to its page and that page's
            // messages, then grouped per page. With left joins, count(*) counts the joined rows: a
            // page with 3 messages gets b = 3, and a page with no messages still gets 1.
            String query = "select pageinfo.pg_id,pageinfo.pg_title,count(*) as b from categorydetails" +
                    "\nleft join pageinfo on pageinfo.pg_id = categorydetails.sc_id" +
                    "\nleft join messagedetail on messagedetail.pg_id = categorydetails.sc_id" +
                    "\nwhere categorydetails.c_id = " + categoryId +
                    "\ngroup by pageinfo.pg_id,pageinfo.pg_title";
            Cursor pageCursor = database.rawQuery(query, null);

            while (pageCursor.moveToNext()) {
                @SuppressLint("Range")

                ChatMessage chatMessage = new ChatMessage(
                        pageCursor.getInt(pageCursor.getColumnIndex("pg_id")),
                        pageCursor.getString(pageCursor.getColumnIndex("pg_title")),
                        pageCursor.getInt(pageCursor.getColumnIndex("b")),
                        0, null, null);
                pageItems.add(chatMessage);
            }

            // The adapter is attached only here, when rows exist; an empty result hides the list
            // and shows the no-data label instead.
            if (pageItems.size() >= 1) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(categoryAdapter);
                noDataText.setVisibility(View.GONE);
                categoryAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }

            // The cursor is closed after the views are updated.
            pageCursor.close();
        } catch (Exception ex) {
            // Any query or cursor failure falls back to the empty state: the list is hidden and
            // the no-data label shown.
            ex.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Closing the helper releases the database opened in onCreate; the null check covers an
        // onCreate that returned before creating it.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }


}
