/*
 * Single-method callback receiving one TaskState value; usable as a lambda.
 */
package com.quadarix.core;

@FunctionalInterface
interface SingleResultCallback
{
    void onResult(TaskState state);
}
