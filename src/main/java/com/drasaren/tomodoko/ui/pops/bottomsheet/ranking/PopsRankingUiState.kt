/*
 * Immutable snapshot of ranking flags, optional ad progress and season; change it by copying.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress

data class PopsRankingUiState(
    val hasBeenRanked: Boolean,
    val isFriendsOnly: Boolean,
    val showRewardList: Boolean,
    val adProgress: PopsRewardedProgress?,
    val season: String
)
