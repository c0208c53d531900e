/*
 * Singleton that passes post-update Bundles to observers through a StateFlow; onUpdatePost emits
 * each Bundle from a background coroutine.
 */
package com.drasaren.tomodoko.ui.profile.timeline

import android.os.Bundle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * [TimelinePostManager] 負責控管timeline有關貼文的例外更新及異動流程
 */
class TimelinePostManager private constructor() {
    val externalScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    val _postResult = MutableStateFlow<Bundle?>(null)
    val postResult: StateFlow<Bundle?> = _postResult

    companion object {
        @Volatile
        private var INSTANCE: TimelinePostManager? = null

        @JvmStatic
        fun getInstance(): TimelinePostManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TimelinePostManager().also { INSTANCE = it }
            }
        }
    }

    /**
     * StateFlow drops a value equal to its current one, so emitting null first lets an equal
     * Bundle through again; collectors may see the null between updates.
     */
    val onUpdatePost: (Bundle) -> Unit = { bundle ->
        externalScope.launch {
            _postResult.emit(null) // 清空上一次的結果避免StateFlow失效
            _postResult.emit(bundle)
        }
    }
}
