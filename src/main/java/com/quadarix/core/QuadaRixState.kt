package com.quadarix.core

/**
 * Each constant carries a fixed integer code in state, with DATA_SYNCHRONIZATION_ERROR at -1 as
 * the only negative value and READY at 7 as the highest, so numeric comparisons rely on these
 * codes and not on declaration order.
 */
enum class QuadaRixState(val state: Int) {
    /**
     * Device has failed to fetch data from the server
     */
    DATA_SYNCHRONIZATION_ERROR(-1),

    /**
     * QuadaRix currently not initialized
     */
    NOT_INITIALIZED(0),

    /**
     * QuadaRix are currently initializing
     */
    INITIALIZING(1),

    /**
     * QuadaRix are currently initializing and resolving the gateway address
     */
    INITIALIZING_RESOLVING_GATEWAY(2),

    /**
     * QuadaRix are currently initializing, resolving the gateway address and attempting to fetch data from the server
     */
    INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING(3),

    /**
     * QuadaRix are currently initializing, resolving the gateway address has been resolved, but data could not be fetched from the server, possibly due to network conectivity.
     */
    NO_DATA_SYNCHRONIZED(4),

    /**
     * QuadaRix are currently initializing, resolving the gateway address has been resolved, but app user roles have yet to be synchronized from the gateway.
     */
    APPUSERROLES_SYNCHRONIZING(5),

    /**
     * QuadaRix are currently resolving the gateway address and attempting to fetch data from the server
     */
    DATA_SYNCHRONIZING(6),

    /**
     * QuadaRix have synchronized all required data from the server, and is ready to be used
     */
    READY(7);


    companion object {
        @JvmStatic
        fun getStateNameDebug(state: QuadaRixState): String {
            // The when is exhaustive over every constant, so adding a state without a branch here
            // fails to compile. Each returned name is the constant name prefixed with "STATE_".
            return when (state) {
                NOT_INITIALIZED -> "STATE_NOT_INITIALIZED"
                INITIALIZING -> "STATE_INITIALIZING"
                INITIALIZING_RESOLVING_GATEWAY -> "STATE_INITIALIZING_RESOLVING_GATEWAY"
                INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING -> "STATE_INITIALIZING_RESOLVING_GATEWAY_SYNCHRONIZING"
                NO_DATA_SYNCHRONIZED -> "STATE_NO_DATA_SYNCHRONIZED"
                APPUSERROLES_SYNCHRONIZING -> "STATE_APPUSERROLES_SYNCHRONIZING"
                DATA_SYNCHRONIZING -> "STATE_DATA_SYNCHRONIZING"
                READY -> "STATE_READY"
                DATA_SYNCHRONIZATION_ERROR -> "STATE_DATA_SYNCHRONIZATION_ERROR"
            }
        }
    }
}
