/*
 * Maps a fixed integer mode to one of three follow-ups on AddFirstFriendFragment, packaged as a
 * no-argument function so it can be handed to code that expects one. The share classes pass modes
 * 0, 1 and 2, so each of them ends by starting the view model's invitation.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class AddFriendAction(
    private val fragment: AddFirstFriendFragment,
    private val mode: Int
) : () -> Unit {

    // mode 0-5: start invitation
    // mode 6, 7: to next page
    // else: open the app's settings page
    override fun invoke() {
        // Because mode is fixed when the object is built, each instance always takes the same
        // branch; for example, AddFriendAction(fragment, 7) calls toNextPage() every time it is
        // invoked.
        when (mode) {
            0 -> {
                fragment.viewModel.onInvitation.invoke()
            }

            1 -> {
                fragment.viewModel.onInvitation.invoke()
            }

            2 -> {
                fragment.viewModel.onInvitation.invoke()
            }

            3 -> {
                fragment.viewModel.onInvitation.invoke()
            }

            4 -> {
                fragment.viewModel.onInvitation.invoke()
            }

            5 -> {
                fragment.viewModel.onInvitation.invoke()
            }

            6 -> {
                fragment.toNextPage()
            }

            7 -> {
                fragment.toNextPage()
            }

            else -> {
                // The else branch also catches negative modes and anything above 7. A launch
                // failure, such as no activity resolving the intent, is recorded and no page
                // opens.
                try {
                    // The package is written out here, so this always opens the details page for
                    // com.drasaren.tomodoko.
                    fragment.settingRequest.launch(Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", "com.drasaren.tomodoko", null)
                    ))
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                }
            }
        }
    }
}
