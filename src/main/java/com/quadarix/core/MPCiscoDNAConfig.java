package com.quadarix.core;

/**
 * The settings of a positioning provider a solution configures; the SDK only hands them on.
 */
public class MPCiscoDNAConfig {
}
