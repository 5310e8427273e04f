package app.util;

/**
 * How a text is drawn: colour, size as a fraction of the canvas width, and font name (null means
 * FontProvider's default).
 */
public class FontStyle {

    public int color;
    /**
     * For example, 0.1 on a canvas 1080 pixels wide gives 108-pixel text.
     */
    public float size;
    public String typeface;
}
