package com.drasaren.tomodoko.ui.setting

import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.mbid.MBIDManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request

/** Until the start path signs in: the user signs in on the started app (email code, BFF login) as BackendClientsTest does. */
internal fun MainActivity.signIn(email: String): String = runBlocking {
    val mbid = MBIDManager.getInstance(this@signIn)
    mbid.requestEmailVerification(email)
    mbid.verifyEmail(StandIn.server.lastCode(email))
    val login = DataSource.getInstance(this@signIn).loginV2(accessToken = AccessTokenManager.currentAccessToken).body()!!
    mbid.setBFFToken(login.bff_token!!)
    mbid.injectTokenData(login)
    login.bff_token!!
}

/** What the stand-in server holds for the user of [token], read as its own client. */
internal fun stored(token: String, path: String): JsonObject = OkHttpClient().newCall(
    Request.Builder().url(StandIn.server.baseUrl() + path).header("Authorization", "Bearer $token").build()
).execute().use { Gson().fromJson(it.body!!.string(), JsonObject::class.java) }
