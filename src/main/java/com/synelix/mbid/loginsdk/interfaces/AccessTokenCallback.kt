/*
 * Base class whose empty active hook subclasses override to receive a token result.
 */
package com.synelix.mbid.loginsdk.interfaces

import com.synelix.mbid.loginsdk.util.ActiveTokenReason

open class AccessTokenCallback {
    open fun active(success: Boolean, accessToken: String, reason: ActiveTokenReason, rawResp: String) {}
}
