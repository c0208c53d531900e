package com.drasaren.tomodoko.ui.setting.speciallandmark.data

import androidx.annotation.Keep

/**
 * Kept from shrinking so its property names survive minification. Both fields may be null.
 */
@Keep
data class UserPushData(//place push for users friend list requesting for the user
    val id: Int?,
    val name: String?
)
