/*
 * Function object that always returns the fragment it was constructed with.
 */
package com.drasaren.tomodoko.ui.home

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke() = fragment
}
