/*
 * Three integer resource identifiers, inlined by the compiler wherever a constant is referenced.
 */
package app.crop;

public final class ResourceIdsThree {
    public static final int firstResource = 2132017281;
    public static final int secondResource = 2132017282;
    public static final int thirdResource = 2132017595;
}
