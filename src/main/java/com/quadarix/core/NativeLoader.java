/*
 * Loads the micommon native library until one load succeeds, and records each library that loaded
 * so isLoaded can report it.
 */
package com.quadarix.core;

import android.util.Log;

import java.util.HashMap;

class NativeLoader {

    private static HashMap<String, Boolean> loadedLibraries;


    static void loadLibrary() {

        if (loadedLibraries == null) {
            loadedLibraries = new HashMap<>(1);
        }

        try {

            if (!loadedLibraries.containsKey("micommon")) {
                System.loadLibrary("micommon");
                loadedLibraries.put("micommon", true);
            }
        } catch (UnsatisfiedLinkError | SecurityException | NullPointerException e) {
            // A failure is only logged and not recorded, so a later loadLibrary call tries again.
            Log.w("SharedLibraryLoader", TextBuilder.begin("Didn't load the native lib: ").append(e.getMessage()).toString());
        }
    }


    static boolean isLoaded(String libName) {
        return loadedLibraries != null && loadedLibraries.get(libName) != null;
    }
}
