/*
 * Passes the room list to updatePMRooms on the view model's chat repository.
 */
package com.drasaren.tomodoko.ui.home

class UpdatePmRoomsAction(
  private val model: HomeViewModel,
  private val rooms: List<String>,
) {
  suspend fun update() {
    model.chatRepository.updatePMRooms(rooms)
  }
}
