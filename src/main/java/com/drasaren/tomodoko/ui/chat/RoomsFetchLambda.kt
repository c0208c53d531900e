/*
 * Each invoke returns the result of the view model's chatRepository.getRooms() call.
 */
package com.drasaren.tomodoko.ui.chat

public class RoomsFetchLambda(private val viewModel: RoomListBottomSheetViewModel) {
  public suspend operator fun invoke() = viewModel.chatRepository.getRooms()
}
