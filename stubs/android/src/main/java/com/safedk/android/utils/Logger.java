package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for SafeDK's logger (SafeDK is injected by a build plug-in that is not served): writes to Android's log. */
public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
