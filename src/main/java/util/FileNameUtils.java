package util;

/**
 * Names the file the cropped image is written to.
 */
public class FileNameUtils {

    /**
     * Names differ only by the millisecond, so two calls in one millisecond give the same name.
     */
    public static String timestamped(String prefix, String suffix) {
        return prefix + System.currentTimeMillis() + suffix;
    }
}
