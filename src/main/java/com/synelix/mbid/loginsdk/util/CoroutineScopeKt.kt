/*
 * Offers a main-thread check and one lazily created, process-wide scope bound to
 * Dispatchers.Main.immediate. It also provides runOnMainThread, which runs a block at once on the
 * main thread or launches it there from other threads.
 */
@file:JvmName("CoroutineScopeKt")

package com.synelix.mbid.loginsdk.util

import android.os.Looper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun isOnMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

private val scopeRef = AtomicReference<AppGlobalScopeImpl?>()
val appGlobalScope: CoroutineScope
    get() {
        // If two threads race, compareAndSet lets only one scope win; the loser's scope is dropped
        // and the next loop pass returns the winner.
        while (true) {
            scopeRef.get()?.let { return it }
            val newScope = AppGlobalScopeImpl(Dispatchers.Main.immediate)
            if (scopeRef.compareAndSet(null, newScope)) {
                return newScope
            }
        }
    }

fun runOnMainThread(block: () -> Unit) {
    if (isOnMainThread()) {
        block.invoke()
    } else {
        appGlobalScope.launch(Dispatchers.Main) {
            block.invoke()
        }
    }
}
