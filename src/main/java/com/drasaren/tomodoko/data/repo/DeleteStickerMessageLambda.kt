package com.drasaren.tomodoko.data.repo

internal suspend fun deleteStickerMessageFromDao(chatRepository: ChatRepository, messageId: String) {
    // This delete is called directly on the DAO, with no surrounding transaction.
    chatRepository.messageDatabase.stickerMessagesDao().deleteMessagesOfRoom(messageId)
}
