package com.drasaren.tomodoko.data.remoteconfig

import androidx.annotation.Keep

/** Remote-config value "first_friend_template": which first-friend screen the Android app opens. */
@Keep
data class FirstFriendTemplateData(val android: Int?)
