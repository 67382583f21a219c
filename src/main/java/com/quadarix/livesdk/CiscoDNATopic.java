/*
 * Builds a position topic from a site ID and a device ID, for example "ciscodna/s1/d2/position".
 * It reports no domain type and no wildcard use.
 */
package com.quadarix.livesdk;

public class CiscoDNATopic implements MPLiveTopic {
    private final String siteId;
    private final String deviceId;

    public CiscoDNATopic(String siteId, String deviceId) {
        this.siteId = siteId;
        this.deviceId = deviceId;
    }

    @Override
    public String topicString() {
        // If either ID is empty, no topic is produced.
        if (siteId.isEmpty() || deviceId.isEmpty()) {
            return null;
        }

        return String.format("ciscodna/%s/%s/position", siteId, deviceId);
    }

    @Override
    public String getDomainType() {
        return "";
    }

    @Override
    public boolean isMultiLevelWildcard() {
        return false;
    }

    @Override
    public boolean matchesCriteria(MPLiveTopic mpLiveTopic) {
        // Matches only when the full topic strings are exactly equal; no wildcard matching is
        // done.
        return mpLiveTopic.topicString().equals(topicString());
    }
}
