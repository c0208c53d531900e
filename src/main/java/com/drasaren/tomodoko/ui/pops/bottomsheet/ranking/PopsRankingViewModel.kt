/*
 * Turns the repository's ranking-summary LiveData into a StateFlow telling whether the user took
 * part in last week's leaderboard.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PopsRankingViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val rankingSummary = popsRepository.popsRankingSummary
    /**
     * Null until a summary arrives or when any link in the chain is missing; upstream collection
     * stops 5 seconds after the last subscriber leaves, so a shorter gap such as a rotation keeps
     * it running.
     */
    val shouldShowLastWeekLeaderboard = rankingSummary.asFlow().map {
        it?.leaderboard?.last_week?.participated
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}
