/*
 * Shows an overlay with a switch for opting into view history: each switch change goes to the view
 * model, and its state, loading and error streams drive the views. While loading, the switch
 * cannot be clicked. Closing with the switch off posts a dismissal result to the caller before the
 * overlay goes away.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.widget.Toast
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.databinding.FragmentViewHistoryOptInBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment

class ViewHistoryOptInFragment: BaseOverlayFragment() {

    val viewModel by viewModels<ViewHistoryViewModel>(factoryProducer = OptInViewModelFactoryProvider(this))

    /**
     * Usable only while mBinding holds this layout's binding; if it is null, the !! throws.
     */
    val binding: FragmentViewHistoryOptInBinding
        get() = mBinding!! as FragmentViewHistoryOptInBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentViewHistoryOptInBinding.inflate(inflater, container, false)


        val topPanel = binding.topPanel
        setTopPadding(topPanel)
        // All three observers use viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.isViewHistoryEnabled.observe(viewLifecycleOwner, OptInStateHandler(this, 0))
        viewModel.isShowLoading.observe(viewLifecycleOwner) { onLoadingState(it) }
        viewModel.updateErrorEvent.observe(viewLifecycleOwner) { onOptInError(it) }

        // The listener also fires when the switch is set in code, so every change reaches
        // enableViewHistory.
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
                viewModel.enableViewHistory(isChecked)
        }

        binding.btnClose.setOnClickListener {
                // Closing without opting in tells the caller the dialog was dismissed
                if(!binding.switchButton.isChecked){
                    // Listeners for requestKeyViewHistory get a bundle whose only entry is
                    // keyDismiss.
                    setFragmentResult("requestKeyViewHistory", bundleOf("keyDismiss" to "keyDismiss"))
                }
                dismiss()
        }

        return binding.root
    }

    private fun onLoadingState(isShow: Boolean){
        binding.loadingPanel.visibility = if(isShow) View.VISIBLE else View.GONE
        // Turning off clickability while loading stops the user from toggling again until loading
        // ends.
        binding.switchButton.isClickable = !isShow
    }

    /**
     * The event carries the message's string resource id; the layout has no error line, so it is
     * shown as a toast.
     */
    private fun onOptInError(messageRes: Int){
        context?.let { Toast.makeText(it, getString(messageRes), Toast.LENGTH_SHORT).show() }
    }
}
