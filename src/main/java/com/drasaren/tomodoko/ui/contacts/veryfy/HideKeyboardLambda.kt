package com.drasaren.tomodoko.ui.contacts.veryfy

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

suspend fun HideKeyboardLambda(fragment: PhoneNumberVerifyCodeFragment) {

    val root = fragment.view
    // Does nothing when the fragment has no view, either not yet created or already destroyed.
    if (root == null) return
    else {
        try {
            root.clearFocus()
            root.hideSoftKeyboard()
            // The back result is sent only after the hide call and a 500 ms pause. A
            // CancellationException from this delay is rethrown to the caller.
            delay(500)
            try {
                fragment.setFragmentResult("requestKeyContactorFlow", bundleOf("onBackPressed" to true))
            } catch (e: Exception) {
                recordExceptionToCrashlytics(e)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

}
