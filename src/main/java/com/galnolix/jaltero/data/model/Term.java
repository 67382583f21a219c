/*
 * Represents one term entry from JSON with its id, a code, its text and a company id, each read
 * under the snake_case key shown on its property.
 */
package com.galnolix.jaltero.data.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Term {

    @SerializedName("id")
    public abstract Integer objectId();

    @SerializedName("term_code")
    public abstract String termCode();

    @SerializedName("term_text")
    public abstract String termText();

    @SerializedName("company_id")
    public abstract Integer companyId();

    public static TypeAdapter<Term> typeAdapter(Gson gson) {
        return new AutoValue_Term.GsonTypeAdapter(gson);
    }
}
