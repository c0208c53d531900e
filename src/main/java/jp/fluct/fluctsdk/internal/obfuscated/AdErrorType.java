/*
 * Maps the error-type string in a server response to an enum constant, then to a public error
 * code. fromValue and toErrorCode are meant to be chained, and any unrecognised string ends up as
 * UNKNOWN.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.fluct.fluctsdk.FluctErrorCode;

/**
 * サーバーが返すエラー種別を {@link FluctErrorCode} に変換する
 */
public enum AdErrorType {
    SERVER_ERROR("server_error"),
    NO_ADS("no_ads"),
    BAD_REQUEST("bad_request"),
    ;

    final String value;

    /**
     * Scans the constants in order. equals is called on the constant's value, so a null argument
     * matches nothing and returns null, just as an unknown string such as "timeout" does.
     */
    @Nullable
    public static AdErrorType fromValue(@Nullable String errorType) {
        for (AdErrorType type : AdErrorType.values()) {
            if (type.value.equals(errorType)) {
                return type;
            }
        }
        return null;
    }

    @NonNull
    public static FluctErrorCode toErrorCode(@Nullable AdErrorType type) {
        if (type != null) {
            switch (type) {
                case SERVER_ERROR:
                    return FluctErrorCode.SERVER_ERROR;
                case NO_ADS:
                    return FluctErrorCode.NO_ADS;
                case BAD_REQUEST:
                    return FluctErrorCode.BAD_REQUEST;
                default:
                    break;
            }
        }
        return FluctErrorCode.UNKNOWN;
    }

    AdErrorType(@NonNull String value) {
        this.value = value;
    }
}
