/*
 * A Paging RemoteMediator that fills the local message database for one room from the realtime
 * server. Refresh queries with an empty key and replaces the stored messages and remote keys
 * inside one transaction. Append uses the nextKey stored for the last loaded message, and prepend
 * always reports the end. Hidden messages are dropped before storing.
 */
package com.drasaren.tomodoko.data.chat

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.google.gson.Gson
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.data.db.message.RemoteKeys

@OptIn(ExperimentalPagingApi::class)
class MessageRemoteMediator(
    val queryRoomId: String,
    private val rts: RealtimeServer,
    val messageDatabase: MessageDatabase
) : RemoteMediator<Int, MessageReceived>() {
    companion object {
        private const val TAG = "MessageRemoteMediator"
    }
    /**
     * A refresh runs at every start, so cached messages are replaced whenever paging begins.
     */
    override suspend fun initialize(): InitializeAction = InitializeAction.LAUNCH_INITIAL_REFRESH

    /**
     * Takes the last non-empty page and its last message, then looks up that message's key row by
     * msgId. It gives null when nothing is loaded.
     */
    private suspend fun getRemoteKeyForLastItem(state: PagingState<Int, MessageReceived>) = state.pages.lastOrNull {
        it.data.isNotEmpty()
    }?.data?.lastOrNull()?.let {
        messageDatabase.remoteKeysDao().remoteKeysMessageId(it.msgId)
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, MessageReceived>): MediatorResult {
        return try {
            val lastRemoteKeys = when(loadType) {
                LoadType.REFRESH -> ""
                LoadType.PREPEND -> return MediatorResult.Success(true)
                LoadType.APPEND -> {
                    val remoteKeys = getRemoteKeyForLastItem(state)
                    // With no key row, append returns Success(false). With a row but a null
                    // nextKey, it returns Success(true), ending pagination.
                    remoteKeys?.nextKey ?: return MediatorResult.Success(remoteKeys != null)
                }
            }

            // Collect messages
            val response = rts.getRoomMessages(queryRoomId, lastRemoteKeys)
            if (!response.isSuccessful) {
                // A failed response becomes an Error carrying its code, or "unknown".
                return MediatorResult.Error(Exception("error code: ${response.error?.code ?: "unknown"}"))
            }
            // Messages are rebuilt with queryRoomId and the default null ownReactions.
            val messages = Gson().fromJson(response.data, Messages::class.java).messages.filter { !it.isHidden() }
                .map {
                    MessageReceived(
                        roomId = queryRoomId,
                        msgId = it.msgId,
                        format = it.format,
                        contents = it.contents,
                        from = it.from,
                        it.timestamp
                    )
                }

            // Measured after hidden messages are filtered out, so a page made up only of hidden
            // messages also ends pagination.
            val endOfPaginationReached = messages.isEmpty()
            // The clear and the inserts run in one transaction, so readers never see a
            // half-replaced room.
            messageDatabase.withTransaction {
                // clear message database if refresh
                if (loadType == LoadType.REFRESH) {
                    messageDatabase.remoteKeysDao().clearRemoteKeys()
                    messageDatabase.messagesDao().clearMessages(queryRoomId)
                }

                // Writes a key row from the room id and the last message id. A second row keyed by
                // that message id then stores the same id as nextKey, and getRemoteKeyForLastItem
                // reads it on the next append.
                messageDatabase.remoteKeysDao().insertAll(listOf(RemoteKeys(queryRoomId, messages.lastOrNull()?.msgId)))

                // insert new messages into database
                messageDatabase.messagesDao().insertAll(messages)

                // insert new remote keys
                messageDatabase.remoteKeysDao().insertAll(listOf(
                    RemoteKeys(
                        messageId = messages.lastOrNull()?.msgId ?: "",
                        nextKey = messages.lastOrNull()?.msgId ?: ""
                    )
                ))
            }
            MediatorResult.Success(endOfPaginationReached)
        } catch (e: Exception) {
            Log.d(TAG, "exception: ${e.message}")
            // Any exception is logged at debug level and returned as an Error, not thrown.
            MediatorResult.Error(e)
        }
    }
}
