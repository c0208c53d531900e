/*
 * Holds the result of an attempt to unlock a moving effect: a success flag, plus optional extras
 * that default to null or false when not set.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem

data class UnlockMovingEffectResult(
    val movingEffect: MovingEffectItem,
    val isSuccessfully: Boolean,
    val currentPops: Int? = null,
    val isSubEnabled: Boolean = false,
    val hasFriendsToInviteComeback: Boolean = false,
)
