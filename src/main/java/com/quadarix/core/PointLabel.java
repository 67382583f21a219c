/*
 * Plain holder for a label's text, priority and MPPoint position, all package-visible and mutable.
 */
package com.quadarix.core;

class PointLabel {
    String label;
    int priority;
    MPPoint position;

    public PointLabel(int id, String label, int priority, MPPoint position) {
        this.label = label;
        this.priority = priority;
        this.position = position;
    }
}
