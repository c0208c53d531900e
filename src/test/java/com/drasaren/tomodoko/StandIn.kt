package com.drasaren.tomodoko

import com.google.gson.Gson
import com.google.gson.JsonElement
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import standin.StandInServer

/**
 * One stand-in server for the whole test run, on a free loopback port. The login SDK's host and
 * BuildConfig's BASE_URL and log servers are read once, so the properties are set before the app's classes load. The
 * Android Keystore stand-in goes in with it.
 */
object StandIn {
    val server: StandInServer by lazy {
        AndroidKeyStoreStandIn.install()
        StandInServer.start(0).also {
            System.setProperty("tomodoko.loginUrl", it.loginUrl())
            System.setProperty("tomodoko.baseUrl", it.baseUrl())
            System.setProperty("tomodoko.logUrl", it.baseUrl() + "logs/")
            System.setProperty("tomodoko.slackUrl", it.baseUrl() + "logs/slack")
        }
    }

    /** A call to the stand-in server, as the user of [bearer] if given: the reply ({} when it has no body). */
    fun call(method: String, path: String, body: String?, bearer: String? = null): JsonElement {
        val request = Request.Builder().url(server.baseUrl() + path).method(method, body?.toRequestBody("application/json".toMediaType()))
        bearer?.let { request.header("Authorization", "Bearer $it") }
        return OkHttpClient().newCall(request.build()).execute().use { Gson().fromJson(it.body!!.string().ifEmpty { "{}" }, JsonElement::class.java) }
    }

    /** Another user, signed in on their own device straight against the server (and named [name] if given): their BFF token. */
    fun user(email: String, name: String? = null): String {
        val verify = call("POST", "api/request_email_verify", """{"email":"$email"}""")["verifyToken"].asString
        val access = call("PUT", "api/verify_email", """{"code":"${server.lastCode(email)}","verifyToken":"$verify"}""")["accessToken"].asString
        val bff = call("POST", "api/user/mb_id_login_v2", """{"mb_id_access_token":"$access","device_id":"$email"}""")["bff_token"].asString
        name?.let { call("PUT", "api/user/update", """{"name":"$it"}""", bff) }
        return bff
    }

    /** Another user, signed in on their own device straight against the server and named [name]: their BFF token and id. */
    fun userWithId(email: String, name: String): Pair<String, Int> = user(email, name).let { it to profile(it)["id"].asInt }

    /** The user of [bff] ([email]) and the one of [otherBff] ([otherEmail]) invite each other, which makes them friends. */
    fun befriend(bff: String?, email: String, otherBff: String?, otherEmail: String) {
        call("POST", "api/user_relations/invite", """{"addressee_email":"$otherEmail"}""", bff)
        call("POST", "api/user_relations/invite", """{"addressee_email":"$email"}""", otherBff)
    }

    /** The profile of the user of [bff], as the server's start call gives it. */
    fun profile(bff: String): JsonElement = call("POST", "api/start", "{}", bff)["profile"]
}

/** A member of a JSON object that the stand-in server replied. */
operator fun JsonElement.get(key: String): JsonElement = asJsonObject[key]
