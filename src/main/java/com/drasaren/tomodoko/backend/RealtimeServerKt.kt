/*
 * Holds the realtime-server socket event names and the following-status type strings. The JvmName
 * makes Java callers reach them on the class RealtimeServerKt.
 */
@file:JvmName("RealtimeServerKt")

package com.drasaren.tomodoko.backend

// Event
const val EVENT_LOGIN = "login"
const val EVENT_STATUS = "status"
const val EVENT_MESSAGE = "message"
const val EVENT_SERVER_MESSAGE = "serverMessage"

const val EVENT_ONLINE = "online"
const val EVENT_OFFLINE = "offline"

/**
 * fetchLatestStatus emits this event.
 */
const val EVENT_GET_LATEST = "getLatest"
const val EVENT_GET_ROOMS = "getRooms"
const val EVENT_GET_ROOM = "getRoom"
const val EVENT_GET_ROOM_MESSAGES = "getRoomMessages"
const val EVENT_SET_ROOM_MESSAGE_READ_CURSOR = "setRoomMessageReadCursor"
const val EVENT_DELETE_ROOM_MESSAGE = "deleteRoomMessage"

const val EVENT_LOGIN_FAIL = "loginFail"

// Message type
const val FOLLOWING_STATUS_TYPE_INFORMATION = "information"
const val FOLLOWING_STATUS_TYPE_PERSONAL_STATUS = "status_icon"
const val FOLLOWING_STATUS_TYPE_LOCATION = "location"
