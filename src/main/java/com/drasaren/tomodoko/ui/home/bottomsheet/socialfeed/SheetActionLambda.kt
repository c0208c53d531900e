/*
 * Wraps one bottom-sheet action as a no-argument function, so a click handler can carry a fixed id
 * and dispatch only when called. Ids 0, 1 and 2 select load-more, filter and collapse.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Runs one of the bottom sheet's actions, chosen by actionId.
 */
internal class SheetActionLambda(
    private val sheet: SocialFeedBottomSheet,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            LOAD_MORE -> {
                // Listeners are nullable, so an unset one makes the call do nothing.
                sheet.loadMoreListener?.invoke()
            }
            FILTER -> {
                sheet.filterListener?.invoke()
            }
            COLLAPSE -> {
                sheet.getBehavior().state = BottomSheetBehavior.STATE_COLLAPSED
            }
            else -> {
                // Any id outside the three constants, such as 3 or -1, lands here.
                sheet.notificationListener?.invoke()
            }
        }
    }

    companion object {
        const val LOAD_MORE = 0
        const val FILTER = 1
        const val COLLAPSE = 2
    }
}
