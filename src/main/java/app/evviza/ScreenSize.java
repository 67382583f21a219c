package app.evviza;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Screen size categories.
 */
public enum ScreenSize {
    /**
     * Small screen.
     */
    SMALL,
    /**
     * Large screen.
     */
    LARGE,
    /**
     * Extra large screen.
     */
    XLARGE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScreenSize> getEntries() {
        return $ENTRIES;
    }
}
