/*
 * Message id prefixes used to mark local pending, limited, failed and typing messages.
 */
@file:JvmName("MessageDaoKt")

package com.drasaren.tomodoko.data.db.message

const val PENDING_MESSAGE_PREFIX = "pending"
const val LIMITED_MESSAGE_PREFIX = "limited"
const val FAILED_MESSAGE_PREFIX = "failed"
const val TYPING_MESSAGE_PREFIX = "typing"
