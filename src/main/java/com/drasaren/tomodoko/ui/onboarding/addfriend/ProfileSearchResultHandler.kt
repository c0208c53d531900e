/*
 * Handles the outcome of a profile search, with the meaning of the value fixed by the mode given
 * at construction. Mode 0 treats the value as a ProfileToPreviewData success, and every other mode
 * treats it as a nullable error code. A blocked result opens an unblock dialog. An unblocked
 * result clears the input, hides the keyboard and opens the profile in UserSearchResultFragment.
 * An error reveals the error text view with a message.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.os.Bundle
import android.view.View
import app.ui.callback.ClickActionLambda
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentAddFirstFriendBinding
import com.drasaren.tomodoko.ui.invitation.ProfileToPreviewData
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup

class ProfileSearchResultHandler(
    private val binding: FragmentAddFirstFriendBinding,
    private val fragment: AddFirstFriendFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(mode) {
            0 -> {
                // Throws ClassCastException if a non-preview value arrives in mode 0; only the
                // first component is destructured.
                val (response) = value as ProfileToPreviewData
                if (response.isBlocking) {
                    // The first callback is empty, and the second builds a ClickActionLambda with
                    // code 12 and runs it.
                    DialogUtils.showUnblockDialog(
                        binding.root.context,
                        false,
                        {},
                        { ClickActionLambda(12, fragment, response)() }
                    )
                } else {
                    binding.inputEditText.text?.clear()
                    fragment.hideKeyboard(binding)
                    UserSearchResultFragment().popup(
                        fragment.childFragmentManager,
                        Bundle().apply { putParcelable("profile", response.profile) }
                    )
                }
            }
            else -> {
                // A null value is allowed through and ends up showing the server error text.
                val nonNullValue = value as Int?
                binding.findProfileErrorTextView.apply {
                    visibility = View.VISIBLE
                    // Only 40400 maps to the not-found text; for example, 50000 or null both show
                    // the server error.
                    text = if (nonNullValue == 40400) {
                        fragment.getString(R.string.data_not_found)
                    } else {
                        fragment.getString(R.string.server_error)
                    }
                }
            }
        }
    }

}
