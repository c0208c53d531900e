package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard
import kotlinx.coroutines.launch

/**
 * Handles ranking page events by [kind]: [KIND_LEADERBOARD] emits the selected
 * [ExpiredLeaderboard], [KIND_FRIENDS_ONLY] updates the friends-only flag, and any other kind
 * updates whether the reward list is shown. Leaderboard and friends-only changes also refresh
 * the leaderboard.
 */
internal class RankingEventHandler(
    private val viewModel: PopsRankingPageViewModel,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Every kind except KIND_LEADERBOARD expects a Boolean, so a null or non-Boolean value
        // throws at the cast.
        when (kind) {
            KIND_LEADERBOARD -> {
                // Any value that is not an ExpiredLeaderboard throws here.
                val cast = value as ExpiredLeaderboard
                viewModel.viewModelScope.launch {
                    // The refresh runs only after the new selection has been emitted.
                    viewModel._expiredLeaderboard.emit(cast)
                    viewModel.updateLeaderboard()
                }
            }

            else -> invoke(value as Boolean)
        }
    }

    operator fun invoke(value: Boolean) {
        // Any kind but KIND_FRIENDS_ONLY, including KIND_LEADERBOARD called with a Boolean,
        // updates the reward-list flag.
        when (kind) {
            KIND_FRIENDS_ONLY -> viewModel.viewModelScope.launch {
                viewModel.isFriendsOnly.emit(value)
                viewModel.updateLeaderboard()
            }

            else -> viewModel.viewModelScope.launch {
                viewModel.shouldShowRewardList.emit(value)
            }
        }
    }

    companion object {
        const val KIND_LEADERBOARD = 0
        const val KIND_FRIENDS_ONLY = 1
    }
}
