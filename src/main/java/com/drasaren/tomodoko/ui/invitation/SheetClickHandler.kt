/*
 * Runs one of three invitation sheet actions, chosen by kind: 0 looks up a profile by addressee, 1
 * opens the user's friend list sheet, and any other value opens the system settings page.
 */
package com.drasaren.tomodoko.ui.invitation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileBottomSheet
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

internal class SheetClickHandler(
    private val kind: Int,
    private val sheet: InvitationBottomSheet
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> sheet.viewModel.getProfileByAddressee(
                logEvent = "bff_addfriend_by_id_or_email"
            )

            // Does nothing when there is no self profile.
            1 -> sheet.viewModel.getSelfProfile()?.let { profileData ->
                FriendListInProfileBottomSheet().run {
                    val fragmentManager = sheet.parentFragmentManager
                    popup(
                        this,
                        fragmentManager,
                        Bundle().apply {
                            putParcelable("shortProfile", profileData.toShortProfile())
                        }
                    )
                }
            }

            // Opens the app's system settings page
            else -> try {
                // The URI is package:com.drasaren.tomodoko, so the hard-coded id must match the
                // installed package for the details page to be this app's.
                sheet.settingRequest.launch(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts(
                            "package",
                            "com.drasaren.tomodoko",
                            null
                        )
                    )
                )
            } catch (e: Exception) {
                // A failed launch is recorded to Crashlytics rather than crashing the click.
                recordExceptionToCrashlytics(e)
            }
        }
    }
}
