package com.galnolix.jaltero.data.model

 enum class WorkspaceKind(val apiValue: String) {
    DESK("S"),
    ROOM("R"),
    PARKING_SPOT("P"),
    NONE("");

    companion object {
        // Falls back to DESK when no kind matches the API value
        @JvmStatic
        fun getWorkspaceKindByApiValue(apiValue: String?): WorkspaceKind {
            // Returns the first kind whose apiValue equals the input, so API values must stay
            // unique.
            for (kind in values()) {
                if (kind.apiValue == apiValue) {
                    return kind
                }
            }

            // A null or unrecognised value becomes DESK, never NONE, because no API value is null.
            return DESK
        }
    }
}
