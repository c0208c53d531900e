package com.drasaren.tomodoko.ui.pops.invitation

import androidx.compose.ui.graphics.vector.a_2
import common.FragmentBundles

/**
 * The raw message is passed unchanged, alongside text that carries the failure code.
 */
internal object InviteFailureLogger : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        a_2.x(
            FragmentBundles.checkedPrefix(message, "message", "fail to invite comeback with code ", code, ": "),
            message,
            "ComebackInvitationViewModel",
        )
    }
}
