/*
 * Keeps cookies in memory for OkHttp. Saving adds or replaces entries in a shared set, and loading
 * returns the unexpired ones that match the request URL. A cookie's identity is its name, domain,
 * path, secure and hostOnly values, so a new cookie with the same identity replaces the stored
 * one. Every access to the set is synchronized on the set.
 */
package com.drasaren.tomodoko.backend.rts

import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class MyCookieJar : CookieJar {

    private val cache = HashSet<WrappedCookie>()

    private fun isCookieExpired(cookie: Cookie): Boolean {
        // expiresAt is in epoch milliseconds and is compared against the current clock.
        return cookie.expiresAt < System.currentTimeMillis()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val result = mutableListOf<Cookie>()
        synchronized(cache) {
            val iterator = cache.toMutableSet().iterator()
            while (iterator.hasNext()) {
                val next = iterator.next().cookie
                if (isCookieExpired(next) || !next.matches(url)) {
                    iterator.remove()
                } else {
                    result.add(next)
                }
            }
        }
        return result
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        try {
            synchronized(cache) {
                // An exception here is recorded and swallowed, so cookies after the failing one in
                // the list are not saved.
                cookies.forEach { cache.addOrUpdate(WrappedCookie(it)) }
            }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

    inner class WrappedCookie(val cookie: Cookie) {
        override fun equals(other: Any?): Boolean {
            if (other !is WrappedCookie) {
                return false
            }

            return other.cookie.name == cookie.name
                    && other.cookie.domain == cookie.domain
                    && other.cookie.path == cookie.path
                    && other.cookie.secure == cookie.secure
                    && other.cookie.hostOnly == cookie.hostOnly
        }

        override fun hashCode(): Int {
            var hash = 17
            hash = 31 * hash + cookie.name.hashCode()
            hash = 31 * hash + cookie.domain.hashCode()
            hash = 31 * hash + cookie.path.hashCode()
            // Equal cookies still hash alike, because every field hashed here is also compared in
            // equals.
            hash = 31 * hash + if (!cookie.secure) 1 else 0
            hash = 31 * hash + if (!cookie.hostOnly) 1 else 0
            return hash
        }
    }

    companion object {
        private const val TAG = "MyCookieJar"

        private fun MutableSet<WrappedCookie>.addOrUpdate(cookie: WrappedCookie) {
            // HashSet.add keeps an existing equal element, so removing it first lets a newer value
            // or expiry with the same identity take its place.
            remove(cookie)
            add(cookie)
        }
    }
}
