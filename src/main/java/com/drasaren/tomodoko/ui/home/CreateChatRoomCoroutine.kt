/*
 * Asks the chat repository to create a room whose member list holds just the given uid.
 */
package com.drasaren.tomodoko.ui.home

internal suspend fun HomeViewModel.createChatRoomCoroutine(uid: Int) =
    chatRepository.createRoom(listOf(uid))
