/*
 * Routes one untyped value from the fragment's observers to the matching UI update, with the
 * handling chosen by a mode fixed at construction. Every branch casts the value to the type its
 * mode expects. Lists go to one of two adapters. Friend-request results become an error toast and
 * an adapter update unless they succeed. Result codes become a success or error toast.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.invitation.DealWithFriendRequestResult

class AddFriendCallback(
    private val fragment: AddFirstFriendFragment,
    private val mode: Int
) : (Any?) -> Unit {

    // mode 0: friend request list
    // mode 1: sent friend request list
    // mode 2: friend request result
    // mode 3: sent friend request result
    // mode 4: loading state
    // mode 5: result code toast
    // else: block check dialog
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> run {
                // A null list is ignored, and the adapter keeps what it already shows.
                val list = it as List<AgentProfile>?
                list?.let {
                    fragment.friendRequestAdapter.submitList(it)
                }
            }

            1 -> run {
                val list = it as List<AgentProfile>?
                list?.let {
                    fragment.sentFriendRequestAdapter.submitList(it)
                }
            }

            2 -> run {
                val result = it as DealWithFriendRequestResult?
                onFriendRequestResult(result)
            }

            3 -> run {
                val result = it as DealWithFriendRequestResult?
                onFriendRequestResult(result)
            }

            4 -> run {
                // The cast is to a non-null Boolean, so a null value throws before showLoading is
                // reached.
                val isLoading = it as Boolean
                fragment.showLoading(isLoading)
            }

            5 -> run {
                val code = it as Int?
                if (code != 200) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.string.error_general),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.requireContext().getString(R.string.invite_friend_success),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            else -> run {
                // Every mode outside 0 to 5 lands here and needs a non-null AgentProfile.
                val agentProfile = it as AgentProfile
                fragment.showBlockCheckDialog(agentProfile)
            }
        }
    }

    // mode 2 returns early on success; mode 3 always reports the failure
    private fun onFriendRequestResult(result: DealWithFriendRequestResult?) {
        // A result with code 200 needs no UI change. Any other code, or a null result, falls
        // through to the failure handling.
        if (mode == 2) {
            if (result?.code == 200) {
                return
            }
            // 失敗的處理
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.error_unknown),
                Toast.LENGTH_LONG
            ).show()
            // The failed profile goes back to friendRequestAdapter. A null result throws here
            // because of the !!.
            fragment.friendRequestAdapter.notifyProfileChanged(
                result!!.profile
            )
            return
        }

        // Only mode 3 gets this far, and its profile goes to sentFriendRequestAdapter. For the
        // same reason as above, result must be non-null.
        Toast.makeText(
            fragment.context,
            fragment.getString(R.string.error_unknown),
            Toast.LENGTH_LONG
        ).show()
        fragment.sentFriendRequestAdapter.notifyProfileChanged(
            result!!.profile
        )
    }
}
