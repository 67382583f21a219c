/*
 * Fetches an image by URL on top of RemoteResourceCache and keeps it both as a PNG file under the
 * images folder of a root directory and as an in-memory copy. setListener starts load, which picks
 * between cache and network from three facts: a file on disk, an object in memory, and
 * connectivity. Network replies go through handleResponse, which decodes, stores and delivers the
 * bitmap, falls back to the cache on a not-modified reply, or retries before giving up. The cache
 * file name lives in fileName2; getCachePath derives it on first use, and load rewrites it when an
 * offline URL carries a query.
 */
package com.quadarix.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.quadarix.core.errors.MIError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

class ImageLoader extends RemoteResourceCache<Bitmap>
{
    private final String baseDir;
    private String fileName2;

    /**
     * No API key or key suffix is passed; fileName holds the full image URL, which serves both as
     * the request URL and as the source of the cache file name.
     */
    ImageLoader(WeakReference<Context> contextRef, String url, String rootDir)
    {
        super(contextRef, null, null);
        this.fileName = url;
        this.baseDir = rootDir;
    }

    @Override
    protected void setListener(ResultCallback<Bitmap> listener)
    {
        load(this.fileName, listener);
    }

    /**
     * Checks the cache path both with a null directory argument and under the images folder, so a
     * file in either place counts as a hit.
     */
    @Override
    protected boolean hasCachedFile()
    {
        String fileName = getCachePath();
        return FileCache2.fileExists(fileName, null) ||
                FileCache2.fileExists(fileName, baseDir + File.separator + "images");
    }

    /**
     * Reads images/fileName2 under the root, so fileName2 must already have been set by
     * getCachePath or load. If the data does not decode, the cached file is deleted so it is not
     * read again; any read or parse exception leaves the result null.
     */
    @Override
    protected Bitmap loadFromDisk()
    {
        Bitmap result = null;

        String path = baseDir + File.separator + "images";
        InputStream imageFile = openCachedStream(path + File.separator + fileName2);
        if (imageFile != null)
        {
            try
            {
                result = (Bitmap) parseStream(imageFile);
                imageFile.close();

                if ( result == null )
                {
                    FileCache2.deleteFileInDir(getCachePath(), null);
                }
            }
            catch( IOException | IllegalArgumentException | JsonIOException | JsonSyntaxException e) {}
        }

        return result;
    }

    /**
     * Online with both disk and memory copies serves the cache, and online otherwise fetches
     * remotely. Offline with a disk copy serves the cache, and offline with nothing delivers an
     * error built from defaultErrorCode.
     */
    @Override
    protected void load(String url, ResultCallback listener)
    {
        if (isDestroyed())
        {
            return;
        }

        this.baseUrl = listener;
        boolean hasCachedData = hasCachedFile();
        boolean hasCachedObject = getFromMemory() != null;
        boolean isOnline = NetworkUtils.isOnline(null);

        // A URL with query parameters may be cached under a file name without them; check for that file too.
        if (!hasCachedData && Pattern.compile("(.*\\?.*=.*)").matcher(url).find() && !NetworkUtils.isOnline(null))
        {
            // The converted name is cut at its first '?' and hasCachedFile is checked again
            // against the stripped name. Because getCachePath only derives fileName2 while it is
            // null, the stripped name is kept for later reads.
            fileName2 = FileCache.toFileName(fileName).replaceAll("(\\?.*)", "").trim();
            hasCachedData = hasCachedFile();
        }

        if (isOnline)
        {
            if (hasCachedData && hasCachedObject)
            {
                fallBackToCache(url, true, true);
            }
            else
            {
                requestRemote(url, hasCachedObject, hasCachedData);
            }
        }
        else
        {
            if (hasCachedData)
            {
                fallBackToCache(url, hasCachedObject, true);
            }
            else
            {
                MPDebugLog.LogE("u", "No offline data available and no connection");
                deliver(null, new MIError(defaultErrorCode));
            }
        }
    }

    @Override
    protected Bitmap parse(InputStream input) throws IOException, JsonIOException, JsonSyntaxException
    {
        MPConstants.IMAGE_TYPE_PATTERN.matcher(fileName).matches();
        return BitmapFactory.decodeStream(input);
    }

    /**
     * Derives fileName2 once and then reuses it, so the path stays fixed after the first call even
     * if fileName changes.
     */
    @Override
    protected String getCachePath()
    {
        if (fileName2 == null)
        {
            fileName2 = FileCache.toFileName(fileName);
        }
        return baseDir + File.separator + "images" + File.separator + fileName2;
    }

