/*
 * Stores the library's files under a hidden .quadarix folder inside the app's files and cache
 * directories. initPaths must run first to set both roots; the other helpers build paths from
 * them, create subfolders on demand, and report failure by returning null or an empty string
 * instead of throwing. Objects are saved as JSON through MPJsonParser, and a file whose content
 * fails to parse is deleted when read.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Type;

@SuppressWarnings("ALL")
final class FileCache2 {
    private static String filesRoot;
    private static String cacheRoot;
    public static final int DEFAULT_MODE = 0;

    /**
     * Sets the roots only on the first call; later calls with another Context change nothing.
     */
    static void initPaths(Context ctx) {
        if (filesRoot == null) {
            filesRoot = ctx.getFilesDir().getAbsolutePath() + File.separator + ".quadarix";
            cacheRoot = ctx.getCacheDir().getAbsolutePath() + File.separator + ".quadarix";
        }
    }

    static void deleteFileTree(String rootDir) {
        deleteRecursively(new File(filesRoot, rootDir));
    }

    static File getFile(String filename, String rootDir) {
        // With a null rootDir the file sits directly in the files root; otherwise the subfolder is
        // created first so that writing to the returned File can succeed.
        String path = rootDir != null ? filesRoot + File.separator + rootDir : filesRoot;
        if (rootDir != null) getFilesDir(rootDir);
        return new File(path, filename);
    }

    static InputStream openStream(String filename, String dir) {
        // Returns null for a missing file and also when opening fails; the caller owns the stream
        // and must close it.
        if (!fileExists(filename, dir)) {
            return null;
        }

        InputStream is = null;

        try {
            File f = getFile(filename, dir);
            is = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return is;
    }

    private static void deleteRecursively(File file) {
        // Children go first because a directory can only be deleted once empty; listFiles gives
        // null for a plain file, which ends the recursion.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
                child.delete();
            }
        }
        file.delete();
    }

    static File getCacheDir(String subDir) {
        File f = new File(cacheRoot, subDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    static File getFilesDir(String subDir) {
        File f = new File(filesRoot, subDir);
        // Existence is checked through fileExists with a null dir, which tests this same path
        // under the files root.
        if (!fileExists(subDir, null)) {
            f.mkdirs();
        }
        return f;
    }

    static void deleteFileInDir(String filename, String dir) {
        if (fileExists(filename, dir)) {
            File f = getFile(filename, dir);
            f.delete();
        }
    }

    static void deleteFile(String filename) {
        String path = filesRoot + File.separator + filename;
        File f = new File(path);
        if (f.exists()) f.delete();
    }

    static boolean fileExists(String filename, String dir) {
        String path = dir != null ? filesRoot + File.separator + dir : filesRoot;
        File f = new File(path, filename);
        return f.exists();
    }

    static <T> T readObject(String path, String dataFilename, Class<T> c) {
        Object o = null;

        // Argument order matters: path is passed as openStream's file name and dataFilename as its
        // folder; writeObject uses the same order with getFile.
        try (InputStream is = openStream(path, dataFilename)) {
            if (is == null) {
                MPDebugLog.LogW("i0", "fileToObject() InputStream is null for file: " + path);
            } else {
                o = MPJsonParser.parse(is, c);
            }
        } catch (IOException | IllegalArgumentException | JsonSyntaxException | JsonIOException e1) {
            // Delete the file if its content could not be parsed
            if (!(e1 instanceof IOException)) {
                // IO errors keep the file, since its content may still be valid.
                deleteFileInDir(path, dataFilename);
            }
            e1.printStackTrace();
        }

        // Null when the file is missing or could not be read or parsed; the cast is unchecked and
        // relies on the parser having produced a c.
        return (T) o;
    }

    static File writeObject(String path, String dataFileName, Object objectToWrite) {
        File f = getFile(path, dataFileName);

        try (Writer fw = new FileWriter(f)) {
            // The runtime class is used as the type, so subclass fields are written too;
            // FileWriter replaces any old content, and an IO failure yields null.
            Type type = objectToWrite.getClass();
            String data = MPJsonParser.toJson(objectToWrite, type);
            fw.write(data);
        } catch (IOException e) {
            MPDebugLog.LogE("i0", TextBuilder.begin("IO Exception: ").append(e.getMessage()).toString());
            f = null;
        }

        return f;
    }

    static File writeBytes(String path, String dataFileName, byte[] data) {
        File f = getFile(path, dataFileName);

        try (OutputStream out = new FileOutputStream(f);) {
            if (!f.exists() && f.length() != 0) {
                return null;
            }

            out.write(data);
        } catch (IOException e) {
            f = null;
        }
        return f;
    }

    static File copyStreamToFile(File outputFile, InputStream inputStream) {
        try (FileOutputStream outputStream = new FileOutputStream(outputFile);
             BufferedInputStream in = new BufferedInputStream(inputStream, 8192);) {
            // Copies in 8192-byte chunks until read returns -1; closing the BufferedInputStream
            // also closes the caller's inputStream.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return outputFile;
    }

    /*
     * Returns the formatted last-modified time of the file, or an empty string if unavailable.
     */
    static String getLastModified2(File f2Check) {
        // File.lastModified gives 0 when the time is unknown, so a missing file and a non-positive
        // time both give an empty string.
        if (!f2Check.exists()) return "";
        long modifiedAt = f2Check.lastModified();
        if (modifiedAt <= 0) return "";
        try {
            return HttpDateParser.formatRfc1123(modifiedAt);
        } catch (ArrayIndexOutOfBoundsException e) {
            MPDebugLog.LogW("i0", TextBuilder.begin("getLastModified( ").append(f2Check.getName()).append(" ) WARNING: ").append(modifiedAt).toString());
            return "";
        }
    }
}
