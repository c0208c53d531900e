/*
 * Adds empty hooks that take a parsed verify response, or failure text with an optional error.
 */
package com.synelix.mbid.loginsdk.interfaces

import com.synelix.mbid.loginsdk.data.model.SampleVerifyResp

open class MBIDVerifyCallback : MBIDGeneralCallback() {
    open fun success(resp: SampleVerifyResp) {}
    open fun failure(response: String, error: Throwable?) {}
}
