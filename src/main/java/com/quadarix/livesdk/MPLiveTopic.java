/*
 * The shared contract for a live-data topic: its string form, its domain type, whether it is a
 * multi-level wildcard, and a test against another topic.
 */
package com.quadarix.livesdk;

/**
 * A topic of live data: a path of dataset, venue, building, floor, room, location and domain
 * type, where "+" stands for any one level and "#" for all further levels.
 */
public interface MPLiveTopic {
    String topicString();

    String getDomainType();

    boolean isMultiLevelWildcard();

    boolean matchesCriteria(MPLiveTopic topic);
}
