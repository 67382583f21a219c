/*
 * Caches the processor count, capped at four, computing it lazily on first request.
 */
package com.quadarix.core;

final class CpuCountHolder
{
    private static int cpuCount = 0;


    static int getCpuCount() {
        if (cpuCount == 0) {
            cpuCount = Math.min(4, Runtime.getRuntime().availableProcessors());
        }
        return cpuCount;
    }
}
