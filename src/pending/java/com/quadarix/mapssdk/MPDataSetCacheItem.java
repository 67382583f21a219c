package com.quadarix.mapssdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a class capable of managing cached data.
 *
 */
public class MPDataSetCacheItem
{
    static final String LOG_TAG = MPDataSetCacheItem.class.getSimpleName();

    // data members
    @JsonAnnotations.SerializedField("id")
    private String dataSetId;

    @JsonAnnotations.SerializedField("cachedTimestamp")
    long timestamp;

    @JsonAnnotations.SerializedField("syncSize")
    long syncSize;

    @JsonAnnotations.SerializedField("status")
    int status = 0;

    @JsonAnnotations.SerializedField("urlResourceCollection")
    UrlResourceCollection urlResources;

    @JsonAnnotations.SerializedField("fileCache")
    FileCache fileCache;

    @JsonAnnotations.SerializedField("scope")
    MPDataSetCacheScope scope;

    // temp member variables
    private transient List<MPDataSetCacheTask> tasks = new ArrayList<MPDataSetCacheTask>();

    /**
     * Creates a new <code>MPDataSetCacheItem</code>.
     *
     * @param dataSetId the solution id for which this data item is intended
     * @param fileCache a file cache instance, which keeps track over the files belonging to this data item
     * @param dataScope caching scope, which determines which files are captured in the sync process. 
     */
    MPDataSetCacheItem(String dataSetId, FileCache fileCache, MPDataSetCacheScope dataScope)
    {
        this.dataSetId = dataSetId;
        this.fileCache = fileCache;
        this.scope = dataScope;
    }

    /**
     * Walks the directory tree depth first and sums the lengths of plain files only, so
     * directories add nothing themselves. A path that is neither a file nor a directory counts as
     * 0.
     */
    private long computeSize(File f) {
        long size = 0;
        if (f.isDirectory())
            for (File file : f.listFiles())
                size += file.isFile() ? file.length() : computeSize(file);
        else if (f.isFile())
            size += f.length();
        return size;
    }

    /**
     * Returns the current size in number of bytes that this cache item occupies.
     * @return the number of bytes this cache item occupies
     */
    public long getCacheSize()
    {
        if (fileCache == null)
            return 0;

        // Same walk as computeSize, starting from the cache folder that DataStorage resolves for
        // fileCache.path. With no fileCache at all the size is 0.
        long size = 0;
        File f = DataStorage.getInstance().getFile(fileCache.path);

        if (f.isDirectory())
            for (File file : f.listFiles())
                size += file.isFile() ? file.length() : computeSize(file);
        else if (f.isFile())
            size += f.length();

        return size;
    }

    /**
     * Returns the size in bytes that synchronizing this cache item would require.
     *
     * @return size of sync work for this item.
     */
    public long getSyncSize()
    {
        // When url resources are known, the size is summed from the resources whose type the scope
        // includes. The stored syncSize is only the fallback. For example, included resources of
        // 300 and 700 bytes give 1000.
        if (this.urlResources != null)
        {
            // A long sum, so more than about 2 GB of included resources does not wrap.
            long size = 0;
            for(UrlResource urlResource : this.urlResources.resources)
                if (this.scope.typeIsIncluded(urlResource.type))
                    size += urlResource.size;
            return size;
        }

        return syncSize;
    }

    /**
     * Deletes files that the given scope does not keep. BASIC drops the images listed under
     * external images and the tile folder, DETAILED drops only tiles, and FULL keeps everything.
     */
    final void clearForScope(MPDataSetCacheScope scope)
    {
        String id = getId();

        switch (scope)
        {
            case BASIC:
                // The external image urls are looked up under TYPE_EXT_IMAGES, but their files are
                // stored under the TYPE_IMAGES folder name, so both constants are needed.
                UrlResource images = urlResources != null ? urlResources.getResource(UrlResourceGroupType.TYPE_EXT_IMAGES) : null;
                String folderName = UrlResourceGroupType.TYPE_IMAGES.folderName;
                if (null != images) {
                    for (String url : images.getUrls()) {
                        String fileName = FileCache.fileNameForUrl(url);
                        DataStorage.getInstance().deleteFile(id + File.separator + folderName + File.separator + fileName);
                    }
                }

                // Remove tiles
                DataStorage.getInstance().deleteDirectory(new StringBuilder().append(id).append(File.separator).append(UrlResourceGroupType.TYPE_TILES.folderName).toString());
                break;

            case FULL:
                break;

            case DETAILED:
                // Remove tiles
                DataStorage.getInstance().deleteDirectory(new StringBuilder().append(id).append(File.separator).append(UrlResourceGroupType.TYPE_TILES.folderName).toString());
                break;

            default:
        }
    }

    /**
     * Retrieve the unique id for the relating dataset.
     *
     * @return the unique id for the relating dataset.
     */
    public String getId()
    {
        return dataSetId;
    }

    /**
     * Retrieve the time - in milliseconds since Epoch - for when this cache item was synced.
     *
     * @return time since Epoch of last sync
     */
    public long getTimestamp()
    {
        return timestamp;
    }
}
