/*
 * Holds a dataset's id as the root under which its offline files are named. It turns URLs into
 * file names by one of two rules: normalizing the whole URL, or taking its last path segment.
 * getRootPath and getBasePath return the same value.
 */
package com.quadarix.core;

import java.util.Locale;

/**
 * Names the files a dataset keeps for offline use. Paths are relative to the SDK's files folder,
 * which FileCache2 resolves.
 */
class FileCache {

    private final String rootPath;

    FileCache(String dataSetId) {
        this.rootPath = dataSetId;
    }

    String getRootPath() {
        return rootPath;
    }

    String getBasePath() {
        return rootPath;
    }

    /**
     * A file name for the resource at the URL: the whole URL, made safe to use as a name.
     */
    static String getFileName(String url) {
        return normalizeName(url);
    }

    /**
     * The last path segment of a URL, query included.
     */
    static String toFileName(String url) {
        if (url == null) {
            return "";
        }
        // For example, "x/y/a.png?v=2" gives "a.png?v=2"; a URL without a slash is returned
        // unchanged, and null gives "".
        int slash = url.lastIndexOf('/');
        return slash >= 0 ? url.substring(slash + 1) : url;
    }

    /**
     * Replaces every character that is not a letter or a digit with '_', so "a/b.png" becomes
     * "a_b_png".
     */
    static String normalizeName(String name) {
        if (name == null) {
            return "";
        }
        // Lower-cases with Locale.ROOT, so the result does not depend on the device locale;
        // distinct inputs can map to the same name, for example "a-b" and "a.b" both give "a_b".
        return name.replaceAll("[^A-Za-z0-9]", "_").toLowerCase(Locale.ROOT);
    }
}
