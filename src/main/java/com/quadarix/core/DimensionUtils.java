package com.quadarix.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import androidx.core.graphics.ColorUtils;

import java.util.Collection;
import java.util.Locale;

/**
 * General utility methods related to values, dimensions and GFX
 */
class DimensionUtils {
    static int defaultValue;
    private static int cachedMaxTexture;

    /**
     * This method takes in any collection -and will then return the opposite
     * boolean value of isEmpty()
     * <p>
     * Can also be used to just check for null
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * @param dp The display-specific density independent pixel
     * @return the translation of the density independent pixels into device-specific pixels
     * <p>
     * The API uses the display's density as the main scaling factor for its dp-to-px computation
     */
    private static final java.util.concurrent.atomic.AtomicInteger nextIndex = new java.util.concurrent.atomic.AtomicInteger();

    /** @return a new index for a location, unique within this process */
    static int getNextIndex() {
        return nextIndex.incrementAndGet();
    }

    static int dpToPx(int dp) {
        // Truncates toward zero rather than rounding, so 3 dp at density 1.5 gives 4 px, not 5.
        float density = getDensity();
        return (int) (dp * density);
    }

    /**
     * @return the density of the OS reference display
     */
    static float getDensity() {
        // Uses the system resources, not an app Context, so it works without a Context and
        // reflects the default display.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * @return ID generated
     * <p>
     * This method returns an ID based on system time as a sequence of Hex
     */
    static String generateId() {
        long time = System.nanoTime();
        // Pads to 24 hex digits; two calls within the same nanosecond tick return the same ID.
        return String.format("%024X", time);
    }

    /**
     * The API gets an EGLDisplay-instance, initializes it and chooses an EGLConfig
     * matching a list of attributes
     * <p>
     * With the chosen config it creates a pbuffer surface
     * and the context to use with GPU client APIs
     * <p>
     * Lastly the API makes the context current and retrieves the max texture size -
     * we then store the value as cache and a following call to this method will use the cache instead
     */
    static int getMaxTextureSize() {
        // A zero result from the GL query is never cached, so a failed probe is retried on the
        // next call.
        if (cachedMaxTexture > 0) {
            return cachedMaxTexture;
        }

        //Obtain a EGL display wrapper class  - display 0 holds the default connection params for any screen
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        //The display must be initialized - returns major and minor version information
        int[] version = new int[2];
        // The version array receives the major version at index 0 and the minor version at index
        // 1.
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        int[] attribList = {
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        //The API retrieves a list of configs given the display and attributes above
        EGLConfig[] configs = new EGLConfig[1];
        int[] num = new int[1];
        // Only one config is requested; if none match, configs[0] stays null and the later calls
        // get no usable surface.
        EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, 1, num, 0);
        //The EGL config abstraction for lower level EGL calls (set)
        EGLConfig eglConfig = configs[0];

        //A pbuffer surface is a memory buffer that can be rendered into the same way as a window
        int[] pbuffer_attribList = {
                EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64,
                EGL14.EGL_NONE,
        };
        // The 64x64 size is only needed so the context has a draw target to become current on.
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, pbuffer_attribList, 0);

        //At this point we have an an EGL display-connection with params and a draw-target
        int[] context_attribList = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        //EGL_NO_CONTEXT means the new context shares no data with another context
        EGLContext eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, context_attribList, 0);
        // glGetIntegerv needs a current GLES 2 context on this thread; without it the query
        // returns nothing useful.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        cachedMaxTexture = maxSize[0];

        // Unbinds before destroying, so the surface and context are not current when released.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);

        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);

        return cachedMaxTexture;
    }

    public static String formatCoordinate(double value) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale, so 1.5
        // prints as 1.50000000.
        return String.format(Locale.ROOT, "%.8f", value);
    }

    public static String formatLatLng(double lat, double lng) {
        return String.format(Locale.ROOT, "%.8f,%.8f", lat, lng);
    }

    public static String formatLatLngInt(double lat, double lng, int zLevel) {
        return String.format(Locale.ROOT, "%.8f,%.8f,%d", lat, lng, zLevel);
    }

    /**
     * Screen layout sizes:
     * 0  Undefined
     * 1  Small
     * 2  Normal
     * 3  Large
     * 4  X-Large
     */
    static boolean isTablet(Context context) {
        // Large (3) and X-Large (4) both count as tablet, while Undefined, Small and Normal do
        // not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    static String toHexColor(int intColor) {
        // Alpha is dropped, so 0x80FF0000 becomes #FF0000.
        return String.format("#%06X", (0xFFFFFF & intColor));
    }

    /**
     * A scale in 0..1 moves lightness toward white and -1..0 moves it toward black; for example,
     * lightness 0.4 with scale 0.5 gives 0.7 and with -0.5 gives 0.2.
     */
    static String adjustLightness(float scale, String hexColorString) {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse.
        int color = Color.parseColor(hexColorString);
        float[] colorComponents = new float[3];
        ColorUtils.colorToHSL(color, colorComponents);

        if (scale >= 0) {
            // set the lightness closer to 1  (white)
            colorComponents[2] = colorComponents[2] + (1 - colorComponents[2]) * scale;
        } else {
            // set the lightness closer to 0 (black)
            colorComponents[2] = colorComponents[2] + colorComponents[2] * (scale);
        }

        return DimensionUtils.toHexColor(ColorUtils.HSLToColor(colorComponents));
    }

    /**
     * Flips angle1 by 180 degrees when it differs from angle2 by more than 90 and less than 270 degrees
     */
    static float alignAngle(float angle1, float angle2) {
        float diff = angle2 - angle1;
        // Differences of exactly 90 or 270 are not flipped; the result is not normalised, so 350
        // can become 530.
        if (!(Math.abs(diff) <= 90) && !(Math.abs(diff) >= 270)) {
            angle1 = angle1 + 180;
        }
        return angle1;
    }
}
