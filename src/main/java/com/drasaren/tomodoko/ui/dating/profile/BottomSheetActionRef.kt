/*
 * Runs a profile sheet action selected by numeric id. Ids 0 and 4 both open the gift sheet, and
 * any id outside 0–4 shows the view history.
 */
package com.drasaren.tomodoko.ui.dating.profile

class BottomSheetActionRef(
    private val sheet: DatingProfileBottomSheet,
    private val actionId: Int
) {

    fun invokeAction() {
        with(sheet) {
            when (actionId) {
                0 -> showSendGiftBottomSheet()
                1 -> locateAndDismiss()
                2 -> toChatRoom()
                3 -> sendFriendRequest()
                4 -> showSendGiftBottomSheet()
                else -> showViewHistory()
            }
        }
    }
}
