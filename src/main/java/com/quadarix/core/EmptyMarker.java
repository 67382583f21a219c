/*
 * Declares a final public class with no members at all.
 */
package com.quadarix.core;

public final class EmptyMarker {}
