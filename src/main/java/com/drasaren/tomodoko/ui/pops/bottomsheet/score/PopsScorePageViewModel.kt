/*
 * Picks one pops LiveData by interval and derives from it a user/ads count summary and a list of
 * row models, with a call that asks the repository to refresh.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.pops.PopsDetail
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.launch

class PopsScorePageViewModel(application: Application, val interval: String) :
    BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "PopsScorePageViewModel"
    }

    /**
     * Chosen once at construction: "ACCUMULATED" uses popsFromList, any other interval, including
     * "WEEKLY", uses popsThisWeek.
     */
    private val popsList: LiveData<List<PopsDetail>> =
        when (interval) {
            "ACCUMULATED" -> popsRepository.popsFromList
            else -> popsRepository.popsThisWeek
        }

    val scoreSummary: LiveData<PopsScoreSummary> =
        popsList.map { list ->
            PopsScoreSummary(
                list.count { it.type != "REWARDED_ADS" },
                list.count { it.type == "REWARDED_ADS" }
            )
        }

    // Rewarded-ads entries are placed after the invitees
    val scoreList: LiveData<List<PopsScoreUiModel>> =
        popsList.map { list ->
            list.sortedBy { it.type == "REWARDED_ADS" }.map { detail ->
                if (detail.type == "REWARDED_ADS") {
                    PopsScoreUiModel.AdsItem(detail.score)
                } else {
                    // Every entry that is not rewarded-ads must carry an invitee; a null one
                    // throws here.
                    PopsScoreUiModel.UserItem(detail.invitee!!, detail.score)
                }
            }
        }

    fun refreshPopsComposition() {
        // Runs in viewModelScope, so it is cancelled if the view model is cleared, and this call
        // returns before the refresh finishes.
        viewModelScope.launch { popsRepository.refreshPopsComposition() }
    }
}
