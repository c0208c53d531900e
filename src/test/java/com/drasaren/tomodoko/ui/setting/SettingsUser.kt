package com.drasaren.tomodoko.ui.setting

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.mbid.MBIDManager
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking

/** The BFF token of the app's signed-in user. */
internal val MainActivity.token: String get() = runBlocking { MBIDManager.getInstance(this@token).getBFFToken()!! }

/** A call to the stand-in server as the user of [token]: what it stores, or another user's own step. */
internal fun call(token: String?, path: String, body: String? = null, method: String = if (body == null) "GET" else "POST"): JsonObject? =
    StandIn.call(method, path, body, token).asJsonObject

/** What the stand-in server holds for the user of [token]. */
internal fun stored(token: String, path: String): JsonObject = call(token, path)!!

/** Another user, signed in on another device, who becomes a friend of the app's user ([mine], of [token]); the app reloads its friends. */
internal fun MainActivity.friendOf(token: String, mine: String, email: String): Int {
    val other = StandIn.user(email)
    StandIn.befriend(token, mine, other, email)
    val id = StandIn.profile(other)["id"].asInt
    runBlocking { UserRepository.getInstance(this@friendOf).updateFriendList() }
    return id
}

/** The list of a sheet, once it shows [rows] rows, and the switch of one of its rows. */
internal fun Fragment.rows(rows: Int): RecyclerView {
    val list = { view?.findViewById<RecyclerView>(R.id.recyclerView) }
    check(TestApp.idleUntil { (list()?.childCount ?: 0) >= rows })
    return list()!!
}

internal fun RecyclerView.switch(row: Int): SwitchCompat = getChildAt(row).findViewById(R.id.switchButton)

/** Ends the activity as Android does, so that the app's singletons call no more into it in later tests. */
internal fun MainActivity.shutDown() {
    InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(this@shutDown); callActivityOnStop(this@shutDown); callActivityOnDestroy(this@shutDown) }
}

/** The sheet of type [T] that this one opened last (as its child), once it is there. */
internal inline fun <reified T : Fragment> Fragment.opened(): T {
    check(TestApp.idleUntil { childFragmentManager.fragments.any { it is T } })
    return childFragmentManager.fragments.filterIsInstance<T>().last()
}
