/*
 * Suspends while the chat view model's user repository blocks user i.
 */
package com.drasaren.tomodoko.ui.chat.room

suspend fun BlockUserSuspendLambda(chatRoomViewModel: ChatRoomViewModel, i: Int) =
    chatRoomViewModel.userRepository.blockUser(i)
