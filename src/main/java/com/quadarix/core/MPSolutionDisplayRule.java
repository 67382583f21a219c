/*
 * Enum of three rule kinds: selection highlight, position indicator and building outline.
 */
package com.quadarix.core;

/**
 * The display rules a solution defines for things that are not locations.
 */
public enum MPSolutionDisplayRule {
    SELECTION_HIGHLIGHT,
    POSITION_INDICATOR,
    BUILDING_OUTLINE
}
