/*
 * Two non-suspending token calls, each of which may return null.
 */
package com.drasaren.tomodoko.auth

interface SynchronousAuthTokenController {
    fun getToken(): String?
    fun updateToken(): String?
}
