/*
 * Score list rows: an invitee with its score, or a rewarded-ads entry holding only a score.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import com.drasaren.tomodoko.data.user.pops.PopsInvitee

sealed class PopsScoreUiModel {
    data class UserItem(
        val invitee: PopsInvitee,
        val score: Int
    ) : PopsScoreUiModel()

    data class AdsItem(
        val score: Int
    ) : PopsScoreUiModel()
}
