package com.quadarix.mapssdk;

/**
 * <p>ImageSize describes a width and height in pixels.</p>
 */
@SuppressWarnings("WeakerAccess")
public class ImageSize implements MPModelBase {
    /**
     * No range check: values may be zero or negative.
     */
    public int width;
    public int height;

    /**
     * Construct/initialize an ImageSize object as a copy of another.
     * @param other The ImageSize to copy.
     */
    public ImageSize(ImageSize other) {
        // Throws if other is null.
        width = other.width;
        height = other.height;
    }

    /**
     * Construct/initialize an ImageSize object
     * @param w Image width.
     * @param h Image height.
     */
    public ImageSize(int w, int h){
        width = w;
        height = h;
    }

    public ImageSize() {

    }

    /**
     * Only the default Object string, no width or height.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
