/*
 * Handles a failed request by ignoring the pair it receives, putting the screen back on the main
 * layout and showing a network error dialog. Dismissing that dialog runs the full reset of data
 * and sensor.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding
import com.drasaren.tomodoko.utility.DialogUtils
import kotlin.Pair

class ShakeMainDialogLambda(
    private val fragment: ShakeInvitationFragment,
    private val binding: FragmentShakeInvitationBinding,
) : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) {
        fragment.setUIVisible(binding, ShakeInvitationViewModel.ShakeUIType.MAIN)
        with(DialogUtils) {
            fragment.showDialog(fragment.getString(R.string.error_network)) { ShakeResetLambda(fragment, binding)() }
        }
    }
}
