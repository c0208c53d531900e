/*
 * Shows a short please-try-again-later toast in the fragment's context; requireContext throws if
 * the fragment is not attached.
 */
package com.drasaren.tomodoko.utility

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.drasaren.tomodoko.R

class ShowProductUnavailableToastCoroutine(private val fragment: Fragment) {
    operator fun invoke() {
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.please_try_again_later),
            Toast.LENGTH_SHORT
        ).show()
    }
}
