// Stand-in for the PersistentSearch library's SearchBox (com.quinny898.library.persistentsearch).
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import b.h.a.a.i;

/** A search box: menu button, logo, text field and the searchables matching the typed text. */
public class SearchBox extends LinearLayout {
    /** Hears the menu button. */
    public interface MenuListener {
        void onMenuClick();
    }

    /** SearchListener: opened, result clicked, search submitted. */
    public interface m {
        void a();

        void a(i result);

        void a(String term);
    }

    public final TextView logo;
    public final EditText searchText;
    public final LinearLayout resultList;
    public final List<i> searchables = new ArrayList<>();
    public final List<i> results = new ArrayList<>();
    public MenuListener menuListener;
    public m searchListener;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView menu = new TextView(context);
        menu.setText("\u2630");
        menu.setTextSize(22);
        menu.setPadding(24, 12, 24, 12);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) menuListener.onMenuClick();
            }
        });
        logo = new TextView(context);
        logo.setTextColor(Color.BLACK);
        logo.setPadding(0, 0, 24, 0);
        searchText = new EditText(context);
        searchText.setSingleLine();
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                showResults();
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searchListener != null) searchListener.a(getSearchText());
                return true;
            }
        });
        bar.addView(menu);
        bar.addView(logo);
        bar.addView(searchText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar);
        resultList = new LinearLayout(context);
        resultList.setOrientation(VERTICAL);
        addView(resultList);
        setVisibility(GONE);
    }

    /** revealFromMenuItem */
    public void a(int menuItemId, Activity activity) {
        setVisibility(VISIBLE);
    }

    /** toggleSearch: opens the search */
    public void a(Activity activity) {
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchListener != null) searchListener.a();
    }

    /** clearSearchable results: empties the text and lists every searchable */
    public void a() {
        searchText.setText("");
        showResults();
    }

    /** addSearchable, once per title */
    public void a(i result) {
        for (i s : searchables) {
            if (s.title.equals(result.title)) return;
        }
        searchables.add(result);
        showResults();
    }

    /** populateEditText with a voice phrase */
    public void a(String phrase) {
        setVisibility(VISIBLE);
        searchText.setText(phrase);
        searchText.setSelection(phrase.length());
    }

    public void setLogoText(String text) {
        logo.setText(text);
    }

    public void setHint(String hint) {
        searchText.setHint(hint);
    }

    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    public void setSearchListener(m listener) {
        searchListener = listener;
    }

    public String getSearchText() {
        return searchText.getText().toString();
    }

    public List<i> getResults() {
        return results;
    }

    private void showResults() {
        String term = getSearchText().toLowerCase();
        results.clear();
        resultList.removeAllViews();
        for (final i s : searchables) {
            if (!s.title.toLowerCase().contains(term)) continue;
            results.add(s);
            TextView row = new TextView(getContext());
            row.setText(s.title);
            row.setTextColor(Color.BLACK);
            row.setTextSize(16);
            row.setPadding(24, 20, 24, 20);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding(24);
            row.setCompoundDrawablesWithIntrinsicBounds(s.icon, null, null, null);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchListener != null) searchListener.a(s);
                }
            });
            resultList.addView(row);
        }
    }
}
