/*
 * Asks the view model's user repository to ignore userId from PYMK.
 */
package com.drasaren.tomodoko.ui.home

class IgnorePymkAction(private val model: HomeViewModel, private val userId: Int) {
  suspend fun ignore() =
    model.userRepository.ignoreFromPYMK(userId)
}
