/*
 * Carries a numeric uid with an optional name and picture URL.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class MessageUserProp(val uid: Int, val name: String?, val picture_url: String?) {
    /**
     * Leaves out picture_url.
     */
    override fun toString(): String {
        return "uid:${uid},name:${name}"
    }

}
