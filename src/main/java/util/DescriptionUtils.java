/*
 * Normalises description text for display on one line.
 */
package util;

/**
 * Tidies a workspace description for display.
 */
public final class DescriptionUtils {

    private DescriptionUtils() {
    }

    /** The description on one line, without surrounding white space. */
    public static String clean(String description) {
        // Runs of spaces, tabs or newlines become one space, then the ends are trimmed: "
        // Desk\n\n by window " gives "Desk by window".
        return description.replaceAll("\\s+", " ").trim();
    }
}
