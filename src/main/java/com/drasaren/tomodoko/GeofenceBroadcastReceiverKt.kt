/*
 * Exposes one shared constant under a fixed JVM class name for Java callers.
 */
@file:JvmName("GeofenceBroadcastReceiverKt")

package com.drasaren.tomodoko

const val GEOFENCE_ID_PREFIX = "adaptiveUpdateFence"
