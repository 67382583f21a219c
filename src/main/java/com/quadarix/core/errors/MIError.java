package com.quadarix.core.errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An error reported to the SDK's listeners: an {@link MIErrorEnum} code, an optional message
 * and, for server errors, the HTTP status (0 when there is none).
 */
public class MIError {
    public final int code;
    @Nullable
    public final String message;
    public final int status;

    public MIError(int code) {
        this(code, null, 0);
    }

    public MIError(int code, int status) {
        this(code, null, status);
    }

    public MIError(int code, @Nullable String message) {
        this(code, message, 0);
    }

    public MIError(int code, @Nullable String message, int status) {
        this.code = code;
        this.message = message;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    @NonNull
    @Override
    public String toString() {
        return "MIError{code=" + code + ", status=" + status + (message != null ? ", message=" + message : "") + "}";
    }
}
