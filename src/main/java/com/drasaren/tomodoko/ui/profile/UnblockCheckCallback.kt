package com.drasaren.tomodoko.ui.profile

import com.google.gson.Gson
import com.drasaren.tomodoko.data.user.SimpleProfile
import okhttp3.ResponseBody

// A 409 response carries the profile of the agent that has to be unblocked first.
internal class UnblockCheckCallback(private val viewModel: ProfileViewModel) : (Int?, ResponseBody?) -> Unit {
    override fun invoke(code: Int?, body: ResponseBody?) {
        // All other codes, including a null code, are ignored.
        if (code != null && code == 409) {
            val profile = Gson().fromJson(body?.charStream(), SimpleProfile::class.java)
            // Nothing is posted unless both the parsed profile and its nested profile are
            // non-null. postValue lets this run off the main thread.
            profile?.profile?.let { viewModel._unblockCheckAgent.postValue(it) }
        }
    }
}
