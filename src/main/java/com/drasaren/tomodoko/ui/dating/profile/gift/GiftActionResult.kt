/*
 * A parcelable record of a finished gift send: the recipient's id and name, the gift, the new
 * intimacy and popularity totals, and the recipient's showcase, which may be absent.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.os.Parcelable
import androidx.annotation.Keep
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.dating.GiftShowcase
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GiftActionResult(
    val profileId: Int,
    val profileName: String,
    val gift: Gift,
    val totalIntimacyValue: Float,
    val totalPopularityPoints: Int,
    val friendGiftShowcase: GiftShowcase?,
) : Parcelable
