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

/** A search box: menu button, logo, text field and the searchables matching the typed text. */
public class SearchBox extends LinearLayout {
    /** Hears the menu button. */
    public interface MenuListener {
        void onMenuClick();
    }

    /** Hears the search opened, a result clicked and a search submitted. */
    public interface SearchListener {
        void onSearchOpened();

        void onResultClick(SearchResult result);

        void onSearch(String term);
    }

    public final TextView logo;
    public final EditText searchText;
    public final LinearLayout resultList;
    public final List<SearchResult> searchables = new ArrayList<>();
    public final List<SearchResult> results = new ArrayList<>();
    public MenuListener menuListener;
    public SearchListener searchListener;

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
                if (searchListener != null) searchListener.onSearch(getSearchText());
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

    /**
     * The menu item id and activity are ignored: the library animates the box out from that menu
     * item, while this stub only makes it visible.
     */
    public void revealFromMenuItem(int menuItemId, Activity activity) {
        setVisibility(VISIBLE);
    }

    /** Opens the search. */
    public void openSearch(Activity activity) {
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchListener != null) searchListener.onSearchOpened();
    }

    /** Empties the text and lists every searchable. */
    public void clearSearch() {
        searchText.setText("");
        showResults();
    }

    /** Adds a searchable, once per title. */
    public void addSearchable(SearchResult result) {
        for (SearchResult s : searchables) {
            if (s.title.equals(result.title)) return;
        }
        searchables.add(result);
        showResults();
    }

    /** Fills the text with a voice phrase. */
    public void populateEditText(String phrase) {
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

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public String getSearchText() {
        return searchText.getText().toString();
    }

    public List<SearchResult> getResults() {
        return results;
    }

    private void showResults() {
        String term = getSearchText().toLowerCase();
        results.clear();
        resultList.removeAllViews();
        for (final SearchResult s : searchables) {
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
                    if (searchListener != null) searchListener.onResultClick(s);
                }
            });
            resultList.addView(row);
        }
    }
}
