/*
 * A single integer resource identifier constant, inlined at each compile-time use.
 */
package app.crop;

public final class ResourceIdsTwo {
    public static final int resource = 2131689474;
}
