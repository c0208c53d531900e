/*
 * Open base class adding a contact_phone field that defaults empty.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
open class AgentProfileExtend(
    val contact_phone: String = ""
)
