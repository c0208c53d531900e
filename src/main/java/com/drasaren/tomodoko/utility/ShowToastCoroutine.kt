/*
 * Shows a short generic error toast from a fragment. requireContext throws if the fragment is not
 * attached, so call this only while it is attached.
 */
package com.drasaren.tomodoko.utility

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.drasaren.tomodoko.R

suspend fun showToast(fragment: Fragment) {
    Toast.makeText(
        fragment.requireContext(),
        fragment.getString(R.string.something_wrong_try_again_later),
        Toast.LENGTH_SHORT
    ).show()
}
