/*
 * Maps a handle-update error code to a dialog on the profile card fragment. Three codes share the
 * invalid-handle message, and ALREADY_TAKEN gets its own message. Any other code, including null,
 * shows the common error with the code in parentheses; for example, 500 appends "(500)" and null
 * appends "(null)".
 */
package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class ProfileCardUpdateErrorHandler(
    private val fragment: ProfileCardPagerFragmentV2,
) : (Int?) -> Unit {
    override fun invoke(code: Int?) {
        when (code) {
            ProfileCardViewModel.HandleUpdateError.INVALID.errorCode,
            ProfileCardViewModel.HandleUpdateError.NOT_EDITABLE.errorCode,
            ProfileCardViewModel.HandleUpdateError.PROHIBITED_WORLD.errorCode,
            -> {
                with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.handle_invalid_message)) }
            }

            ProfileCardViewModel.HandleUpdateError.ALREADY_TAKEN.errorCode -> {
                with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.handle_already_taken_message)) }
            }

            else -> with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.common_error_message) + "($code)") }
        }
    }
}
