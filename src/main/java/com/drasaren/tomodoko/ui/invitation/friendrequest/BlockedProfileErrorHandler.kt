/*
 * Handles an invite failure with HTTP code 409 by parsing the body with Gson into a SimpleProfile.
 * If a profile is found, it posts UserGotBlocked with that profile as the send result; it ignores
 * other codes.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.google.gson.Gson
import com.drasaren.tomodoko.data.user.SimpleProfile
import okhttp3.ResponseBody

class BlockedProfileErrorHandler(private val model: UserSearchResultViewModel) : (Int?, ResponseBody?) -> Unit {
    override fun invoke(code: Int?, responseBody: ResponseBody?) {
        if (code == 409) {
            val profile = Gson().fromJson(responseBody?.charStream(), SimpleProfile::class.java)?.profile
            profile?.let {
                model._sendFriendRequestResult.postValue(SendFriendRequestResult.UserGotBlocked(it))
            }
        }
    }
}