    /**
     * Images are not read from text, so this returns null.
     */
    @Override
    protected Bitmap parseText(String data) throws IOException, JsonIOException, JsonSyntaxException
    {
        return null;
    }

    /**
     * Does nothing, since the image cache path does not depend on a language.
     */
    @Override
    protected void notifyUpdated(String language)
    {
    }

    /**
     * When a cached string exists it is sent as If-Modified-Since, which lets the server answer
     * 304 so that handleResponse can reuse the cache. The two cache flags are passed into the
     * callback unchanged.
     */
    @Override
    protected void requestRemote(String url, boolean hasCachedObject, boolean hasLocal)
    {
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(url);
        if (readCachedString() != null)
        {
            builder.setIfModifiedSince(readCachedString());
        }
        builder.addHeader(FileCache.toFileName(fileName), baseDir + File.separator + "images");
        AuthService.fetch(builder.build(), (StreamHandler) (r, s, c, ms) -> handleResponse(hasCachedObject, hasLocal, url, r, s, c, ms));
    }

    /**
     * Retries and cache fallbacks return early or skip the final deliver, so each outcome is
     * delivered once; an exception is only logged and nothing is delivered.
     */
    private void handleResponse(boolean hasCachedObject, boolean hasLocal, String url, HttpRequest request, InputStream stream, int status, String errorMessage)
    {
        if (isDestroyed())
        {
            return;
        }

        try
        {
            Bitmap result = null;
            boolean deliverImmediately = true;
            MIError error = null;

            switch (ErrorClassifier.classify(HttpStatusClasses.statusClass(status)))
            {
                case 1:
                    // A 200 with a decodable body is re-encoded as PNG at quality 100, written to
                    // the cache path and put in memory, and the memory copy is what gets
                    // delivered. A body that does not decode is delivered as null with no error.
                    if (status == 200)
                    {
                        if (stream != null)
                        {
                            MPConstants.IMAGE_TYPE_PATTERN.matcher(fileName).matches();
                            result = BitmapFactory.decodeStream(stream);
                        }
                        if (result != null && !isDestroyed())
                        {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            result.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            FileCache2.writeBytes(getCachePath(), null, bos.toByteArray());
                            putInMemory(result);
                            result = getFromMemory();
                        }
                    }
                    else
                    {
                        error = new MIError(8000, status);
                    }
                    break;
                case 2:
                    // Any other status in this class falls through to the next case and is
                    // reported as error 8000.
                    if (status == 304)
                    { // Not modified: use the cached data.
                        fallBackToCache(this.fileName, hasCachedObject, hasLocal);
                        return;
                    }
                case 5:
                    error = new MIError(8000, status);
                    break;
                case 3:
                    if (status == 403)
                    {
                        error = new MIError(100, status);
                    }
                    else
                    {
                        error = new MIError(8002, status);
                    }
                    break;
                case 4:
                    // Sleeps 500 ms on the callback thread, asks again and delivers nothing this
                    // round. Once retryCount reaches 5, the disk copy is used if there is one;
                    // otherwise error 8001 is delivered.
                    if (retryCount < 5)
                    {
                        MPDebugLog.LogW("u", "Received error: " + status + "\t\t retrying...");
                        deliverImmediately = false;
                        try
                        {
                            Thread.sleep(500);
                        }
                        catch ( InterruptedException e )
                        {
                            e.printStackTrace();
                        }
                        requestRemote(url, hasCachedObject, hasLocal);
                        retryCount++;
                    }
                    else
                    {
                        if (hasLocal)
                        {
                            MPDebugLog.LogW("u", "Received error: " + status + "\t\t fallback to cached data.");
                            fallBackToCache(this.fileName, hasCachedObject, true);
                            return;
                        }
                        else
                        {
                            MPDebugLog.LogE("u", "Received error: " + status + "\t\t And no cached data found!");
                            error = new MIError(8001, status);
                        }
                    }
                    break;
                default:
                    error = new MIError(8000, status);
                    break;
            }
            if (deliverImmediately)
            {
                deliver(result, error);
                // Resets the retry count after each delivered outcome, so the next request starts
                // again from zero retries.
                retryCount = 0;
            }
        }
        catch ( Exception e )
        {
            MPDebugLog.LogE("u", e.getMessage());
        }
    }
}
