/*
 * Collects font names from the .ttf files under assets/fonts, without the extension, followed by
 * three platform families. getTypeface turns a name into a Typeface on demand. Typefaces are
 * created lazily and cached in a map, so each name is loaded or created once per provider.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts text can use: the .ttf files in assets/fonts, then the platform families.
 */
public class FontProvider {

    public final Resources resources;
    public final List<String> fontNames = new ArrayList<>();
    public final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
        try {
            for (String file : resources.getAssets().list("fonts")) {
                if (file.endsWith(".ttf")) {
                    // For example, "Title.ttf" becomes "Title", and files with other endings are
                    // skipped.
                    fontNames.add(file.substring(0, file.length() - 4));
                }
            }
        } catch (IOException e) {
            // If the asset listing fails, only the three platform families remain.
            e.printStackTrace();
        }
        // These are added after the asset fonts, so the default is the first asset font, or
        // sans-serif when there is none.
        fontNames.add("sans-serif");
        fontNames.add("serif");
        fontNames.add("monospace");
    }

    public List<String> getFontNames() {
        return fontNames;
    }

    public String getDefaultFontName() {
        return fontNames.get(0);
    }

    /**
     * Unknown or null names give the default font; each typeface is loaded once.
     */
    public Typeface getTypeface(String name) {
        // A null name, or a name not in fontNames, falls back to entry 0.
        if (name == null || !fontNames.contains(name)) {
            name = getDefaultFontName();
        }
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // The three platform names come from Typeface.create. Any other name must exist as the
            // asset fonts/<name>.ttf.
            typeface = name.equals("sans-serif") || name.equals("serif") || name.equals("monospace")
                    ? Typeface.create(name, Typeface.NORMAL)
                    : Typeface.createFromAsset(resources.getAssets(), "fonts/" + name + ".ttf");
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
