/*
 * Shows the blocked-user list in a bottom sheet. onCreateView inflates the layout, connects the
 * adapter to the view model's blockedUsers LiveData and then asks the view model to refresh. New
 * lists then reach the adapter through the observer. The binding lives in the base class's
 * mBinding and is read back through a casting getter.
 */
package com.drasaren.tomodoko.ui.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.ErrorHandlerLambda
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.ObserverFunctionAdapter
import com.drasaren.tomodoko.databinding.BottomSheetBlockListBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class BlockListBottomSheet : BaseBottomSheetDialog() {
    val viewModel: BlockListViewModel by viewModels(
        factoryProducer = BlockViewModelFactoryProvider(this)
    )

    /**
     * Throws while mBinding is null, so it may only be read after onCreateView assigns it.
     */
    private val binding
        get() = mBinding!! as BottomSheetBlockListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is null when the host activity is not a MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        val binding = BottomSheetBlockListBinding.inflate(inflater, container, false)
        setTopPadding(binding.topPanel)
        binding.btnBack.setOnSingleClickListener { dismiss() }
        binding.bindList()
        // Must be assigned before the return below, which reads it through the binding getter.
        mBinding = binding
        viewModel.updateBlockUsers()
        return this.binding.root
    }

    private fun BottomSheetBlockListBinding.bindList() {
        val adapter = BlockedUserListAdapter(ErrorHandlerLambda(2, this, this@BlockListBottomSheet))
        recyclerView.run {
            this.adapter = adapter
            // With the animator removed, list changes from submitList appear without item
            // animations.
            itemAnimator = null
        }
        // Bound to viewLifecycleOwner, so updates stop once the sheet's view is destroyed.
        viewModel.blockedUsers.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
