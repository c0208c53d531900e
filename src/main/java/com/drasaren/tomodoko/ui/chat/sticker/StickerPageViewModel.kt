/*
 * Supplies a sticker picker page with its unlock state, its sticker list, a frequently-used row
 * and the send path. Membership, pops count and subscription LiveData are merged into one cached
 * unlock state, and the sticker list is rebuilt from that state's package. onStickerSent keeps
 * per-sticker usage counts in the statistics DAO, and those counts feed the frequently-used row.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.drasaren.tomodoko.data.chat.SendChatStickerPayload
import com.drasaren.tomodoko.data.chat.StickerMessageContent
import com.drasaren.tomodoko.data.db.cache.sticker.StickerStatistic
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.ChatStickerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class StickerPageViewModel(
    application: Application, val packageId: Int?, val pageType: Int
) : BaseAndroidViewModel(application) {
    private val stickerStatisticDao by lazy(StickerStatisticDaoProvider(this))

    /**
     * Recomputes whenever any of the three sources changes. WhileSubscribed(5000) keeps them
     * collected for 5 s after the last collector leaves, and StickerPageUiState() is the value
     * seen before the first combination.
     */
    val stickerUnlockFlow: Flow<StickerPageUiState> = combine(
        userRepository.membership.asFlow(),
        popsRepository.popsCount.asFlow(),
        userRepository.isSubscriptionEnabled.asFlow(),
        StickerPageStateBuilder(this)
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        StickerPageUiState()
    )

    /**
     * flatMapLatest cancels the previous page flow on each new unlock state, so only the latest
     * package's list is emitted. A state without a package emits nothing.
     */
    val stickerListFlow = stickerUnlockFlow.flatMapLatest { state ->
        flow { EmitStickerPagesLambda(state.packageId).emit(this) }
    }

    suspend fun findStickerRoom(uid: Int): String? {
        return chatRepository.findStickerRoomId(uid)
    }

    /**
     * Each DAO emission is rebuilt: highest count first, hashes that map to no item dropped,
     * unavailable stickers dropped, at most 7 kept, then WhatsUp put in front and PlaceHolder
     * added until there are 5 entries. Example: 2 usable stickers give WhatsUp, 2 stickers and 2
     * placeholders, while 9 give WhatsUp plus 7, so 8 entries.
     */
    val frequentlyUsedStickers = stickerStatisticDao.getMostFrequentlyUsedStickers().map {
        val list = it.sortedByDescending { it.count }
            .mapNotNull { ChatStickerUtils.getChatStickerItemByHash(it.hash) }
            .filter {
                if (it is StickerItemUiModel.StickerItem) {
                    it.isAvailable(appContext)
                } else true
            }.take(7).toMutableList().apply {
                this.add(0, StickerItemUiModel.WhatsUp)
                while (this.size < 5) {
                    this.add(StickerItemUiModel.PlaceHolder)
                }
            }
        list.toList()
    }

    /**
     * Reads and then writes by the sticker's hash: an existing row goes from count 3 to 4 with a
     * fresh timestamp, and a missing row starts at count 1.
     */
    suspend fun onStickerSent(sticker: StickerItemUiModel.StickerItem) {
        val hash = ChatStickerUtils.encodeToHash(sticker.packageId, sticker.stickerId)
        val stickerStatistic = stickerStatisticDao.getStickerStatistic(hash)
        val newStatistic = stickerStatistic?.copy(
            count = stickerStatistic.count + 1,
            latestTimestamp = System.currentTimeMillis()
        ) ?: StickerStatistic(
            hash = hash,
            count = 1,
            latestTimestamp = System.currentTimeMillis()
        )
        stickerStatisticDao.insertAll(listOf(newStatistic))
    }

    suspend fun sendStickerMessage(roomId: String, displayName: String?, blockMsg: JsonObject) {
        // A null displayName becomes empty text, and the block object is embedded as given.
        val payload = Gson().toJson(
            SendChatStickerPayload(
                to = roomId, contents = StickerMessageContent(
                    text = displayName.orEmpty(), block = blockMsg
                )
            )
        )
        // The empty collect suspends until the request flow finishes, so the caller resumes only
        // after the send completes or fails.
        rtsRequestFlow(
            request = { chatRepository.sendAnimatedSticker(payload) },
            onError = AnimatedStickerSendFailureLogger.instance
        ).collect {}
    }

    /**
     * Sends a sticker to the given user and records it in the usage statistics.
     *
     * @param item The sticker item to be sent.
     * @param uid The user ID to whom the sticker is being sent.
     * @param count The item count used to build the sticker message.
     */
    fun sendSticker(item: StickerItemUiModel.StickerItem, uid: Int, count: Int) {
        // Returns at once and does the work on the IO dispatcher; being tied to viewModelScope,
        // the work is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            sendStickerCoroutine(uid, item, count)
        }
    }

    companion object {
        private const val TAG = "StickerPageViewModel"
    }
}
