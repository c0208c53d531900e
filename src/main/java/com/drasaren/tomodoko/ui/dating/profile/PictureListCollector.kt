/*
 * Hands one picture list, possibly null, to the holder adapter as its only item; no flow is
 * collected here.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.ui.dating.profile.picture.ProfilePictureHolderAdapter

class PictureListCollector(private val adapter: ProfilePictureHolderAdapter) {
    suspend fun collect(pictures: List<DatingProfile>?) {
        adapter.submitList(listOf(pictures))
    }
}
