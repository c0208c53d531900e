package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class ProfileCardUpdateErrorHandler(
    private val fragment: ProfileCardPagerFragmentV2,
) : (Int?) -> Unit {
    /**
     * A null or unlisted code shows the generic message with the code appended, e.g. 7 gives
     * "...(7)" and null gives "...(null)".
     */
    override fun invoke(code: Int?) {
        when (code) {
            // These three handle errors share one message.
            ProfileCardViewModel.HandleUpdateError.INVALID.errorCode,
            ProfileCardViewModel.HandleUpdateError.NOT_EDITABLE.errorCode,
            ProfileCardViewModel.HandleUpdateError.PROHIBITED_WORLD.errorCode,
            -> {
                DialogUtils.showDialog(fragment, fragment.getString(R.string.handle_invalid_message))
            }

            ProfileCardViewModel.HandleUpdateError.ALREADY_TAKEN.errorCode -> {
                DialogUtils.showDialog(fragment, fragment.getString(R.string.handle_already_taken_message))
            }

            else -> DialogUtils.showDialog(fragment, fragment.getString(R.string.common_error_message) + "($code)")
        }
    }
}
