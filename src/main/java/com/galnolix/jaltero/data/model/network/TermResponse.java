/*
 * Immutable AutoValue model of a response holding a term and an error, read and written by Gson
 * through the generated adapter that typeAdapter returns.
 */
package com.galnolix.jaltero.data.model.network;

import com.google.gson.annotations.SerializedName;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Term;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class TermResponse {

    @SerializedName("term")
    public abstract Term term();

    @SerializedName("error")
    public abstract OldError error();

    /**
     * Gson calls this factory to get the generated adapter for this type.
     */
    public static TypeAdapter<TermResponse> typeAdapter(Gson gson) {
        return new AutoValue_TermResponse.GsonTypeAdapter(gson);
    }

}
