/*
 * Loads the app's user roles as a RemoteResourceCache. The request URL is built by SyncUrlBuilder
 * from the base path and a key suffix, and notifyUpdated replaces that suffix with a language.
 * Both parse paths turn a JSON list into an MPUserRoleCollection.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

class UserRoleLoader extends RemoteResourceCache<MPUserRoleCollection> {

    /**
     * Sets cache-key use and the default error code before building fileName, which setListener
     * passes straight to load.
     */
    UserRoleLoader(WeakReference<Context> contextRef, String apiKey, String keySuffix) {
        super(contextRef, apiKey, keySuffix);
        useCacheKey = true;
        defaultErrorCode = 1039;
        fileName = SyncUrlBuilder.getAppUserRolesUrl(basePath, this.keySuffix);
    }

    @Override
    protected void setListener(ResultCallback<MPUserRoleCollection> listener)
    {
        load(fileName, listener);
    }

    @Override
    protected MPUserRoleCollection parse (InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        ArrayList<MPUserRole> listResult = MPJsonParser.parse(stream, new UserRoleListType().getType());
        // A null parse result becomes an empty list, so the caller always gets a collection.
        if ( listResult == null )
        {
            listResult = new ArrayList<>(0);
        }
        return new MPUserRoleCollection( listResult );
    }

    @Override
    protected void notifyUpdated(String language)
    {
        // Updates both the suffix and the URL, so the next setListener requests the roles for the
        // new language.
        this.keySuffix = language;
        this.fileName = SyncUrlBuilder.getAppUserRolesUrl(basePath, language);
    }

    @Override
    protected MPUserRoleCollection parseText(String data) throws IOException, JsonIOException, JsonSyntaxException {
        ArrayList<MPUserRole> listResult = MPJsonParser.parse(data, new UserRoleListToken(this).getType());
        if ( listResult == null )
        {
            listResult = new ArrayList<>(0);
        }
        return new MPUserRoleCollection(listResult);
    }

}
