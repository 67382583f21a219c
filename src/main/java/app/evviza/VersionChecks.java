package app.evviza;

import android.os.Build;

/**
 * A helper object to check if the Android device is running a version of the Android OS above a
 * given version.
 */
public final class VersionChecks {

    public static final VersionChecks INSTANCE = new VersionChecks();

    private VersionChecks() {
    }

    /**
     * Checks if the device is running Android O or higher.
     *
     * @return <code>true</code>, if the device is running Android O or higher, otherwise
     * <code>false</code>
     */
    public static final boolean isAtLeastO() {
        return android.os.Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Checks if the device is running Android R or higher.
     *
     * @return <code>true</code>, if the device is running Android R or higher, otherwise
     * <code>false</code>
     */
    public static final boolean isAtLeastR() {
        return android.os.Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Checks if the device is running Android T or higher.
     *
     * @return <code>true</code>, if the device is running Android T or higher, otherwise
     * <code>false</code>
     */
    public static final boolean isAtLeastT() {
        return android.os.Build.VERSION.SDK_INT >= 33;
    }

}
