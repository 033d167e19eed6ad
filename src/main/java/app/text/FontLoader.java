/*
 * Small static helpers that build text with StringBuilder; a null argument is appended as the text
 * "null".
 */
package app.text;

/**
 * String building for the share captions and file paths.
 */
public class FontLoader {

    public static StringBuilder joinToBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder toBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /** Appends both parts to builder and returns the whole text. */
    public static String appendAndGet(StringBuilder builder, String first, String second) {
        // builder is changed in place, so the caller's builder also holds both parts afterwards.
        return builder.append(first).append(second).toString();
    }
}
