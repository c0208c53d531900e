/*
 * Consumes untyped flow values in one of two modes fixed at construction. Mode 0 treats each value
 * as a room-creation response and asks the view model for the created room by its id. Any other
 * mode parses a fetched room and posts it for navigation.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.google.gson.Gson
import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.chat.CreateRoomResponse
import com.drasaren.tomodoko.data.chat.ChatRoomItem
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class RoomResultCollector(
    private val mode: Int,
    private val viewModel: CreateRoomViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> { // room creation response
                // The cast cannot check the generic type, and a null body makes the !! throw.
                value as Response<CreateRoomResponse>
                value.body()!!.let {
                    viewModel.getCreatedRoom(it.roomId)
                }
            }
            else -> { // fromRTS
                value as RTSResponse
                // The response's data string is parsed as JSON into a ChatRoomItem.
                Gson().fromJson(value.data!!, ChatRoomItem::class.java).let {
                    viewModel._roomNavigateEvent.postValue(it)
                }
            }
        }
    }
}
