/*
 * Routes a response typed as Any? to the invitation sheet's UI, with the constructor's type
 * choosing how it is read. Types 0 and 1 feed a list adapter, 2 opens a profile preview or an
 * unblock dialog, and any other value shows an error message. The list overload switches on type
 * again to pick between friendRequestAdapter and sentFriendRequestAdapter.
 */
package com.drasaren.tomodoko.ui.invitation

import android.os.Bundle
import android.view.View
import app.ui.callback.ClickActionLambda
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup

internal class InvitationUiHandler(
    private val binding: BottomSheetInvitationBinding,
    private val sheet: InvitationBottomSheet,
    private val type: Int,
) : (Any?) -> Unit {

    /**
     * Only swaps the argument order, so both orders build the same handler.
     */
    constructor(sheet: InvitationBottomSheet, binding: BottomSheetInvitationBinding, type: Int) : this(binding, sheet, type)

    override fun invoke(response: Any?) {
        val binding = binding
        val sheet = sheet
        when (type) {
            // Types 0 and 1 both cast to List<*>? and call the list overload, which checks type
            // again. A non-list response throws ClassCastException here.
            0 -> invoke(response as List<*>?)

            1 -> invoke(response as List<*>?)

            2 -> {
                // The destructured response shadows the parameter from here on.
                val (response, addFriendEvent) = response as ProfileToPreviewData
                // A blocked user gets the unblock dialog instead of a preview, and its confirm
                // action runs ClickActionLambda(1, sheet, response).
                if (response.isBlocking) {
                    DialogUtils.showUnblockDialog(
                        binding.root.context,
                        false,
                        {},
                        { ClickActionLambda(1, sheet, response)() },
                    )
                } else {
                    // Clears the search text and hides the keyboard before the result fragment
                    // opens on the sheet's child fragment manager with the profile and
                    // addFriendEvent as arguments.
                    binding.inputEditText.text?.clear()
                    with(sheet) { binding.hideKeyboard() }
                    UserSearchResultFragment().popup(sheet.childFragmentManager, Bundle().apply {
                        putParcelable("profile", response.profile)
                        putString("addFriendEvent", addFriendEvent)
                    })
                }
            }

            else -> {
                // The response is read as a nullable Int code: 40400 picks the already-friend
                // message, and any other value, null included, picks not-found.
                val errorCode = response as Int?
                with(binding.findProfileErrorTextView) {
                    visibility = View.VISIBLE
                    text = when (errorCode) {
                        40400 -> sheet.getString(R.string.find_user_is_already_friend)
                        else -> sheet.getString(R.string.find_user_not_found)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(list: List<*>?) {
        val binding = binding
        val sheet = sheet
        when (type) {
            0 -> {
                // A null list leaves the adapter unchanged but still scrolls to the top. The
                // unchecked cast to List<Nothing> lets any list through.
                if (list != null) sheet.friendRequestAdapter.submitList(list as List<Nothing>)
                binding.recyclerView.scrollToPosition(0)
            }

            else -> {
                if (list != null) sheet.sentFriendRequestAdapter.submitList(list as List<Nothing>)
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }
}
