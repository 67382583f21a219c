package com.quadarix.core;

import android.util.Range;

import java.util.regex.Pattern;

/**
 * Various constants exposed by the SDK
 */
@SuppressWarnings("unused")
public class MPConstants {

    /**
     * Slot reserved for all SDK overlays
     */
    public static final Range<Integer> ZINDEX_RANGE_FOR_ALL_QUADARIX_CONTENT = new Range<>(1000,30000);

    /**
     * Slot reserved for SDK tile overlay layers
     */
    public static final Range<Integer> ZINDEX_RANGE_FOR_QUADARIX_TILE_LAYERS = new Range<>(1000, 10000);

    /**
     * Slot reserved for polygon overlays
     */
    public static final Range<Integer> ZINDEX_RANGE_FOR_POLYGON_OVERLAYS = new Range<>(11000,20000);
    /**
     * Slot reserved for Directions renderer
     */
    public static final int ZINDEX_FOR_DIRECTIONS_POLYLINE = 25000;

    /**
     * Slot reserved for the user location (blue dot) marker.
     */
    public static final int ZINDEX_FOR_USER_LOCATION_MARKER = 24000;

    /**
     * Slot reserved for the rendering of the positioning accuracy circle
     */
    public static final int ZINDEX_FOR_POSITIONING_ACCURACY_CIRCLE = 23000;

    /**
     * Slot reserved for location polygon highlighting
     */
    public static final int ZINDEX_FOR_LOCATION_OUTLINE_HIGHLIGHT = 22000;

    /**
     * Slot reserved for building outline highlighting
     */
    public static final int ZINDEX_FOR_BUILDING_OUTLINE_HIGHLIGHT = 21000;

    /**
     * Matches exactly 24 hex characters only with matches(); find() also matches inside longer
     * strings.
     */
    static final Pattern ID_PATTERN = Pattern.compile("[0-9a-fA-F]{24}"); // 24 character hex string

    /**
     * The '+' makes the last letter repeatable, so "pngg" also matches. The pattern is unanchored
     * and case sensitive.
     */
    /** URLs of the image service of the SDK backend, which scales images to width/height query parameters. */
    static final Pattern IMAGE_ENDPOINT = Pattern.compile("^https?://image\\.quadarix\\.com/.*");
    static final Pattern IMAGE_TYPE_PATTERN = Pattern.compile("webp+|png+|jpg+|jpeg+"); // image file extensions

    static final Pattern NAME_PLACEHOLDER_PATTERN = Pattern.compile("\\{\\{[nN]ame\\}\\}"); // {{name}}, {{Name}}
    static final Pattern ROOM_ID_PLACEHOLDER_PATTERN = Pattern.compile("\\{\\{[rR]oom[iI]d\\}\\}|\\{\\{[eE]xternal[iI]d\\}\\}" ); // {{roomId}}, {{RoomId}}, {{externalId}}, {{ExternalId}}
    static final Pattern SCALE_PARAM_PATTERN = Pattern.compile("[\\?\\&]{1}scale="); // ?scale= or &scale=

    static final Pattern INTEGER_PATTERN = Pattern.compile("[-]?[0-9]+"); // Positive and negative integers
    static final Pattern COMMA_PATTERN = Pattern.compile(",", Pattern.LITERAL); // literal comma
    /**
     * A single space does not match, so only runs of two or more spaces or any tabs are collapsed.
     */
    static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s{2,}|\\t+"); // 'whitespace' (2 or more spaces) or tab

    static final Pattern STEP_TYPE_PATTERN = Pattern.compile("steps|elevator|escalator");
    static final Pattern URL_PATTERN = Pattern.compile("(http[s]?://[\\w-.]+[/])");
}
