package com.drasaren.tomodoko.ui.profile

import android.os.Bundle
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.profile.card.ProfileCardPagerFragmentV2
import com.drasaren.tomodoko.utility.popup

/**
 * One action of the profile bottom sheet run against the captured
 * [ShortProfile]: detail setting, chat room, focus friend marker, picture
 * viewer, timeline, block user, or profile card. [actionIndex] selects the
 * action in [invokeAction].
 */
class ProfileSheetAction(
  private val profile: ShortProfile,
  private val sheet: ProfileBottomSheet,
  private val actionIndex: Int,
) : () -> Unit {

  /**
   * Builds the same action with sheet and profile given in the other order.
   */
  constructor(sheet: ProfileBottomSheet, profile: ShortProfile, actionIndex: Int) :
    this(profile, sheet, actionIndex)

  /**
   * Lets the action be passed wherever a () -> Unit is expected.
   */
  override fun invoke() {
    invokeAction()
  }

  /** Runs the action chosen by [actionIndex]; any index past 5 opens the profile card. */
  fun invokeAction() {
    // Negative indices also fall through to the profile-card branch.
    when (actionIndex) {
      0 -> sheet.toDetailSettingPage(profile)

      1 -> sheet.toChatRoomPage(profile)

      2 -> sheet.focusFriendMarker(profile.id)

      3 -> {
        // With no picture URL nothing opens; the return leaves invokeAction.
        if (profile.picture_url.isNullOrEmpty()) return
        FriendProfilePictureViewerFragment().popup(
          sheet.childFragmentManager,
          Bundle().apply { putString("friend_profile_picture", profile.picture_url) }
        )
      }

      4 -> sheet.timelineViewModel.getTimelineList(profile.id)

      5 -> sheet.viewModel.blockUser(profile.id)

      else -> {
        // A profile with no handle gets no card.
        if (profile.handle.isNullOrEmpty()) return
        ProfileCardPagerFragmentV2().popup(
          sheet.childFragmentManager,
          Bundle().apply { putParcelable("profile", profile) }
        )
      }
    }
  }
}
