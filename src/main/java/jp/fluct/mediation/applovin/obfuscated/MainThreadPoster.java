/*
 * Posts a Runnable to the given context's main looper through a new Handler, returning whether
 * Handler.post accepted it.
 */
package jp.fluct.mediation.applovin.obfuscated;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Utility for posting Runnable to Android MainThread.
 */
@AnyThread
public class MainThreadPoster {
    @AnyThread
    public boolean post2(@NonNull Context context, @NonNull Runnable r) {
        Handler h = new Handler(context.getMainLooper());
        return h.post(r);
    }
}
