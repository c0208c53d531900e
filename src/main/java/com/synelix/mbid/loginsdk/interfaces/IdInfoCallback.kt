/*
 * Reports parsed id fields with the raw custom data and token, or a nullable error.
 */
package com.synelix.mbid.loginsdk.interfaces

import org.json.JSONObject

interface IdInfoCallback {
    fun onParseDone(uuid: String, customObj: JSONObject, rawCustom: String, idToken: String)
    fun onParseError(error: String?)
}
