/*
 * Holds the report flow's state for the bottom sheet: a phase that only moves forward from REASONS
 * through BLOCK to COMPLETE, a one-shot block result, and the block request launched in
 * viewModelScope. The fragment observes the LiveData and calls toNextPhase and blockUser.
 */
package com.drasaren.tomodoko.ui.chat.report

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ReportMessageViewModel(application: Application) : BaseAndroidViewModel(application) {
    enum class ReportPhase {
        REASONS,
        BLOCK,
        COMPLETE,
    }

    enum class BlockResultEvent {
        SUCCESS,
        FAIL,
    }

    companion object {
        private const val TAG = "ReportMessageViewModel"
    }

    /**
     * Starts at REASONS, so observers get a phase as soon as they subscribe.
     */
    private val _reportPhase = MutableLiveData(ReportPhase.REASONS)
    /**
     * A single-delivery event, exposed read-only as blockResultEvent.
     */
    val _blockResultEvent = SingleLiveEvent<BlockResultEvent>()
    val reportPhase: LiveData<ReportPhase> = _reportPhase
    val blockResultEvent: LiveData<BlockResultEvent> = _blockResultEvent

    /**
     * Loading is hidden in onCompletion, so it clears on success, on failure and on a thrown
     * exception.
     */
    fun blockUser(userId: Int) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch(block = BlockUserFlowTask(this, userId))
    }

    fun getCurrentPhase(): ReportPhase? {
        return _reportPhase.value
    }

    /**
     * postValue applies later on the main thread, so two calls before it lands both read the same
     * phase; from REASONS, both post BLOCK.
     */
    fun toNextPhase() {
        when (getCurrentPhase()) {
            ReportPhase.REASONS -> {
                _reportPhase.postValue(ReportPhase.BLOCK)
            }
            ReportPhase.BLOCK -> {
                _reportPhase.postValue(ReportPhase.COMPLETE)
            }
            // COMPLETE is the last phase; null arises only if the value is ever set to null.
            ReportPhase.COMPLETE -> Unit
            null -> Unit
        }
    }
}
