/*
 * Bundles a code, a message and an HTTP status for SDK callbacks, either as a single error or as a
 * summary of several. A single error keeps an empty child list. The summary constructor copies the
 * children into an unmodifiable list and builds its message from their strings.
 */
package com.quadarix.core.errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An error reported to the SDK's listeners: an {@link MIErrorEnum} code, an optional message
 * and, for server errors, the HTTP status (0 when there is none). An error that sums up several
 * (a data load with failed parts) holds them in {@link #getErrors()}.
 */
public class MIError {
    public final int code;
    @Nullable
    public final String message;
    public final int status;
    private final List<MIError> errors;

    public MIError(int code) {
        // The shorter constructors fill in a null message and status 0.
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
        this.errors = Collections.emptyList();
    }

    /**
     * An error summing up others; the message lists theirs.
     */
    public MIError(int code, @NonNull List<MIError> errors) {
        this.code = code;
        this.status = 0;
        // The list is copied, so later changes to the caller's list do not show here. A null list
        // throws.
        this.errors = Collections.unmodifiableList(new ArrayList<>(errors));
        StringBuilder sb = new StringBuilder();
        for (MIError e : errors) {
            // Children are joined with "; ", each written by its toString; for example
            // "MIError{code=1, status=0}; MIError{code=2, status=404}". An empty list gives an
            // empty message, not null.
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(e);
        }
        this.message = sb.toString();
    }

    /** @return the errors this one sums up; empty for a single error */
    @NonNull
    public List<MIError> getErrors() {
        return errors;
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
