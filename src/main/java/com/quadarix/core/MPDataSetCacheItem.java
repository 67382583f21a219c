package com.quadarix.core;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents an item in MPDataSetCache.
 * This is basically internal data class with useful methods for getting specialized data and getting single items from a cached dataset;
 * useful things like checking/calculating cache size, cache item id (the QuadaRix solution id), timestamp for last update and the sync size of the MPDataSetCacheItem's dataset.
 */
public class MPDataSetCacheItem {

    @SerializedName("id")
    private final String id;
    @SerializedName("fileCache")
    private final FileCache fileCache;
    @SerializedName("scope")
    private MPDataSetCacheScope scope;

    @SerializedName("status")
    private int status = 0;
    @SerializedName("cachedTimestamp")
    private long timestamp;
    @SerializedName("urlResourceCollection")
    private ResourceManifest urlResourceCollection;
    @SerializedName("syncSize")
    private long syncSize;

    MPDataSetCacheItem(String cacheItemId, FileCache fileCache, MPDataSetCacheScope scope) {
        this.id             = cacheItemId;
        this.fileCache      = fileCache;
        this.scope          = scope;
    }

    /**
     * Needs a manifest first; called before scoping has finished, urlResourceCollection is null
     * and this throws.
     */
    List<HttpRequest> getDownloadItems() {
        ArrayList<HttpRequest> downloadItems = new ArrayList<>();
        for (final UrlResourceGroup type : urlResourceCollection.getResources()) {
            if (scope.typeIsIncluded(type.getType())) {
                final String item = type.getType().getFolderName();
                // A group with no folder name downloads straight into the cache root.
                final String path = item != null ? StringConcat.concat(new StringBuilder().append(fileCache.getRootPath()), File.separator, item) : fileCache.getRootPath();
                for (final String url : type.getUrls()) {
                    final String fileName = FileCache.getFileName(url);
                    // Each request carries its target file name and folder as a header pair.
                    HttpRequest download = new HttpRequest.RequestBuilder(url).addHeader(fileName, path).build();
                    downloadItems.add(download);
                }
            }
        }
        return downloadItems;
    }

    void updateScope(MPDataSetCacheScope newScope) {
        // Files are cleared only when narrowing, by enum order; widening keeps what is on disk and
        // waits for the next sync.
        if (newScope.ordinal() < this.scope.ordinal()) {
            clearCachedFiles(newScope);
        }

        this.scope = newScope;
    }

    /**
     * The id of the dataset item
     * @return The item id
     */
    public String getId() {
        return id;
    }

    /**
     * The sync size for the resources of the dataset item that are included in its scope
     * @return The estimated size needed for syncing
     */
    public long getSyncSize() {
        // With a manifest the size is summed for the groups in scope; otherwise the saved total
        // from the last manifest is returned.
        if (urlResourceCollection != null) {
            // A long accumulator, so sums past about 2 GB do not wrap.
            long syncSize = 0;
            for (UrlResourceGroup syncGroup : urlResourceCollection.getResources()) {
                boolean scopeIncludesGroup = scope.typeIsIncluded(syncGroup.getType());
                if (scopeIncludesGroup) {
                    syncSize += syncGroup.getEstimatedSize();
                }
            }
            return syncSize;
        } else {
            return this.syncSize;
        }
    }

    /**
     * The time when the dataset item was last updated, via timestamp for sync
     * @return  The time in Milliseconds
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The size that the dataset item takes on the file system, i.e. disk cache size.
     * @param context The Context instance
     * @return The cache size for the cache item, in bytes
     *
     * @deprecated As of release 4.1.0
     * To get the size of the cached data use {@linkplain MPDataSetCacheItem#getCacheSize()}
     * @see #getCacheSize()
     */
    @Deprecated(since = "4.1.0")
    public long getCacheSize(final Context context) {
        return getCacheSize();
    }

    /**
     * Get the cache size for the cache item, in bytes.
     * <p>
     * The size that the dataset item takes on the file system, i.e. disk cache size.
     *
     * @return The cache size for the cache item, in bytes
     */
    public long getCacheSize() {
        // Returns 0 when there is no file cache or nothing exists at the root path.
        long size = 0;
        if (fileCache != null) {
            File baseFile = FileCache2.getFilesDir(fileCache.getRootPath());
            if (baseFile.isDirectory()) {
                // listFiles() returns null on an I/O error, so the loop would throw instead of
                // counting zero.
                File[] files = baseFile.listFiles();
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    } else {
                        size += calculateSize(file);
                    }
                }
            } else if(baseFile.isFile()) {
                size = baseFile.length();
            }
        }
        return size;
    }

    /**
     * Adds up file lengths under dirFile recursively; a plain file counts as its own length.
     */
    private long calculateSize(File dirFile) {
        long size = 0;
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else {
                    size += calculateSize(file);
                }
            }
        } else if (dirFile.isFile()) {
            size += dirFile.length();
        }
        return size;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setUrlResourceCollection(ResourceManifest urlResourceCollection) {
        this.urlResourceCollection = urlResourceCollection;

        // total estimated size of all resource groups
        syncSize = urlResourceCollection.getTotalEstimatedSize();
    }

    void clearCachedFiles(MPDataSetCacheScope newSetting) {
        // Paths are relative to the dataset id, the same root used when the whole dataset is
        // deleted.
        final String path = getId();

        switch (newSetting) {
            case FULL:
                // nothing to clear
                break;
            case DETAILED:{
                String tilesDir = TextBuilder.begin(path).append(File.separator).append(MPUrlResourceGroupType.TYPE_TILES.getFolderName()).toString();
                FileCache2.deleteFileTree(tilesDir);
                break;
            }
            case BASIC:{
                // Without urlResourceCollection no external images are known, and only the tiles go.
                final UrlResourceGroup extImages = urlResourceCollection != null ? urlResourceCollection.findResource(MPUrlResourceGroupType.TYPE_EXT_IMAGES) : null;
                final String imagesDir = MPUrlResourceGroupType.TYPE_IMAGES.getFolderName();
                // Only external images named in the manifest are deleted, from the images folder;
                // other images stay.
                if (extImages != null)
                    for (String url : extImages.getUrls()) {
                        final String fileName = FileCache.getFileName(url);
                        String filePath = TextBuilder.begin(path).append(File.separator).append(imagesDir).append(File.separator).append(fileName).toString();
                        FileCache2.deleteFile(filePath);
                    }

                String tilesDir = TextBuilder.begin(path).append(File.separator).append(MPUrlResourceGroupType.TYPE_TILES.getFolderName()).toString();
                FileCache2.deleteFileTree(tilesDir);
                break;
            }
            default:
                break;
        }
    }
}
