/*
 * Parcelable appearance data that wraps an optional moving animation.
 */
package com.drasaren.tomodoko.data.user.appearance

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserAppearance(
    val moving_animation: MovingAnimation?,
) : Parcelable {
    /**
     * Null when moving_animation is absent; otherwise the id of that animation.
     */
    val movingEffectType: Int?
        get() = moving_animation?.id
}
