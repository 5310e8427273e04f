package b.a.a.a;

/**
 * Names the file the cropped image is written to.
 */
public class a_2 {

    public static String a(String prefix, String suffix) {
        return prefix + System.currentTimeMillis() + suffix;
    }
}
