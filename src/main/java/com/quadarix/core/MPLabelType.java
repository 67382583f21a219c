package com.quadarix.core;

public enum MPLabelType {
    FLOATING, FLAT, GRAPHIC
}
