/*
 * Two integer resource identifiers, kept as compile-time constants for lookups.
 */
package app.crop;

public final class ResourceIdsOne {
    public static final int firstResource = 2131558457;
    public static final int secondResource = 2131558458;
}
