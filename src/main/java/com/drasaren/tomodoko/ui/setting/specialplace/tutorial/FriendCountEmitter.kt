/*
 * Pushes a count fixed at construction into the given tutorial's friendCount flow.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.tutorial

class FriendCountEmitter(
    private val tutorial: SetPlaceNotificationTutorial,
    private val count: Int
) {
    suspend fun emit() {
        tutorial.friendCount.emit(count)
    }
}
