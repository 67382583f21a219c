/*
 * Appends two strings to the given builder, which is changed, and returns its text.
 */
package com.quadarix.core;

public final class StringConcat {

    public static String concat(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }
}
