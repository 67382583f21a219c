/*
 * Gson model that maps the JSON "domainTypes" array to a list of strings.
 */
package com.quadarix.livesdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveLiveDataModel {
    @SerializedName("domainTypes")
    private List<String> domainTypes;

    public List<String> getDomainTypes() {
        return domainTypes;
    }
}
