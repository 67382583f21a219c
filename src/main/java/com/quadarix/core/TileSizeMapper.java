package com.quadarix.core;

/**
 * Maps a tile size constant to a pixel size.
 */
public final class TileSizeMapper {
    // Maps a tile size constant (1, 2 or 3) to its size in pixels
    public static int toPixelSize(int size) {
        switch (size) {
            case 1:
                return 256;
            case 2:
                return 512;
            case 3:
                return 1024;
            default:
                // Any other value throws NullPointerException.
                throw new NullPointerException();
        }
    }
}
