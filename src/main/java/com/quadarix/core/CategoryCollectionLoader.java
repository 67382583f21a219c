/*
 * Loads the category list through the inherited remote resource cache and turns its JSON into an
 * MPCategoryCollection. The constructor derives the categories file name from the base path and
 * key suffix. setListener starts a load of that name, and notifyUpdated swaps in a new version so
 * later loads target the new name. Stream input and text input are parsed the same way.
 */
package com.quadarix.core;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CategoryCollectionLoader extends RemoteResourceCache
{
    CategoryCollectionLoader(WeakReference folderRef,
                             String baseUrl,
                             String hash)
    {
        super(folderRef, baseUrl, hash);
        this.useCacheKey = true;
        this.defaultErrorCode = 1012;
        this.fileName = SyncUrlBuilder.getCategoriesUrl(basePath, keySuffix);
    }


    @Override
    protected void setListener(ResultCallback callback)
    {
        load(fileName, callback);
    }


    @Override
    protected Object parse(InputStream inputStream)
            throws IOException, JsonIOException, JsonSyntaxException
    {
        ArrayList<MPCategory> categories =
                MPJsonParser.parse(inputStream, new CategoryListTypeToken(this).getType());
        // A null parse result becomes a null return rather than an empty collection; parseText
        // below behaves the same for string input.
        if (categories != null) {
            return new MPCategoryCollection(categories);
        }
        return null;

    }


    @Override
    protected void notifyUpdated(String version)
    {
        // keySuffix is updated together with fileName so both refer to the same version.
        keySuffix = version;
        fileName = SyncUrlBuilder.getCategoriesUrl(basePath, version);
    }


    @Override
    protected Object parseText(String text)
            throws IOException, JsonIOException, JsonSyntaxException
    {
        ArrayList<MPCategory> categories =
                MPJsonParser.parse(text, new CategoryListTypeTokenAlt(this).getType());
        if (categories != null) {
            return new MPCategoryCollection(categories);
        }
        return null;
    }
}
