/*
 * Declares Retrofit suspend endpoints for creating and changing chat rooms and for fetching media
 * URLs. Request bodies are nested data classes. Most calls return Response<Unit>, so callers see
 * only the status and headers.
 */
package com.drasaren.tomodoko.backend

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.chat.CreateRoomResponse
import com.drasaren.tomodoko.data.chat.UnlimitedChatsUnlockedMethod
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface ChatApiService {

    @POST("/api/rooms/")
    suspend fun createChatRoom(
        @Body body: CreateRoomBody
    ): Response<CreateRoomResponse>

    @PATCH("/api/rooms/{room_id}/users")
    suspend fun editRoomMembers(
        @Path("room_id") roomId: String,
        @Body body: EditRoomMemberBody
    ): Response<Unit>

    @PATCH("/api/rooms/{room_id}/name")
    suspend fun editRoomTitle(
        @Path("room_id") roomId: String,
        @Body body: EditRoomTitleBody
    ): Response<Unit>

    @POST("/api/rooms/{room_id}/leave")
    suspend fun leaveGroupRoom(
        @Path("room_id") roomId: String,
    ): Response<Unit>

    @GET
    suspend fun getRedirectUrlOfMedia(
        @Url url: String,
        @Header("Scope-Public-User") uploaderUUID: String,
    ): Response<Unit>

    @PATCH("/api/rooms/{room_id}/props")
    suspend fun removeChatLimitByPremium(
        @Path("room_id") roomId: String,
        @Body body: RemoveChatLimitBody
    ): Response<Unit>

    @Keep
    data class CreateRoomBody(
        val ids: List<Int>,
        val type: String,
        val mode: String?
    )

    @Keep
    data class EditRoomMemberBody(
        val add_users: List<Int>,
        val remove_users: List<Int>
    )

    @Keep
    data class EditRoomTitleBody(
        val name: String
    )

    @Keep
    data class RemoveChatLimitBody(
        val updated_props: UnlimitedChatsUnlockedMethod
    )

}
