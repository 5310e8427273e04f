// Stand-in for PersistentSearch's SearchResult (com.quinny898.library.persistentsearch).
package b.h.a.a;

import android.graphics.drawable.Drawable;

/** A searchable entry of the SearchBox. */
public class i {
    public String title;
    public Drawable icon;

    public i(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }
}
