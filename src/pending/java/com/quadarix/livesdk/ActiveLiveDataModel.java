package com.quadarix.livesdk;

import json.JsonKey;

import java.util.List;

/**
 * Model for the live data payload; domainTypes stays null when the key is absent.
 */
public class ActiveLiveDataModel {
    @JsonKey("domainTypes")
    private List<String> domainTypes;

    public List<String> getDomainTypes() {
        return domainTypes;
    }
}
