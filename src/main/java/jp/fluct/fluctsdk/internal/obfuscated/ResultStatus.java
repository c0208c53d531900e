/*
 * Maps the status strings "succeeded" and "failed" to enum constants.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

enum ResultStatus {
    SUCCEEDED("succeeded"),
    FAILED("failed");

    final String value;

    ResultStatus(@NonNull final String value) {
        this.value = value;
    }

    @Nullable
    public static ResultStatus fromValue(@Nullable final String value) {
        // Exact, case-sensitive match. Null or any other string, such as "Succeeded", returns
        // null.
        for (ResultStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }

        return null;
    }
}
