/*
 * Base class for profile editing pages. Each page takes its view model from the parent fragment's
 * ViewModelProvider, so every page hosted by that parent shares one DatingProfileEditingViewModel.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

const val KEY_IS_OPT_IN_EDITING = "isOptInEditing"

abstract class BaseProfileEditingPageFragment : Fragment() {
    lateinit var viewModel: DatingProfileEditingViewModel
    /**
     * If the arguments are missing or lack the key, this is false.
     */
    val isOptInEditing: Boolean get() = this.arguments?.getBoolean(KEY_IS_OPT_IN_EDITING) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireParentFragment throws if the page is not nested inside another fragment.
        val parentViewModel = ViewModelProvider(requireParentFragment())
        viewModel = parentViewModel.get(DatingProfileEditingViewModel::class.java)

        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
