package com.quadarix.mapssdk;

/**
 * Marks the SDK's data model classes (the ones read from its JSON).
 */
public interface MPModelBase {
}
