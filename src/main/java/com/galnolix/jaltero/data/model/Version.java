/*
 * Represents a dotted numeric version such as 1.2.10 and orders versions part by part as integers.
 * The constructor accepts only digit groups joined by single dots, so compareTo and hashCode can
 * split and parse every part. equals is defined through compareTo. hashCode ignores trailing zero
 * parts, so versions that compare equal, like 1.2 and 1.2.0, also hash alike.
 */
package com.galnolix.jaltero.data.model;

import androidx.annotation.NonNull;

public class Version implements Comparable<Version> {

    private String versionStr;

    public Version(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        // Rejects empty strings, signs, spaces, leading or trailing dots and doubled dots: "1.0"
        // passes, while "1." and ".1" fail.
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }
        this.versionStr = version;
    }

    public final String get() {
        return this.versionStr;
    }

    @Override
    public int compareTo(@NonNull Version that) {
        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // A missing part counts as 0, so 1.2 against 1.2.0 gives 0. Numeric parsing makes 1.10
            // greater than 1.9. A part beyond int range passes the constructor's pattern but
            // throws NumberFormatException here.
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart)
                return -1;
            if (thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if ((that == null) || (getClass() != that.getClass())) {
            return false;
        }
        return this.compareTo((Version) that) == 0;
    }

    @Override
    public int hashCode() {
        String[] parts = this.versionStr.split("\\.");
        int end = parts.length;
        // Trailing zeros are dropped so equal versions hash the same. Both 1.2.0 and 1.2 hash from
        // parts [1,2]: 31*1+1=32, then 31*32+2=994. An all-zero version such as 0.0 strips to
        // nothing and hashes to 1.
        while (end > 0 && Integer.parseInt(parts[end - 1]) == 0) {
            end--;
        }
        int hash = 1;
        for (int i = 0; i < end; i++) {
            hash = 31 * hash + Integer.parseInt(parts[i]);
        }
        return hash;
    }
}
