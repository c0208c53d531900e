package com.safedk.android.internal;

import android.app.Application;

/** Stand-in for SafeDK's start-up hook (SafeDK is injected by a build plug-in that is not served): it has nothing to start. */
public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Application application) {
    }
}
