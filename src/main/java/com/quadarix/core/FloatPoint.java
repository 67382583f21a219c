/*
 * Plain mutable pair of float x and y coordinates.
 */
package com.quadarix.core;

class FloatPoint {
    float x;
    float y;

    public FloatPoint(float x, float y){
        this.x=x;
        this.y=y;
    }
}
