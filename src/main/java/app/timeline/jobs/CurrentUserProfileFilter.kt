/*
 * Returns true when a short profile's id matches the user id stored through SharedPrefUtils.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.utility.SharedPrefUtils

object CurrentUserProfileFilter : Function1<ShortProfile, Boolean> {
    override fun invoke(profile: ShortProfile): Boolean {
        return profile.id == SharedPrefUtils.getUID()
    }
}
