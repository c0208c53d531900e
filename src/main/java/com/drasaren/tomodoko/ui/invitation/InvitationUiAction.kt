/*
 * Sealed set of actions the invitation UI can emit: two data classes carry a string, and the three
 * search actions are payload-free singletons.
 */
package com.drasaren.tomodoko.ui.invitation

sealed class InvitationUiAction {
    data class CopyHandle(val handle: String) : InvitationUiAction()
    data object SearchByShaking : InvitationUiAction()
    data object SearchByScanningQRCode : InvitationUiAction()
    data object SearchByContact : InvitationUiAction()
    data class ShareWithSocialMedia(val option: String) : InvitationUiAction()
}
