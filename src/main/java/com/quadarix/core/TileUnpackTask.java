/*
 * Unpacks the tile zip archives of a dataset cache into its tiles folder on a background thread.
 * It then renames the PNG tiles with a zoom prefix taken from the tile URL. startUnpack hands the
 * work to AppThreads, and unpackTiles sets the state to EXECUTING and extracts each archive in
 * turn. Each archive is then deleted through onZipUnpacked, errors are collected per archive, and
 * the state ends as FINISHED or FAILED. The start callback runs before extraction, and when there
 * are archives the completion callback runs after renaming.
 */
package com.quadarix.core;

import com.quadarix.core.errors.MIError;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class TileUnpackTask extends ObservableTask {

    private final MPDataSetCache cache;

    TileUnpackTask(MPDataSetCache cache) {
        this.cache = cache;
    }

    /**
     * Execute the task
     */
    void startUnpack(StartCallback cb, CompletionCallback finishedCallback) {
        // The callbacks are passed on to unpackTiles, which runs them on start and completion.
        AppThreads.execute(() -> unpackTiles(cb, finishedCallback));
    }

    private void unpackTiles(StartCallback cb, CompletionCallback finishedCallback) {

        setState(TaskState.EXECUTING);
        if (cb != null) {
            cb.onStart();
        }

        FileCache fileCache = cache.getFileCache();
        // The destination is the cache's base path plus a "tiles" subfolder; every entry is
        // checked against this folder's canonical path below.
        String tilesFolderPath = StringConcat.concat(new StringBuilder().append(fileCache.getBasePath()), File.separator, "tiles");

        List<String> zippedFiles = cache.getTileFilePaths();

        // With no archives the task is marked FAILED at once and the completion callback is not
        // called.
        if (!zippedFiles.isEmpty()) {

            int unpackCount = zippedFiles.size();
            // Each archive counts the latch down exactly once, whether it unpacked or failed, so
            // the await below waits for all of them.
            CountDownLatch latch = new CountDownLatch(unpackCount);
            List<MIError> errors = new ArrayList<>();

            for (final String zippedFile : zippedFiles) {
                // Bound per archive so onZipUnpacked knows which zip file to delete.
                OnResultReadyListener onResultReadyListener = error -> onZipUnpacked(zippedFile, errors, latch, error);
                InputStream is = FileCache2.openStream(zippedFile, null);
                if (is == null) {
                    MPDebugLog.LogW("i0", "FileCache2.unpackZip() Zip input is null: " + zippedFile);
                }
                try (ZipInputStream zipFile = new ZipInputStream(is)) {
                    ZipEntry entry;
                    while ((entry = zipFile.getNextEntry()) != null) {
                        // Only entries with a known positive size are read; the loop keeps reading
                        // until all length bytes of the entry are in memory.
                        if (entry.getSize() > 0) {
                            int length = (int) entry.getSize();
                            byte[] fileContent = new byte[length];
                            int offset = 0;
                            while (offset < length) {
                                offset += zipFile.read(fileContent, offset, length - offset);
                            }
                            String filename = entry.getName();
                            File fileFile = new File(filename);
                            String canonFilename = fileFile.getCanonicalPath();
                            File tilesFolder = new File(tilesFolderPath);
                            String canonicalDestPath = tilesFolder.getCanonicalPath();
                            String canonicalTargetPath = new File(tilesFolder, filename).getCanonicalPath();
                            // An entry name such as "../x.png" resolves outside the tiles folder
                            // and fails this prefix check. The whole archive then stops with an
                            // error, and no further entries of it are written.
                            if (!canonicalTargetPath.startsWith(canonicalDestPath + File.separator)) {
                                throw new IllegalStateException("Error when validating zipped file: File outside directory");
                            }
                            File newFile = FileCache2.writeBytes(canonFilename, tilesFolderPath, fileContent);
                            if (newFile != null) {
                                newFile.setLastModified(entry.getTime() / 1000L);
                            }
                        }
                    }
                    MPDebugLog.LogI("i0", "Finished unpacking zip file: " + zippedFile);
                    // Success reports a null error, which still deletes the archive and counts
                    // down the latch.
                    onResultReadyListener.onResultReady(null);
                } catch (Exception e) {
                    MPDebugLog.LogE("i0", TextBuilder.begin("Exception while unpacking zip: ")
                            .append(e.getMessage())
                            .toString());
                    // Any exception in an archive, including the path check, records error 2001
                    // for that archive, and the loop moves on to the next archive.
                    onResultReadyListener.onResultReady(new MIError(2001));
                }
            }

            try {
                // An interrupt is only printed; renaming and the state update still follow.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Renaming runs once, after every zip has been unpacked, so no tile is prefixed twice.
            prefixTilesWithZoom(cache);

            // A single failed archive is enough to mark the whole task FAILED.
            if (errors.isEmpty()) {
                setState(TaskState.FINISHED);
            } else {
                setState(TaskState.FAILED);
            }

            if (finishedCallback != null) {
                finishedCallback.onComplete();
            }

        } else {
            setState(TaskState.FAILED);
        }
    }

    /**
     * The archive is deleted whether or not it unpacked without error.
     */
    private void onZipUnpacked(String zippedFile, List<MIError> errors, CountDownLatch latch, MIError e) {
        FileCache2.deleteFile(zippedFile);
        if (e != null) {
            errors.add(e);
        }
        latch.countDown();
    }

    /**
     * Prefix the file names on all retrieved tiles.
     *
     * @param cache the cache to prefix.
     */
    private void prefixTilesWithZoom(MPDataSetCache cache) {
        // The loop keeps overwriting type, so the first URL of the last tiles group that has URLs
        // becomes the template for the zoom level.
        String type = null;
        for (UrlResourceGroup group : cache.getUrlResourceCollection().getResources()) {
            if (group.getType().equals(MPUrlResourceGroupType.TYPE_TILES)) {
                if (group.getUrls().size() > 0) {
                    type = group.getUrls().get(0);
                }
            }
        }
        if (type != null) {
            // Example: a URL containing "/17/" gives the match "/17/", and removing the slashes
            // yields zoom 17; only the first such segment is used.
            Pattern pattern = Pattern.compile("/([0-9])+/");
            Matcher matcher = pattern.matcher(type);
            int zoom = -1;
            if (matcher.find()) {
                zoom = Integer.parseInt(matcher.group().replace("/", ""));
            }
            // Without a positive zoom, the tiles keep their names.
            if (zoom > 0) {
                String solutionDir = StringConcat.concat(new StringBuilder().append(cache.getSolutionId()), File.separator, "tiles");
                File files = FileCache2.getFilesDir(solutionDir);
                if (files.isDirectory()) {
                    // Only names ending in ".png" are renamed. For example, with zoom 17,
                    // "0_0.png" becomes "v17_0_0.png" in the same parent folder.
                    File[] imgs = files.listFiles((file) -> isPng(file));
                    if (imgs == null) {
                        return;
                    }
                    for (File img : imgs) {
                        String newName = "v" + zoom + "_" + img.getName();
                        img.renameTo(new File(img.getParent(), newName));
                    }
                }
            }
        }
    }

    /**
     * The check is case-sensitive and looks only at the end of the name.
     */
    private static boolean isPng(File file) {
        String name = file.getName();
        return name.endsWith(".png");
    }
}
