/*
 * Returns the fragment's arguments bundle on each call and throws IllegalStateException if the
 * fragment has none.
 */
package com.drasaren.tomodoko.ui.footprint

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
