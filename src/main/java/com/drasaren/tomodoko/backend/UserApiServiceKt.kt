/*
 * Holds the view-mode strings "map" and "profile", which Java sees on the class UserApiServiceKt.
 */
@file:JvmName("UserApiServiceKt")

package com.drasaren.tomodoko.backend

const val VIEW_BY_MAP = "map"
const val VIEW_BY_PROFILE = "profile"
