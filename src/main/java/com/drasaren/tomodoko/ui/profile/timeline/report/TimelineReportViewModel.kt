/*
 * Holds the report bottom sheet's state: a stack of pages that starts at the root, the chosen
 * reason, and replaying flows for the report result and the finished signal. Pushes, pops and
 * submission each run in viewModelScope through a helper class that is given this view model.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TimelineReportViewModel(
    application: Application,
    val post: TimelinePost?,
) : BaseAndroidViewModel(application) {
    /**
     * The last page in the list is the one shown, and starting with ROOT means the pager is never
     * empty at first.
     */
    val _reportPages = MutableStateFlow(listOf(TimelineReportPage.ROOT))
    val reportPages: StateFlow<List<TimelineReportPage>> = _reportPages

    /**
     * With replay = 1, a collector that starts after an emission still receives the latest value.
     */
    val _reportResult = MutableSharedFlow<Boolean>(replay = 1)
    val reportResult: Flow<Boolean> = _reportResult

    val _finished = MutableSharedFlow<Boolean>(replay = 1)
    val finished: Flow<Boolean> = _finished
    val onFinished: () -> Unit = { _finished.tryEmit(true) }

    var currentReason = ""
        private set
    val setCurrentReason: (String) -> Unit = { currentReason = it }

    fun popSettingPage() {
        viewModelScope.launch {
            RemoveLastReportPage(this@TimelineReportViewModel).removeLast()
        }
    }

    // String resource ids of the selectable report reasons
    val reasonList = listOf(
        2132019157,
        2132019158,
        2132019159,
        2132019160,
        2132019161,
        2132019162,
        2132019163,
        2132019164
    )

    fun timelineReport() {
        // A null post and an empty id both take the reset branch, so nothing is submitted without
        // an id.
        post?.id.let {
            if (it.isNullOrEmpty()) {
                viewModelScope.launch {
                    ResetReportResult(this@TimelineReportViewModel).reset()
                }
            } else {
                viewModelScope.launch {
                    SubmitTimelineReport(this@TimelineReportViewModel, it).submit()
                }
            }
        }
    }


    fun toCategory(category: TimelineReportPage) {
        viewModelScope.launch {
            PushReportPage(this@TimelineReportViewModel, category).push()
        }
    }

    companion object {
        private const val TAG = "TimelineReportViewModel"
    }
}
