/*
 * Shows an overlay info screen whose button navigates on with NavigationType.COMMON. onCreateView
 * inflates the binding and stores it in the base class's mBinding, which the binding getter casts
 * back.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController

import com.drasaren.tomodoko.databinding.FragmentSpecialPlacesInfoBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SpecialPlaceInfoFragment : BaseOverlayFragment() {
    /**
     * The !! throws if mBinding is still null, for example before onCreateView assigns it.
     */
    private val binding: FragmentSpecialPlacesInfoBinding
        get() = mBinding!! as FragmentSpecialPlacesInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FragmentSpecialPlacesInfoBinding.inflate(inflater, container, false).apply {
            setTopPadding(root)
            btnNext.setOnSingleClickListener {
                findNavController().navigate(
                    SpecialPlaceInfoFragmentDirections.actionNext(
                        NavigationType.COMMON,
                    )
                )
            }
            // Assigned before returning because the return reads root through the binding getter.
            mBinding = this
        }
        return binding.root
    }
}
