// Stand-in for PersistentSearch's SearchResult (com.quinny898.library.persistentsearch).
package com.quinny898.library.persistentsearch;

import android.graphics.drawable.Drawable;

/** A searchable entry of the SearchBox. */
public class SearchResult {
    public String title;
    public Drawable icon;

    public SearchResult(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }
}
