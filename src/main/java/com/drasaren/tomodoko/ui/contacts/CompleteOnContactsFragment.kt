package com.drasaren.tomodoko.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.FragmentCompleteOnContactsBinding
import com.drasaren.tomodoko.ui.BaseFragment
import kotlinx.coroutines.launch

/**
 * Last page of the phone verification flow; its button closes the flow.
 */
class CompleteOnContactsFragment : BaseFragment() {

    private val binding get() = mbinding!! as FragmentCompleteOnContactsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mbinding = FragmentCompleteOnContactsBinding.inflate(inflater, container, false)
        binding.btnBackToHome.setOnClickListener {
            lifecycleScope.launch { BackPressedResultSender(this@CompleteOnContactsFragment).send() }
        }
        return binding.root
    }
}
