/*
 * Turns result values into feedback on the invitation bottom sheet. Each instance is fixed to one
 * type and casts its argument to match. The results are a toast, a loading indicator, a friend
 * request row refresh or a block check dialog. handleFriendRequestResult serves types 0 and 1 and
 * picks the received or sent adapter by type.
 */
package com.drasaren.tomodoko.ui.invitation

import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile

// type: 0 = received request result, 1 = sent request result, 2 = loading state,
// 3 = invitation status code, anything else = block check for a profile
class InvitationResultHandler2(private val sheet: InvitationBottomSheet, private val type: Int) :
    (Any?) -> Unit {
    fun handleFriendRequestResult(result: DealWithFriendRequestResult?) {
        when (type) {
            0 -> {
                val response = result
                // Type 0 stays silent only for a non-null result with code 200. For example, code
                // 500 shows the network error toast and refreshes that profile's row in the
                // received request adapter.
                if (response != null && response.code == 200) {
                    return
                }
                Toast.makeText(sheet.context, sheet.getString(R.string.network_error), Toast.LENGTH_LONG).show()
                sheet.friendRequestAdapter.notifyProfileChanged(response!!.profile)
            }

            else -> {
                // Every type other than 0 takes this branch whatever the result code, showing the
                // toast and refreshing the profile's row in the sent request adapter.
                Toast.makeText(sheet.context, sheet.getString(R.string.network_error), Toast.LENGTH_LONG).show()
                sheet.sentFriendRequestAdapter.notifyProfileChanged(result!!.profile)
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val result = p1 as DealWithFriendRequestResult?
                handleFriendRequestResult(result)
            }

            1 -> {
                val result = p1 as DealWithFriendRequestResult?
                handleFriendRequestResult(result)
            }

            2 -> {
                val isLoading = p1 as Boolean
                sheet.showLoading(isLoading)
            }

            3 -> {
                // The cast is nullable, and a null code does not equal 200, so it shows the
                // send-failed toast.
                val statusCode = p1 as Int?
                if (statusCode == 200) {
                    Toast.makeText(sheet.requireContext(), sheet.requireContext().getString(R.string.invitation_sent), Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(sheet.requireContext(), sheet.requireContext().getString(R.string.invitation_send_failed), Toast.LENGTH_LONG).show()
                }
            }

            else -> sheet.showBlockCheckDialog(p1 as AgentProfile)
        }
    }
}
