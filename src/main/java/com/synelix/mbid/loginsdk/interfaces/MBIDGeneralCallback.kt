/*
 * Extends the HTTP callback with an empty cookieSet hook that takes two flags.
 */
package com.synelix.mbid.loginsdk.interfaces

open class MBIDGeneralCallback : MBIDHttpCallback() {
    open fun cookieSet(done: Boolean, withOutError: Boolean) {}
}
