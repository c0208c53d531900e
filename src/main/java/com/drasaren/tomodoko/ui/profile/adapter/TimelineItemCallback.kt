/*
 * Declares ten actions that timeline views report to their host, each carrying the data that
 * action needs: a Timeline, a ShortProfile, edit arguments or a Bundle.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.os.Bundle
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs

interface TimelineItemCallback {
    fun onSubscribe()
    fun onFriendFilter()
    fun onHeartClick(data: Timeline)
    /**
     * timelineId is nullable, so implementers must handle a missing id.
     */
    fun onLocationTag(timelineId: String?, data: Bundle)
    fun onLocationTagPage(data: TimelineEditData)
    fun onSpecialPlace(timelineId: String?, data: SpecialPlaceEditArgs, isAdd: Boolean)
    fun onProfilePage(profile: ShortProfile)
    fun onHeartAmountClick(data: Timeline)
    fun onMessageClick(data: Timeline)
    fun showPrivacySetting()
}
