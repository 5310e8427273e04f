package app.util;

/**
 * The text a TextEntity shows and its style.
 */
public class TextData {

    public String text;
    /**
     * Must not be null, because TextEntity reads its colour, size and typeface.
     */
    public FontStyle font;
}
