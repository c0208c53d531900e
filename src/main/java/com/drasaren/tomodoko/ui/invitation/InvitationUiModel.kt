/*
 * Sealed set of entries the invitation UI can render: one handle, three search methods, and a list
 * of social media option strings.
 */
package com.drasaren.tomodoko.ui.invitation

sealed class InvitationUiModel {
    data class MyHandle(val handle: String) : InvitationUiModel()

    data object ByShaking : InvitationUiModel()
    data object ByQRCode : InvitationUiModel()
    data object ByContact : InvitationUiModel()

    data class SocialMediaOptions(val options: List<String>) : InvitationUiModel()
}
