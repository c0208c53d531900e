/*
 * Adds empty hooks that take a parsed request-verify response, or failure text with an optional
 * error.
 */
package com.synelix.mbid.loginsdk.interfaces

import com.synelix.mbid.loginsdk.data.model.SampleRequestVerifyResp

open class MBIDRequestVerifyCallback : MBIDGeneralCallback() {
    open fun success(resp: SampleRequestVerifyResp) {}
    open fun failure(response: String, error: Throwable?) {}
}
